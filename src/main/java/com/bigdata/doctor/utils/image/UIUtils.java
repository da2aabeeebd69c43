/*
 * Crops a bitmap to a circle by masking it onto a new square bitmap that starts transparent.
 */
package com.bigdata.doctor.utils.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * 图片工具
 */
public class UIUtils {

    /**
     * 将图片裁成圆形；min 为直径，0 表示取图片短边
     */
    public static Bitmap createCircleImage(Bitmap source, int min) {
        if (min <= 0) {
            // A negative min is also replaced by the short side.
            min = Math.min(source.getWidth(), source.getHeight());
        }
        Bitmap target = Bitmap.createBitmap(min, min, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(target);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        canvas.drawCircle(min / 2f, min / 2f, min / 2f, paint);
        // SRC_IN keeps source pixels only where the circle was drawn.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The source is centred: a 300x200 image with min 0 gives min 200 and offsets -50 and 0,
        // so the middle 200 columns remain.
        canvas.drawBitmap(source, (min - source.getWidth()) / 2f, (min - source.getHeight()) / 2f, paint);
        return target;
    }
}
