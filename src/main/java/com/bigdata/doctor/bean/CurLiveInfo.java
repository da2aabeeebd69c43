/*
 * Keeps the current live room's details in static fields, so there is one shared copy for the
 * whole process rather than one per object. Callers write the host, room and viewer data before
 * entering or creating a room, and room screens read them back through the static getters. Nothing
 * here resets the fields, so values from a previous room remain until they are overwritten, and
 * none of the accessors synchronize.
 */
package com.bigdata.doctor.bean;

/**
 * 当前直播间信息（进入/创建房间前由调用方填写，房间界面读取）
 */
public class CurLiveInfo {
    /**
     * Static and never reset here, so a count left from an earlier room carries over until it is
     * set again.
     */
    private static int members;
    private static int admires;
    /**
     * Starts at zero when the class loads; the other int fields also start at zero as Java
     * defaults.
     */
    private static int currentRequestCount = 0;
    /**
     * An int room number, kept separate from the string ids below.
     */
    private static int roomNum;
    private static int indexView;
    private static String hostID;
    private static String hostName;
    private static String hostAvator;
    private static String title;
    private static String coverurl;
    private static String address;
    private static String head;
    private static String money;
    private static String userId;
    private static String username;
    /**
     * Three separate room id strings are kept, and this class does not relate them to one another.
     */
    private static String roomHaved_id;
    private static String s_room_id;
    /**
     * Public as well as having accessors, so it can be changed directly without going through
     * setRoom_id.
     */
    public static String room_id;

    public static int getMembers() {
        return members;
    }

    public static void setMembers(int members) {
        CurLiveInfo.members = members;
    }

    public static int getAdmires() {
        return admires;
    }

    public static void setAdmires(int admires) {
        CurLiveInfo.admires = admires;
    }

    public static int getCurrentRequestCount() {
        return currentRequestCount;
    }

    public static void setCurrentRequestCount(int currentRequestCount) {
        CurLiveInfo.currentRequestCount = currentRequestCount;
    }

    public static int getRoomNum() {
        return roomNum;
    }

    public static void setRoomNum(int roomNum) {
        CurLiveInfo.roomNum = roomNum;
    }

    public static void setIndexView(int indexView) {
        CurLiveInfo.indexView = indexView;
    }

    public static String getHostID() {
        return hostID;
    }

    public static void setHostID(String hostID) {
        CurLiveInfo.hostID = hostID;
    }

    public static void setHostName(String hostName) {
        CurLiveInfo.hostName = hostName;
    }

    public static void setHostAvator(String hostAvator) {
        CurLiveInfo.hostAvator = hostAvator;
    }

    public static String getTitle() {
        return title;
    }

    public static void setTitle(String title) {
        CurLiveInfo.title = title;
    }

    public static String getCoverurl() {
        return coverurl;
    }

    public static void setCoverurl(String coverurl) {
        CurLiveInfo.coverurl = coverurl;
    }

    public static void setAddress(String address) {
        CurLiveInfo.address = address;
    }

    public static void setHead(String head) {
        CurLiveInfo.head = head;
    }

    public static String getMoney() {
        return money;
    }

    public static void setMoney(String money) {
        CurLiveInfo.money = money;
    }

    public static String getUserId() {
        return userId;
    }

    public static void setUserId(String userId) {
        CurLiveInfo.userId = userId;
    }

    public static void setUsername(String username) {
        CurLiveInfo.username = username;
    }

    public static String getRoomHaved_id() {
        return roomHaved_id;
    }

    public static void setRoomHaved_id(String roomHaved_id) {
        CurLiveInfo.roomHaved_id = roomHaved_id;
    }

    public static String getS_room_id() {
        return s_room_id;
    }

    public static void setS_room_id(String s_room_id) {
        CurLiveInfo.s_room_id = s_room_id;
    }

    public static String getRoom_id() {
        return room_id;
    }

    public static void setRoom_id(String room_id) {
        CurLiveInfo.room_id = room_id;
    }
}
