/*
 * Holds one user's profile as plain fields, with a getter and setter each and no validation or
 * derived values. Its field names largely follow OtherSelfInfo's. Here, though, user_id and
 * user_classId are ints while OtherSelfInfo keeps them as strings, so copying between the two
 * needs a conversion. Unset ints here read as 0 rather than null.
 */
package com.bigdata.doctor.bean;

import java.io.Serializable;

public class SinglePersionBean implements Serializable {

    /**
     * Fixing the version id at 1 keeps earlier serialized copies readable after compatible field
     * changes. Changing this number makes those copies fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Both ints default to 0. A bean whose id was never set cannot be told apart from one whose id
     * really is 0.
     */
    private int user_id;
    private int user_classId;
    private String user_verify;
    private String user_vip;
    private String user_money;
    private String user_money2;
    private String user_alipay;
    private String user_name;
    private String user_pwd;
    private String user_head;
    private String user_username;
    private String user_signed;
    /**
     * The field name user_birsday matches OtherSelfInfo's field, so name-for-name copying lines
     * up. OtherSelfInfo, however, caches it under the key "user_birthday".
     */
    private String user_birsday;
    private String user_sex;
    private String user_company;
    private String user_profession;
    private String user_city;
    private String user_sig;
    private String user_identifier;
    /**
     * Times and date are raw strings. No format is parsed or enforced, so comparing them depends
     * on whatever text was set.
     */
    private String user_initTime;
    private String user_expireTime;
    private String user_date;
    /**
     * Of OtherSelfInfo's concern and count fields, only concern, count1 and count2 appear here.
     * concern1, concern2, is_concern, is_delete, id_status, user_strong and the card fields have
     * no counterpart.
     */
    private String concern;
    private String count1;
    private String count2;

    public int getUser_id() {
        return user_id;
    }

    /**
     * The id is an int here. A string id from OtherSelfInfo must be parsed, and Integer.parseInt
     * throws NumberFormatException on null or non-numeric text.
     */
    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getUser_classId() {
        return user_classId;
    }

    /**
     * Same as user_id: taking a value from OtherSelfInfo's string user_classId requires parsing,
     * with the same failure on null or non-numeric text.
     */
    public void setUser_classId(int user_classId) {
        this.user_classId = user_classId;
    }

    public String getUser_verify() {
        return user_verify;
    }

    public void setUser_verify(String user_verify) {
        this.user_verify = user_verify;
    }

    public String getUser_vip() {
        return user_vip;
    }

    public void setUser_vip(String user_vip) {
        this.user_vip = user_vip;
    }

    public String getUser_money() {
        return user_money;
    }

    public void setUser_money(String user_money) {
        this.user_money = user_money;
    }

    public String getUser_money2() {
        return user_money2;
    }

    public void setUser_money2(String user_money2) {
        this.user_money2 = user_money2;
    }

    public String getUser_alipay() {
        return user_alipay;
    }

    public void setUser_alipay(String user_alipay) {
        this.user_alipay = user_alipay;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_pwd() {
        return user_pwd;
    }

    public void setUser_pwd(String user_pwd) {
        this.user_pwd = user_pwd;
    }

    public String getUser_head() {
        return user_head;
    }

    public void setUser_head(String user_head) {
        this.user_head = user_head;
    }

    public String getUser_username() {
        return user_username;
    }

    public void setUser_username(String user_username) {
        this.user_username = user_username;
    }

    public String getUser_signed() {
        return user_signed;
    }

    public void setUser_signed(String user_signed) {
        this.user_signed = user_signed;
    }

    public String getUser_birsday() {
        return user_birsday;
    }

    public void setUser_birsday(String user_birsday) {
        this.user_birsday = user_birsday;
    }

    public String getUser_sex() {
        return user_sex;
    }

    public void setUser_sex(String user_sex) {
        this.user_sex = user_sex;
    }

    public String getUser_company() {
        return user_company;
    }

    public void setUser_company(String user_company) {
        this.user_company = user_company;
    }

    public String getUser_profession() {
        return user_profession;
    }

    public void setUser_profession(String user_profession) {
        this.user_profession = user_profession;
    }

    public String getUser_city() {
        return user_city;
    }

    public void setUser_city(String user_city) {
        this.user_city = user_city;
    }

    public String getUser_sig() {
        return user_sig;
    }

    public void setUser_sig(String user_sig) {
        this.user_sig = user_sig;
    }

    public String getUser_identifier() {
        return user_identifier;
    }

    public void setUser_identifier(String user_identifier) {
        this.user_identifier = user_identifier;
    }

    public String getUser_initTime() {
        return user_initTime;
    }

    public void setUser_initTime(String user_initTime) {
        this.user_initTime = user_initTime;
    }

    public String getUser_expireTime() {
        return user_expireTime;
    }

    public void setUser_expireTime(String user_expireTime) {
        this.user_expireTime = user_expireTime;
    }

    public String getUser_date() {
        return user_date;
    }

    public void setUser_date(String user_date) {
        this.user_date = user_date;
    }

    public String getConcern() {
        return concern;
    }

    public void setConcern(String concern) {
        this.concern = concern;
    }

    public String getCount1() {
        return count1;
    }

    public void setCount1(String count1) {
        this.count1 = count1;
    }

    public String getCount2() {
        return count2;
    }

    public void setCount2(String count2) {
        this.count2 = count2;
    }
}
