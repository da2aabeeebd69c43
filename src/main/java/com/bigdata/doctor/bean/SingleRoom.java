/*
 * Describes one live room in a list. It holds int ids and a number, plus strings for the room
 * name, background, user_head, user_username, address and date. Every field is public and also has
 * a getter and setter. Writing a field directly and calling its setter therefore change the same
 * value.
 */
package com.bigdata.doctor.bean;

import java.io.Serializable;

/**
 *直播间列表单个直播间信息
 */
public class SingleRoom implements Serializable{
    /**
     * An explicit serialVersionUID keeps serialized rooms readable across compatible edits.
     * Changing it makes older copies fail to deserialize.
     */
    private static final long serialVersionUID = 4151407138060317521L;

    /**
     * Int fields default to 0, so 0 means either never set or a real zero. The String fields
     * default to null.
     */
    public int room_id;
    public int room_imId;
    public int room_liveId;
    public int room_userId;
    public int room_num;
    public String room_name;
    public String room_background;
    public String user_head;
    public String user_username;
    /**
     * These accessors read and write the same public fields that callers can also reach directly.
     */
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


    /**
     * room_address and room_date are declared after the accessors above but are ordinary public
     * fields like the others. They are serialized with the rest.
     */
    public String room_address;
    public String room_date;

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

}
