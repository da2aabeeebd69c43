/*
 * Carries one recharge record as plain strings: an id, a user id, two money values and a date.
 * Each field has a getter and setter, with no checks or derived values.
 */
package com.bigdata.doctor.bean;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, Java derives one from the class's shape. Adding or removing a
 * field therefore makes earlier serialized copies fail to deserialize.
 */
public class RechargeBean implements Serializable {
    private String turn_money;
    private String turn_date;
    private String turn_money2;

    private String turn_id;
    private String turn_userId;

    public String getTurn_id() {
        return turn_id;
    }

    public void setTurn_id(String turn_id) {
        this.turn_id = turn_id;
    }

    public String getTurn_userId() {
        return turn_userId;
    }

    public void setTurn_userId(String turn_userId) {
        this.turn_userId = turn_userId;
    }

    public String getTurn_money2() {
        return turn_money2;
    }

    public void setTurn_money2(String turn_money2) {
        this.turn_money2 = turn_money2;
    }

    public String getTurn_date() {
        return turn_date;
    }

    public void setTurn_date(String turn_date) {
        this.turn_date = turn_date;
    }

    public String getTurn_money() {
        return turn_money;
    }

    public void setTurn_money(String turn_money) {
        this.turn_money = turn_money;
    }
}
