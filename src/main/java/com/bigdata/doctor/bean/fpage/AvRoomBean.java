/*
 * Carries the state of one video chat room. It groups plain fields for the room itself, a second
 * set prefixed roomHaved_ for an already opened room, and the user's chat identifier and name.
 * Each field has a getter and setter that copy the value in or out without checks. The class is
 * Serializable, so every field travels with the object when it is serialized. dataFlag starts at
 * 100, the int ids start at 0 and the String fields start at null, so an unset id reads as 0
 * rather than as missing.
 */
package com.bigdata.doctor.bean.fpage;

import java.io.Serializable;

/**
 * @desc : 视频聊天室内容bean
 */
public class AvRoomBean implements Serializable {

    /**
     * This is the only field with a non-default starting value. setDataFlag overwrites it, and
     * within this class only getDataFlag reads it.
     */
    private int dataFlag = 100;// 数据加载相关标识

    private String youku_id;// 视频id
    private String user_head;// 医生头像
    /**
     * The room's own ids are int, so a missing value reads 0. roomHaved_roomId below is a String
     * that stays null until set, so matching the two needs a conversion.
     */
    private int room_id;// 房间id
    private int room_imId;// 聊天id
    private int room_liveId;// 直播id
    private int room_userId;// 用户id
    private int room_num;
    private String room_name;// 房间名称
    private String room_background;// 房间背景
    private String room_address;// 地址
    private String room_date;// 日期
    /**
     * Status is held as text, so it must be compared as a string such as "1" rather than as an
     * int.
     */
    private String room_status;// 状态,0:等待开始，1：正在直播，2：回放

    // 已开启的房间信息
    private String roomHaved_id;
    /**
     * Every roomHaved_ value is a String, including the money and id fields, so amounts go in and
     * come out as text with no numeric checks.
     */
    private String roomHaved_roomId;
    private String roomHaved_money;
    private String roomHaved_pic;
    /**
     * roomHaved_userIds and roomHaved_identifiers are single strings despite their plural names;
     * this class stores them whole and never splits them.
     */
    private String roomHaved_userIds;
    private String roomHaved_way;// 直播方式
    private String roomHaved_identifiers;// 聊天id
    private String user_identifier;// 用户聊天id
    private String user_username;// 主播名字

    public String getUser_head() {
        return user_head;
    }

    public void setUser_head(String user_head) {
        this.user_head = user_head;
    }

    public int getRoom_id() {
        return room_id;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }

    public int getRoom_imId() {
        return room_imId;
    }

    public void setRoom_imId(int room_imId) {
        this.room_imId = room_imId;
    }

    public int getRoom_liveId() {
        return room_liveId;
    }

    public void setRoom_liveId(int room_liveId) {
        this.room_liveId = room_liveId;
    }

    public int getRoom_userId() {
        return room_userId;
    }

    public void setRoom_userId(int room_userId) {
        this.room_userId = room_userId;
    }

    public int getRoom_num() {
        return room_num;
    }

    public void setRoom_num(int room_num) {
        this.room_num = room_num;
    }

    public String getRoom_name() {
        return room_name;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public String getRoom_background() {
        return room_background;
    }

    public void setRoom_background(String room_background) {
        this.room_background = room_background;
    }

    public String getRoom_address() {
        return room_address;
    }

    public void setRoom_address(String room_address) {
        this.room_address = room_address;
    }

    public String getRoom_date() {
        return room_date;
    }

    public void setRoom_date(String room_date) {
        this.room_date = room_date;
    }

    public String getRoomHaved_id() {
        return roomHaved_id;
    }

    public void setRoomHaved_id(String roomHaved_id) {
        this.roomHaved_id = roomHaved_id;
    }

    public String getRoomHaved_roomId() {
        return roomHaved_roomId;
    }

    public void setRoomHaved_roomId(String roomHaved_roomId) {
        this.roomHaved_roomId = roomHaved_roomId;
    }

    public String getRoomHaved_money() {
        return roomHaved_money;
    }

    public void setRoomHaved_money(String roomHaved_money) {
        this.roomHaved_money = roomHaved_money;
    }

    public String getRoomHaved_userIds() {
        return roomHaved_userIds;
    }

    public void setRoomHaved_userIds(String roomHaved_userIds) {
        this.roomHaved_userIds = roomHaved_userIds;
    }

    public String getRoomHaved_way() {
        return roomHaved_way;
    }

    public void setRoomHaved_way(String roomHaved_way) {
        this.roomHaved_way = roomHaved_way;
    }

    public String getRoomHaved_identifiers() {
        return roomHaved_identifiers;
    }

    public void setRoomHaved_identifiers(String roomHaved_identifiers) {
        this.roomHaved_identifiers = roomHaved_identifiers;
    }

    public String getUser_identifier() {
        return user_identifier;
    }

    public void setUser_identifier(String user_identifier) {
        this.user_identifier = user_identifier;
    }

    public String getUser_username() {
        return user_username;
    }

    public void setUser_username(String user_username) {
        this.user_username = user_username;
    }

    /**
     * Returns 100 until setDataFlag is called, because the field is initialized at its
     * declaration.
     */
    public int getDataFlag() {
        return dataFlag;
    }

    public void setDataFlag(int dataFlag) {
        this.dataFlag = dataFlag;
    }

    public String getYouku_id() {
        return youku_id;
    }

    public void setYouku_id(String youku_id) {
        this.youku_id = youku_id;
    }

    public String getRoomHaved_pic() {
        return roomHaved_pic;
    }

    public void setRoomHaved_pic(String roomHaved_pic) {
        this.roomHaved_pic = roomHaved_pic;
    }

    public String getRoom_status() {
        return room_status;
    }

    public void setRoom_status(String room_status) {
        this.room_status = room_status;
    }
}
