/*
 * Wraps one xUtils ImageOptions built at construction and binds image URLs into ImageViews with
 * it, so every call on one instance shares the same options.
 */
package com.veltavel.commen.util2;

import android.graphics.Bitmap;
import android.widget.ImageView;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ImageLoader {

    private ImageOptions imageOptions;

    public ImageLoader(int loadingDrawableId,int failureDrawableId){
        ImageOptions.Builder builder =new ImageOptions.Builder() ;
        // Placeholders are set only when both ids are nonzero; passing 0 for either leaves the
        // loading and failure drawables unset.
        if (loadingDrawableId != 0 && failureDrawableId !=0){
            builder.setLoadingDrawableId(loadingDrawableId)
                    .setFailureDrawableId(failureDrawableId)
                    .setPlaceholderScaleType(ImageView.ScaleType.FIT_XY);
        }
        // RGB_565 stores 2 bytes per pixel with no alpha, half of ARGB_8888, so transparent areas
        // are not kept.
        imageOptions = builder.setConfig(Bitmap.Config.RGB_565).build();
    }
    public ImageLoader(int loadingDrawableId,int failureDrawableId,boolean  isFitCenter){
        ImageOptions.Builder builder =new ImageOptions.Builder() ;
        // Same rule as the first constructor, but sets FIT_CENTER as the image scale type instead
        // of a placeholder scale type.
        if (loadingDrawableId != 0 && failureDrawableId !=0){
            builder.setLoadingDrawableId(loadingDrawableId)
                    .setFailureDrawableId(failureDrawableId)
                    .setImageScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        imageOptions = builder.setConfig(Bitmap.Config.RGB_565).build();
    }

    public void  displayImage(ImageView imageView,String url){
        x.image().bind(imageView,url,imageOptions);
    }
}
