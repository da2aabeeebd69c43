/*
 * Holds one search result for a room as a Serializable bean: room fields on the bean itself, the
 * user's details in a nested userData object and a room id and amount in a nested roomHaved
 * object. The nested classes are non-static inner classes, so each must be created from an
 * existing SearchRoomBean, and both objects stay null until setUser or setRoomhaved is called.
 * Several fields that are ints or longs in DakajianBean are Strings here, so data moved between
 * the two beans needs conversion.
 */
package com.bigdata.doctor.bean.main;

import java.io.Serializable;

/**
 * 搜索的返回实体bean
 */

public class SearchRoomBean implements Serializable {
    /**
     * Fixed at 1L, so Java serialization does not compute the id from the class's fields and
     * methods.
     */
    private static final long serialVersionUID = 1L;

    //字段的具体信息
    //user_identifier<string>是	用户账号
    //user_head<string>是	用户头像
    //user_username<string>是	用户昵称

    //房间信息
    private String room_id;
    /**
     * room_imId is a String here but an int in DakajianBean; room_liveId is an int in both.
     */
    private String room_imId;
    private int room_liveId;

    /**
     * room_userId is a String here but an int in DakajianBean.
     */
    private String room_userId;
    private int room_num;
    private String room_name;
    private String room_username;
    private String room_address;
    private String room_background;
    private int room_status;
    /**
     * room_top and the date fields below are Strings, whereas DakajianBean stores room_top as int
     * and its dates as long.
     */
    private String room_top;
    //是否置顶
    private String room_topdate;
    private String room_date;
    /**
     * room_price is text with no parsing, separate from the int roomHaved_money held in roomhaved;
     * nothing keeps the two in step.
     */
    private String room_price;

    /**
     * The type roomHaved and this field roomhaved differ only in letter case; the field is null
     * until setRoomhaved is called.
     */
    private roomHaved roomhaved;

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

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

    public String getRoom_username() {
        return room_username;
    }

    public void setRoom_username(String room_username) {
        this.room_username = room_username;
    }

    public String getRoom_address() {
        return room_address;
    }

    public void setRoom_address(String room_address) {
        this.room_address = room_address;
    }

    public String getRoom_background() {
        return room_background;
    }

    public void setRoom_background(String room_background) {
        this.room_background = room_background;
    }

    public int getRoom_status() {
        return room_status;
    }

    public void setRoom_status(int room_status) {
        this.room_status = room_status;
    }

    public String getRoom_top() {
        return room_top;
    }

    public void setRoom_top(String room_top) {
        this.room_top = room_top;
    }

    public String getRoom_topdate() {
        return room_topdate;
    }

    public void setRoom_topdate(String room_topdate) {
        this.room_topdate = room_topdate;
    }

    public String getRoom_date() {
        return room_date;
    }

    public void setRoom_date(String room_date) {
        this.room_date = room_date;
    }

    public String getRoom_price() {
        return room_price;
    }

    public void setRoom_price(String room_price) {
        this.room_price = room_price;
    }

    /**
     * Returns the userData declared further down, which is null until setUser is called.
     */
    public userData getUser() {
        return user;
    }

    public void setUser(userData user) {
        this.user = user;
    }

    public roomHaved getRoomhaved() {
        return roomhaved;
    }

    public void setRoomhaved(roomHaved roomhaved) {
        this.roomhaved = roomhaved;
    }

    /**
     * The user_identifier, user_head and user_username listed above live in this nested userData
     * object, not on the bean itself. It is null until setUser is called.
     */
    private userData user;

    /**
     * As a non-static inner class it is created as bean.new userData() and holds a hidden
     * reference to that bean, so serializing a userData also serializes its enclosing
     * SearchRoomBean.
     */
    public class userData implements Serializable {
        private String user_identifier;

        private String user_head;
        private String user_username;

        public String getUser_identifier() {
            return user_identifier;
        }

        public void setUser_identifier(String user_identifier) {
            this.user_identifier = user_identifier;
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


    }
    /**
     * Holds only two ints, both 0 when never set; like userData, it is an inner class created
     * through an enclosing SearchRoomBean.
     */
    public class roomHaved implements Serializable {
        private int roomHaved_id;
        /**
         * roomHaved_money is an int here but a String in SearchBackRoomBean.
         */
        private int roomHaved_money;

        public int getRoomHaved_money() {
            return roomHaved_money;
        }

        public void setRoomHaved_money(int roomHaved_money) {
            this.roomHaved_money = roomHaved_money;
        }

        public int getRoomHaved_id() {
            return roomHaved_id;
        }

        public void setRoomHaved_id(int roomHaved_id) {
            this.roomHaved_id = roomHaved_id;
        }
    }
}
