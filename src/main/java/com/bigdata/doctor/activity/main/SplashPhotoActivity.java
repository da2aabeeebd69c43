/*
 * Shows one full-screen start image chosen by the "start" extra and closes on the first touch. The
 * extra defaults to 1. Values 1 to 4 pick start_bg1 to start_bg4, and any other number leaves the
 * layout's own image.
 */
package com.bigdata.doctor.activity.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.bigdata.doctor.R;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SplashPhotoActivity extends Activity{
    @ViewInject(R.id.splash_pic)
    private ImageView splash_pic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        setContentView(R.layout.activity_splash_photo);
        x.view().inject(this);
        //首先判断该图片是第几张
        int page=getIntent().getIntExtra("start",1);
        splash_pic.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                finish();
                // Returning false after finish leaves the touch event unconsumed.
                return false;
            }
        });


        if(page==1){
            splash_pic.setImageResource(R.drawable.start_bg1);
        }else if(page==2){
            splash_pic.setImageResource(R.drawable.start_bg2);
        }else if(page==3){
            splash_pic.setImageResource(R.drawable.start_bg3);
        }else if(page==4){
            splash_pic.setImageResource(R.drawable.start_bg4);
        }


    }

}
