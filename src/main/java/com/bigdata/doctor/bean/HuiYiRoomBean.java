/*
 * Serializable holder for one room record: pass id, owner user id, password, status, title, a user
 * identifier, an IM id and a background, all Strings with getters and setters and no checks.
 */
package com.bigdata.doctor.bean;

import java.io.Serializable;

public class HuiYiRoomBean implements Serializable{

    /**
     * The roompass_ fields are kept apart from user_identifier and room_imId; nothing here links
     * them, so callers must set each one they need.
     */
    private String roompass_id;
    private String roompass_userid;
    /**
     * Like every other field, the password is a String that is included whenever the object is
     * serialized.
     */
    private String roompass_password;
    /**
     * Held as a String, so comparisons against it must use equals rather than ==.
     */
    private String roompass_status;
    private String roompass_title;
    private String user_identifier;
    private String room_imId;
    private String room_background;

    public String getRoompass_id() {
        return roompass_id;
    }

    public void setRoompass_id(String roompass_id) {
        this.roompass_id = roompass_id;
    }

    public String getUser_identifier() {
        return user_identifier;
    }

    public void setUser_identifier(String user_identifier) {
        this.user_identifier = user_identifier;
    }

    public String getRoompass_status() {
        return roompass_status;
    }

    public void setRoompass_status(String roompass_status) {
        this.roompass_status = roompass_status;
    }

    public String getRoompass_userid() {
        return roompass_userid;
    }

    public void setRoompass_userid(String roompass_userid) {
        this.roompass_userid = roompass_userid;
    }

    public String getRoompass_password() {
        return roompass_password;
    }

    public void setRoompass_password(String roompass_password) {
        this.roompass_password = roompass_password;
    }

    public String getRoompass_title() {
        return roompass_title;
    }

    public void setRoompass_title(String roompass_title) {
        this.roompass_title = roompass_title;
    }

    public String getRoom_imId() {
        return room_imId;
    }

    public void setRoom_imId(String room_imId) {
        this.room_imId = room_imId;
    }

    public String getRoom_background() {
        return room_background;
    }

    public void setRoom_background(String room_background) {
        this.room_background = room_background;
    }
}
