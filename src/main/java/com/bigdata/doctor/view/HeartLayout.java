/*
 * Each addFavor call adds a new heart image at the bottom center and animates it with the view's
 * animator. Several hearts can be in flight at once, because each one has its own view and its own
 * end listener.
 */
package com.bigdata.doctor.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bigdata.doctor.R;

import java.util.Random;

/**
 * 点赞飘心：每次 addFavor 从底部中间飘起一颗心，到顶后移除
 */
public class HeartLayout extends RelativeLayout {
    private Random random = new Random();

    public HeartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addFavor() {
        final ImageView heart = new ImageView(getContext());
        heart.setImageResource(R.drawable.red_heart);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        addView(heart, lp);
        // Over 3000 ms the heart rises by the layout's full height, drifts sideways by -50 to 50
        // px (nextInt(101) gives 0..100), and fades out.
        heart.animate().translationY(-getHeight()).translationX(random.nextInt(101) - 50).alpha(0f)
                .setDuration(3000)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Removing the view when its animation ends keeps finished hearts from
                        // piling up as children.
                        removeView(heart);
                    }
                });
    }
}
