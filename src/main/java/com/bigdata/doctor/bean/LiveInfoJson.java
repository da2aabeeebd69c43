/*
 * Holds the details of one live room: two ints, the live id and a room number, and eight Strings
 * for IM id, name, background, address, date, room id, owner user id and owner head. Getters and
 * setters pass values in and out unchanged, and the class is not Serializable.
 */
package com.bigdata.doctor.bean;

public class LiveInfoJson {

    /**
     * An int kept apart from the String room_id; the two int fields read 0 when never set.
     */
    private int room_liveId;
    private String room_imId;
    private String room_name;
    private String room_background;
    private String room_address;
    private String room_date;
    private String room_id;
    private String room_userId;
    private int room_num;
    private String user_head;

    public String getUser_head() {
        return user_head;
    }

    public void setUser_head(String user_head) {
        this.user_head = user_head;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    /**
     * Shares its name with the HuiYiRoomBean field, as room_background does, but the two classes
     * do not reference each other.
     */
    public String getRoom_imId() {
        return room_imId;
    }

    public void setRoom_imId(String room_imId) {
        this.room_imId = room_imId;
    }

    public int getRoom_liveId() {
        return room_liveId;
    }

    public void setRoom_liveId(int room_liveId) {
        this.room_liveId = room_liveId;
    }

    public String getRoom_userId() {
        return room_userId;
    }

    public void setRoom_userId(String room_userId) {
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
