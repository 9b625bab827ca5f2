package com.veltavel.commen.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap loading for large full-screen pictures (the guide pages).
 */
public class BitmapUtil {

    /**
     * Decodes a drawable resource from its raw stream in RGB_565 (half the memory of ARGB_8888,
     * no density scaling). Returns null when the resource cannot be decoded.
     */
    public static Bitmap loadBitmap(Context context, int resId) {
        // openRawResource bypasses density scaling, so the bitmap keeps the file's own pixel size.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        InputStream is = null;
        try {
            is = context.getResources().openRawResource(resId);
            return BitmapFactory.decodeStream(is, null, options);
        } catch (Exception e) {
            e.printStackTrace();
            // A missing resource throws here and also yields null, the same as undecodable data.
            return null;
        } finally {
            // decodeStream does not close the stream, so it is closed here on every path.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
