/*
 * Converts between strings and gzip data using the platform default charset. compress gzips a
 * string and writes the compressed bytes as comma-separated signed decimal numbers. uncompress
 * inflates a raw gzip byte array back into a string, and getByte parses comma-separated
 * hexadecimal tokens into a byte array.
 */
package com.veltavel.commen.helper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GZipHelper {

    public static String compress(String str) {
        String result = str;
        // Null or empty input is returned unchanged; past this point a failure returns "".
        if (str != null && str.length() != 0){
            result = "";
            try {
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                GZIPOutputStream gos = new GZIPOutputStream(os);
                gos.write(str.getBytes());
                gos.close();
                byte[] compressed = os.toByteArray();

                StringBuffer oBuffer = new StringBuffer();
                for (int i = 0; i < compressed.length; i++) {
                    if (i < compressed.length - 1){
                        // Java bytes are signed, so values above 127 print as negatives: the gzip
                        // header bytes 0x1f and 0x8b become "31,-117".
                        oBuffer.append((int)compressed[i] + ",");
                    }else {
                        oBuffer.append(compressed[i]);
                    }

                }
                result = oBuffer.toString();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    public static String uncompress(byte[] buf) {
        String result = "";
        try{
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ByteArrayInputStream in = new ByteArrayInputStream(buf);
            GZIPInputStream gunzip = new GZIPInputStream(in);
            byte[] buffer = new byte[256];
            int n;
            // read returns -1 at end of stream. Any error, including bad gzip data, gives ""
            // because result is assigned only after the loop.
            while ((n = gunzip.read(buffer)) >= 0) {
                out.write(buffer, 0, n);
            }
            //toString()使用平台默认编码，也可以显式的指定如toString("GBK")
            result = out.toString();
        }catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    private static byte[] getByte(String inStr) {
        byte[] bytes_result = null;
        if (inStr.indexOf(",") > -1){
            String[] a_inStr = inStr.split(",");
            bytes_result = new byte[a_inStr.length];
            for (int i =0; i < bytes_result.length; i++){
                // Each token is read as base 16 and cut to its low 8 bits, so "ff" gives 255,
                // stored as -1; a token that is not hex throws NumberFormatException.
                bytes_result[i] = (byte)(Integer.valueOf(a_inStr[i], 16).intValue());
            }
        }else {
            bytes_result = new byte[1];
            bytes_result[0] = (byte)(Integer.valueOf(inStr, 16).intValue());
        }
        return bytes_result;
    }

}
