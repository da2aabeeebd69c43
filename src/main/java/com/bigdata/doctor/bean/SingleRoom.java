package com.bigdata.doctor.bean;

import java.io.Serializable;

/**
 *直播间列表单个直播间信息
 */
public class SingleRoom implements Serializable{
    private static final long serialVersionUID = 4151407138060317521L;

    /**
     * Every field and accessor is static. There is one room state per process, shared by all
     * instances, so a setter called through any instance changes what every reader sees. Java
     * serialization writes no static fields, so a serialized SingleRoom carries none of these
     * values.
     */
    public static int room_id;
    public static int room_imId;
    public static int room_liveId;
    public static int room_userId;
    public static int room_num;
    public static String room_name;
    public static String room_background;
    public static String user_head;
    public static String user_username;
    public static String getUser_head() {
        return user_head;
    }

    public static void setUser_head(String user_head) {
        SingleRoom.user_head = user_head;
    }

    public static String getUser_username() {
        return user_username;
    }

    public static void setUser_username(String user_username) {
        SingleRoom.user_username = user_username;
    }


    public static String room_address;
    public static String room_date;

    public static int getRoom_id() {
        return room_id;
    }

    public static void setRoom_id(int room_id) {
        SingleRoom.room_id = room_id;
    }

    public static int getRoom_imId() {
        return room_imId;
    }

    public static void setRoom_imId(int room_imId) {
        SingleRoom.room_imId = room_imId;
    }

    public static int getRoom_liveId() {
        return room_liveId;
    }

    public static void setRoom_liveId(int room_liveId) {
        SingleRoom.room_liveId = room_liveId;
    }

    public static int getRoom_userId() {
        return room_userId;
    }

    public static void setRoom_userId(int room_userId) {
        SingleRoom.room_userId = room_userId;
    }

    public static int getRoom_num() {
        return room_num;
    }

    public static void setRoom_num(int room_num) {
        SingleRoom.room_num = room_num;
    }

    public static String getRoom_name() {
        return room_name;
    }

    public static void setRoom_name(String room_name) {
        SingleRoom.room_name = room_name;
    }

    public static String getRoom_background() {
        return room_background;
    }

    public static void setRoom_background(String room_background) {
        SingleRoom.room_background = room_background;
    }

    public static String getRoom_address() {
        return room_address;
    }

    public static void setRoom_address(String room_address) {
        SingleRoom.room_address = room_address;
    }

    public static String getRoom_date() {
        return room_date;
    }

    public static void setRoom_date(String room_date) {
        SingleRoom.room_date = room_date;
    }

}
