/*
 * Describes one gift option and provides a fixed catalogue of eight through getGifts. A gift has a
 * String id, status, amount and name, an int picture holding a drawable resource id, and the int
 * eurse_g; all are set by the six-argument constructor or by setters.
 */
package com.bigdata.doctor.bean;

import com.bigdata.doctor.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GiftBean implements Serializable {

    private String gift_id;

    private String gift_status;

    /**
     * Holds an Android R.drawable resource id, not a URL or path, so the value only has meaning
     * inside this app's own build.
     */
    private int gift_pic;

    private String gift_money;

    private String gift_Name;

    /**
     * Starts at 0, and every catalogue entry also passes 0.
     */
    private int eurse_g = 0;

    public GiftBean() {

    }

    public GiftBean(String gift_id, String gift_status, int gift_pic, String gift_money, String gift_Name, int eurse_g) {
        this.gift_id = gift_id;
        this.gift_status = gift_status;
        this.gift_pic = gift_pic;
        this.gift_money = gift_money;
        this.gift_Name = gift_Name;
        this.eurse_g = eurse_g;
    }

    public String getGift_id() {
        return gift_id;
    }

    public void setGift_id(String gift_id) {
        this.gift_id = gift_id;
    }

    public String getGift_status() {
        return gift_status;
    }

    public void setGift_status(String gift_status) {
        this.gift_status = gift_status;
    }

    public int getGift_pic() {
        return gift_pic;
    }

    public void setGift_pic(int gift_pic) {
        this.gift_pic = gift_pic;
    }

    public String getGift_money() {
        return gift_money;
    }

    public void setGift_money(String gift_money) {
        this.gift_money = gift_money;
    }

    public String getGift_Name() {
        return gift_Name;
    }

    public void setGift_Name(String gift_Name) {
        this.gift_Name = gift_Name;
    }

    public int getEurse_g() {
        return eurse_g;
    }

    public void setEurse_g(int eurse_g) {
        this.eurse_g = eurse_g;
    }

    /**
     * Builds a new mutable ArrayList on each call, so a caller may change or reorder it without
     * affecting other callers. Ids run "1" to "8" in the same order as the amounts, which rise
     * from "2" to "5000" and are Strings; every status is empty.
     */
    public static List<GiftBean> getGifts(){
        List<GiftBean> giftBeen = new ArrayList<>();
        giftBeen.add(new GiftBean("1", "", R.drawable.red_1, "2", "福气红包", 0));
        giftBeen.add(new GiftBean("2", "", R.drawable.red_2, "10", "顺心红包", 0));
        giftBeen.add(new GiftBean("3", "", R.drawable.red_3, "50", "健康红包", 0));
        giftBeen.add(new GiftBean("4", "", R.drawable.red_4, "100", "良缘红包", 0));
        giftBeen.add(new GiftBean("5", "", R.drawable.red_5, "500", "天佑红包", 0));
        giftBeen.add(new GiftBean("6", "", R.drawable.red_6, "1000", "利事红包", 0));
        giftBeen.add(new GiftBean("7", "", R.drawable.red_7, "2500", "土豪红包", 0));
        giftBeen.add(new GiftBean("8", "", R.drawable.red_8, "5000", "任性红包", 0));

        return giftBeen;
    }


}
