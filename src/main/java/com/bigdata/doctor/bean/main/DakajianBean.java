/*
 * Holds one flat record that puts a user's details, a room's details and a group of roomHaved
 * fields together in a single mutable object with no logic of its own. Each getter returns its
 * field as stored and each setter overwrites it, so the object enforces no links between fields
 * and checks no values. Fields that are never set keep Java defaults: 0 for the int and long
 * fields and null for the String fields. The same roomHaved names appear in SearchBackRoomBean
 * with other types, so values copied between the two beans must be converted by the caller.
 */
package com.bigdata.doctor.bean.main;

/**
 * Only the implicit no-argument constructor exists, so an instance starts empty and is filled
 * through the setters one field at a time, in any order.
 */
public class DakajianBean {
    //用户信息
    private int user_id;
    private String user_head;
    private String user_identifier;
    private String user_username;

    //房间信息
    private int room_id;
    /**
     * room_imId is an int here but a String in SearchRoomBean, while room_liveId is an int in
     * both; copying room_imId across needs a parse or a toString.
     */
    private int room_imId;
    private int room_liveId;

    /**
     * room_userId is a separate int from user_id above, and nothing here requires the two to
     * match.
     */
    private int room_userId;
    private int room_num;
    private String room_name;
    private String room_username;
    private String room_address;
    private String room_background;
    private String room_intro;
    private int room_status;
    /**
     * room_top is an int here but a String in SearchRoomBean; an unset value reads as 0, which
     * cannot be told apart from a stored 0.
     */
    private int room_top;
    //是否置顶
    private long room_topdate;
    /**
     * room_date and room_topdate are long values, while roomHaved_date further down is a String,
     * and the bean converts none of them.
     */
    private long room_date;
    /**
     * As with the other int flags, 0 is both the default and a possible real value.
     */
    private int room_recommend;
    //是否推荐

    private String roomHaved_id;
    /**
     * This group mixes roomHaved_ and roomhaved_ prefixes, and each accessor keeps its own field's
     * exact case, for example getRoomhaved_flag next to getRoomHaved_id, so callers must use the
     * spelling as declared.
     */
    private String roomhaved_flag;
    //该房间会话类型
    private String roomhaved_userId;
    private String roomHaved_num;
    private String roomHaved_roomId;
    /**
     * roomHaved_money is an int here, a String in SearchBackRoomBean and an int inside
     * SearchRoomBean.roomHaved, so moving it between the beans needs conversion in one direction.
     */
    private int roomHaved_money;
    //该房间所需金额
    private String roomHaved_pic;
    private String roomHaved_identifiers;
    /**
     * roomHaved_way is an int here but a String in SearchBackRoomBean.
     */
    private int roomHaved_way;
    private String roomHaved_vid;
    private String roomHaved_title;
    private String roomhaved_username;
    /**
     * roomhaved_content is a plain String here, whereas SearchBackRoomBean holds the same name as
     * a nested HavedCon object with its own fields and lists.
     */
    private String roomhaved_content;

    /**
     * roomHaved_date is a String, unlike the long room dates above, so no date arithmetic is
     * possible without parsing it first.
     */
    private String roomHaved_date;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUser_head() {
        return user_head;
    }

    public void setUser_head(String user_head) {
        this.user_head = user_head;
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

    public String getRoom_intro() {
        return room_intro;
    }

    public void setRoom_intro(String room_intro) {
        this.room_intro = room_intro;
    }

    public int getRoom_status() {
        return room_status;
    }

    public void setRoom_status(int room_status) {
        this.room_status = room_status;
    }

    public int getRoom_top() {
        return room_top;
    }

    public void setRoom_top(int room_top) {
        this.room_top = room_top;
    }

    public long getRoom_topdate() {
        return room_topdate;
    }

    public void setRoom_topdate(long room_topdate) {
        this.room_topdate = room_topdate;
    }

    public long getRoom_date() {
        return room_date;
    }

    public void setRoom_date(long room_date) {
        this.room_date = room_date;
    }

    public int getRoom_recommend() {
        return room_recommend;
    }

    public void setRoom_recommend(int room_recommend) {
        this.room_recommend = room_recommend;
    }

    public String getRoomHaved_id() {
        return roomHaved_id;
    }

    public void setRoomHaved_id(String roomHaved_id) {
        this.roomHaved_id = roomHaved_id;
    }

    /**
     * Lowercase "haved" in this accessor follows the field name roomhaved_flag, unlike
     * getRoomHaved_id just above.
     */
    public String getRoomhaved_flag() {
        return roomhaved_flag;
    }

    public void setRoomhaved_flag(String roomhaved_flag) {
        this.roomhaved_flag = roomhaved_flag;
    }

    public String getRoomhaved_userId() {
        return roomhaved_userId;
    }

    public void setRoomhaved_userId(String roomhaved_userId) {
        this.roomhaved_userId = roomhaved_userId;
    }

    public String getRoomHaved_num() {
        return roomHaved_num;
    }

    public void setRoomHaved_num(String roomHaved_num) {
        this.roomHaved_num = roomHaved_num;
    }

    public String getRoomHaved_roomId() {
        return roomHaved_roomId;
    }

    public void setRoomHaved_roomId(String roomHaved_roomId) {
        this.roomHaved_roomId = roomHaved_roomId;
    }

    /**
     * Returns 0 when the setter was never called.
     */
    public int getRoomHaved_money() {
        return roomHaved_money;
    }

    public void setRoomHaved_money(int roomHaved_money) {
        this.roomHaved_money = roomHaved_money;
    }

    public String getRoomHaved_pic() {
        return roomHaved_pic;
    }

    public void setRoomHaved_pic(String roomHaved_pic) {
        this.roomHaved_pic = roomHaved_pic;
    }

    public String getRoomHaved_identifiers() {
        return roomHaved_identifiers;
    }

    public void setRoomHaved_identifiers(String roomHaved_identifiers) {
        this.roomHaved_identifiers = roomHaved_identifiers;
    }

    public int getRoomHaved_way() {
        return roomHaved_way;
    }

    public void setRoomHaved_way(int roomHaved_way) {
        this.roomHaved_way = roomHaved_way;
    }

    public String getRoomHaved_vid() {
        return roomHaved_vid;
    }

    public void setRoomHaved_vid(String roomHaved_vid) {
        this.roomHaved_vid = roomHaved_vid;
    }

    public String getRoomHaved_title() {
        return roomHaved_title;
    }

    public void setRoomHaved_title(String roomHaved_title) {
        this.roomHaved_title = roomHaved_title;
    }

    public String getRoomhaved_username() {
        return roomhaved_username;
    }

    public void setRoomhaved_username(String roomhaved_username) {
        this.roomhaved_username = roomhaved_username;
    }

    /**
     * Returns the raw string as stored, or null if never set; nothing parses it into structured
     * content.
     */
    public String getRoomhaved_content() {
        return roomhaved_content;
    }

    public void setRoomhaved_content(String roomhaved_content) {
        this.roomhaved_content = roomhaved_content;
    }

    /**
     * Returned exactly as stored, with no format check on the date text.
     */
    public String getRoomHaved_date() {
        return roomHaved_date;
    }

    public void setRoomHaved_date(String roomHaved_date) {
        this.roomHaved_date = roomHaved_date;
    }
}
