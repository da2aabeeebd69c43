/*
 * Holds the state of one gift being shown: sender name and avatar URL, gift image URL and name, a
 * count, the Android View that displays it, an Animation and a time value. It has no logic; the
 * View and Animation are held by reference, so keeping a GiftsBean alive also keeps that View
 * alive.
 */
package com.bigdata.doctor.bean;

import android.view.View;
import android.view.animation.Animation;

public class GiftsBean {

    private String name;
    private String face_url;
    private String gift_url;
    private String giftsName;

    /**
     * Starts at 1, not 0, so a new entry already counts one gift.
     */
    private int sum = 1;

    private View view;

    private Animation addAnimation;

    /**
     * Defaults to 2000; its unit is not fixed here and depends on how callers use it.
     */
    private long time = 2000;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setAddAnimation(Animation addAnimation) {
        this.addAnimation = addAnimation;
    }

    public Animation getAddAnimation() {
        return addAnimation;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGiftsName() {
        return giftsName;
    }

    public void setGiftsName(String giftsName) {
        this.giftsName = giftsName;
    }

    public String getFace_url() {
        return face_url;
    }

    public void setFace_url(String face_url) {
        this.face_url = face_url;
    }

    public String getGift_url() {
        return gift_url;
    }

    public void setGift_url(String gift_url) {
        this.gift_url = gift_url;
    }

    private int giftMoney;

    public int getGiftMoney() {
        return giftMoney;
    }

    public void setGiftMoney(int giftMoney) {
        this.giftMoney = giftMoney;
    }
}
