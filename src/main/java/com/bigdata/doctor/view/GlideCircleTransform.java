/*
 * Glide transformation that hands each loaded bitmap to UIUtils.createCircleImage with 0 as the
 * second argument; the pool and the target size are not used.
 */
package com.bigdata.doctor.view;

import android.content.Context;
import android.graphics.Bitmap;

import com.bigdata.doctor.utils.image.UIUtils;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide 圆形头像
 */
public class GlideCircleTransform extends BitmapTransformation {

    public GlideCircleTransform(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return UIUtils.createCircleImage(toTransform, 0);
    }

    @Override
    public String getId() {
        // Glide uses this id in its cache key, so all instances of this class produce the same key
        // for a given source.
        return getClass().getName();
    }
}
