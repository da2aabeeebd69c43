/*
 * Carries one cash application record as plain String fields with getters and setters and no
 * logic, and is Serializable so it can travel wherever Java serialization is used.
 */
package com.bigdata.doctor.bean;

import java.io.Serializable;

public class ApplyCashBean implements Serializable {
    /**
     * Every field is a String, including the amount, count and date ones, so any parsing or
     * checking falls to the caller; all start as null.
     */
    private String cash_id;
    private String total;
    private String cash_userId;
    private String cash_money;
    private String cash_num;
    private String cash_date;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getCash_id() {
        return cash_id;
    }

    public void setCash_id(String cash_id) {
        this.cash_id = cash_id;
    }

    public String getCash_userId() {
        return cash_userId;
    }

    public void setCash_userId(String cash_userId) {
        this.cash_userId = cash_userId;
    }

    public String getCash_money() {
        return cash_money;
    }

    public void setCash_money(String cash_money) {
        this.cash_money = cash_money;
    }

    public String getCash_num() {
        return cash_num;
    }

    public void setCash_num(String cash_num) {
        this.cash_num = cash_num;
    }

    public String getCash_date() {
        return cash_date;
    }

    public void setCash_date(String cash_date) {
        this.cash_date = cash_date;
    }
}
