/*
 * Decompresses GZIP bytes into a string by reading them through a GZIP decoder in 512-byte chunks
 * into a memory buffer.
 */
package com.lidroid.xutils.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.util.zip.GZIPInputStream;

public class GZipUtils
{
  /**
   * 解压缩
   *
   * @param bContent
   * @return
   */
  public static String unGZip(byte[] bContent)
  {
    // Any exception, such as null or non-GZIP input, is printed, and this initial value is
    // returned.
    String outStr="";
    try
    {
      // 初始化要读取字符的数组
      byte[] buf = new byte[512];
      // 先用 ByteArrayInputStream 把字节数组转成输入流，再套上 GZIP 解压流
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      ByteArrayInputStream in = new ByteArrayInputStream(bContent);
      GZIPInputStream gzipIn = new GZIPInputStream(in);
      DataInputStream dataIn = new DataInputStream(gzipIn);
      int n;
      while((n = dataIn.read(buf)) >= 0)
      {
        out.write(buf, 0, n);
      }
      dataIn.close();
      gzipIn.close();
      in.close();
      // toString decodes the bytes with the platform default charset.
      outStr = out.toString();
      out.close();
    }
    catch(Exception e){
      e.printStackTrace();
    }
    return outStr;
  }
}
