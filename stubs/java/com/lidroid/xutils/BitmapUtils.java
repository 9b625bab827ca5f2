// Stand-in for xUtils 2's BitmapUtils: display() binds the image through xUtils 3 (x.image()),
// which keeps its own memory and disk cache.
package com.lidroid.xutils;

import android.content.Context;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class BitmapUtils {

    public BitmapUtils(Context context) {
    }

    /** The disk cache path is not used: xUtils 3 keeps images in its own cache. */
    public BitmapUtils(Context context, String diskCachePath) {
    }

    public void display(ImageView container, String uri, BitmapDisplayConfig config) {
        ImageOptions.Builder options = new ImageOptions.Builder();
        if (config != null) {
            if (config.getLoadingDrawable() != null) {
                options.setLoadingDrawable(config.getLoadingDrawable());
            }
            if (config.getLoadFailedDrawable() != null) {
                options.setFailureDrawable(config.getLoadFailedDrawable());
            }
        }
        x.image().bind(container, uri, options.build());
    }
}
