/*
 * Holds one gift entry as strings: its name, a money value, a count, an identifier, a nickname and
 * two image references. Each is read and set through plain accessors.
 */
package com.bigdata.doctor.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the fields and methods. Any
 * structural change breaks reading previously serialized gifts.
 */
public class SGiftBean implements Serializable {

    private String giftName;
    private String giftMoney;
    /**
     * The count is stored as text, so callers must parse it before arithmetic. Like every field
     * here, it is null until set.
     */
    private String num;
    private String identifier;
    private String nikeName;
    private String gift_img;
    private String head_img;
    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getGift_img() {
        return gift_img;
    }

    public void setGift_img(String gift_img) {
        this.gift_img = gift_img;
    }


    public String getNikeName() {
        return nikeName;
    }

    public void setNikeName(String nikeName) {
        this.nikeName = nikeName;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getGiftMoney() {
        return giftMoney;
    }

    public void setGiftMoney(String giftMoney) {
        this.giftMoney = giftMoney;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }
}
