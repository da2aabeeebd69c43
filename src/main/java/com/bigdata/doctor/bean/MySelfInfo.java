/*
 * Keeps the signed-in user's profile, balances, room data and app settings in one process-wide
 * instance and persists them through the SharedPreferences file "user_info". writeToCache copies
 * the fields into that file, getCache reads them back into this object and also pushes the loaded
 * log level into SxbLog, and clearCache empties the file. Nothing loads on its own: after a
 * process restart the fields stay null until getCache is called with a Context. Callers share the
 * one mutable instance and no method here is synchronized, so concurrent writers can interleave.
 */
package com.bigdata.doctor.bean;

import android.content.Context;
import android.content.SharedPreferences;

import com.bigdata.doctor.utils.log.SxbLog;

public class MySelfInfo {
    private static final String TAG = MySelfInfo.class.getSimpleName();

    /**
     * Created eagerly when the class is initialized; getInstance and getOurInstance both return
     * this field, and setOurInstance can replace it, after which earlier references still point at
     * the old object.
     */
    private static MySelfInfo ourInstance = new MySelfInfo();

    public static MySelfInfo getInstance() {
        return ourInstance;
    }

    /**
     * -1 is both the starting value and the default getCache uses when the key is missing, so a
     * result of -1 cannot tell an unset value from a stored -1.
     */
    private int myRoomNum = -1;

    public int getMyRoomNum() {
        return myRoomNum;
    }

    public void setMyRoomNum(int myRoomNum) {
        this.myRoomNum = myRoomNum;
    }

    public boolean isbLiveAnimator() {
        return bLiveAnimator;
    }

    public void setbLiveAnimator(boolean bLiveAnimator) {
        this.bLiveAnimator = bLiveAnimator;
    }

    private boolean bLiveAnimator;

    private SxbLog.SxbLogLevel logLevel;

    public SxbLog.SxbLogLevel getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(SxbLog.SxbLogLevel logLevel) {
        this.logLevel = logLevel;
    }

    /**
     * Writes every persisted field through one editor and commit, which writes to disk
     * synchronously on the calling thread. logLevel must be non-null before this is called,
     * because its ordinal() is stored as an int. A null String field removes its key, so getCache
     * later returns that key's default. id_status is not written and is lost across restarts.
     */
    public void writeToCache(Context context) {
        SharedPreferences settings = context.getSharedPreferences("user_info", context.MODE_PRIVATE);//创建或打开一个存放数据的文件
        SharedPreferences.Editor editor = settings.edit(); //创建编辑器来对SharedPreferences操作
        editor.putString("user_id", user_id);
        editor.putString("user_classId", user_classId);
        editor.putString("user_verify", user_verify);
        editor.putString("user_vip", user_vip);
        editor.putString("user_money", user_money);
        editor.putString("user_money2", user_money2);
        editor.putString("user_alipay", user_alipay);
        editor.putString("user_name", user_name);
        editor.putString("user_pwd", user_pwd);
        editor.putString("user_head", user_head);
        editor.putString("user_username", user_username);
        editor.putString("user_signed", user_signed);
        editor.putString("user_birthday", user_birsday);
        editor.putString("user_sex", user_sex);
        editor.putString("user_company", user_company);
        editor.putString("user_profrssion", user_profession);
        editor.putString("user_city", user_city);
        editor.putString("user_sig", user_sig);
        editor.putString("user_identifier", user_identifier);
        editor.putInt("user_room_num", myRoomNum);
        editor.putBoolean("live_animator", bLiveAnimator);
        // Stores the enum position, not its name, so reordering the SxbLogLevel constants would
        // change which level getCache restores.
        editor.putInt("log_level", logLevel.ordinal());
        editor.putString("user_room_id", room_id);
        editor.putString("score", score);
        editor.putString("user_smallcount", user_smallcount);
        editor.putString("user_bigcount", user_bigcount);
        editor.putString("user_livecount", user_livecount);
        editor.commit();
    }

    /**
     * Removes all keys in user_info but leaves the in-memory fields as they are; a later getCache
     * then sets them to their defaults: null strings, -1, false, "50" for score and INFO.
     */
    public void clearCache(Context context) {
        SharedPreferences settings = context.getSharedPreferences("user_info", context.MODE_PRIVATE);//创建或打开一个存放数据的文件
        SharedPreferences.Editor editor = settings.edit(); //创建编辑器来对SharedPreferences操作
        editor.clear();
        editor.commit();
    }

    /**
     * Overwrites each persisted field from the file, using null for missing strings except score,
     * which falls back to "50".
     */
    public void getCache(Context context) {
        // The same file and mode that writeToCache uses.
        SharedPreferences sharedata = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        this.user_id = sharedata.getString("user_id", null);
        this.user_classId = sharedata.getString("user_classId", null);
        this.user_verify = sharedata.getString("user_verify", null);
        this.user_vip = sharedata.getString("user_vip", null);
        this.user_money = sharedata.getString("user_money", null);
        this.user_money2 = sharedata.getString("user_money2", null);
        this.user_alipay = sharedata.getString("user_alipay", null);
        this.user_name = sharedata.getString("user_name", null);
        this.user_pwd = sharedata.getString("user_pwd", null);
        this.user_head = sharedata.getString("user_head", null);
        this.user_username = sharedata.getString("user_username", null);
        this.user_signed = sharedata.getString("user_signed", null);
        this.user_birsday = sharedata.getString("user_birthday", null);
        this.user_sex = sharedata.getString("user_sex", null);
        this.user_company = sharedata.getString("user_company", null);
        this.user_profession = sharedata.getString("user_profrssion", null);
        this.user_city = sharedata.getString("user_city", null);
        this.user_sig = sharedata.getString("user_sig", null);
        this.bLiveAnimator = sharedata.getBoolean("live_animator", false);
        this.user_identifier = sharedata.getString("user_identifier", null);
        this.room_id = sharedata.getString("user_room_id", null);
        this.score = sharedata.getString("score", "50");
        this.user_smallcount = sharedata.getString("user_smallcount", null);
        this.user_bigcount = sharedata.getString("user_bigcount", null);
        this.user_livecount = sharedata.getString("user_livecount", null);
        this.myRoomNum = sharedata.getInt("user_room_num" , -1);
        // A stored ordinal is accepted only between OFF's and INFO's ordinals inclusive, and
        // values() maps it back by position; anything outside that span is replaced by INFO. A
        // missing key yields INFO's ordinal, which passes the check and also gives INFO.
        int logDefault = SxbLog.SxbLogLevel.INFO.ordinal();
        int logLevelI = sharedata.getInt("log_level", logDefault);
        if (logLevelI >= SxbLog.SxbLogLevel.OFF.ordinal() && logLevelI <= SxbLog.SxbLogLevel.INFO.ordinal()) {
            logLevel = SxbLog.SxbLogLevel.values()[logLevelI];
        } else {
            logLevel = SxbLog.SxbLogLevel.INFO;
        }
        // Applies the loaded level to SxbLog's static setting right away, so calling getCache
        // changes logging beyond this object.
        SxbLog.setLogLevel(logLevel);
    }

    private String user_identifier;
    private String user_pwd;
    /**
     * Not part of writeToCache or getCache, so it lives only in memory and is 0 in a new process.
     */
    private int id_status;
    private String user_classId;
    public String getUser_identifier() {
        return user_identifier;
    }

    private String room_id;

    /**
     * Read back as "50" when absent from the file, unlike the other strings, which read back as
     * null.
     */
    private String score;

    private String user_smallcount;
    private String user_bigcount;
    private String user_livecount;

    public String getUser_pwd() {
        return user_pwd;
    }

    public void setUser_pwd(String user_pwd) {
        this.user_pwd = user_pwd;
    }

    public void setUser_identifier(String user_identifier) {
        this.user_identifier = user_identifier;
    }

    /**
     * getIdStatus/setIdStatus and getId_status/setId_status read and write the same id_status
     * field, so either pair can be used.
     */
    public int getIdStatus() {
        return id_status;
    }

    public void setIdStatus(int id_status) {
        this.id_status = id_status;
    }

    public int getId_status() {
        return id_status;
    }

    public void setId_status(int id_status) {
        this.id_status = id_status;
    }

    public String getUser_classId() {
        return user_classId;
    }

    public void setUser_classId(String user_classId) {
        this.user_classId = user_classId;
    }

    /**
     * Balances are Strings; any arithmetic needs parsing by the caller, who must handle null after
     * clearCache or before anything was stored.
     */
    private String user_id;  //用户ID
    private String user_verify; //用户实名认证
    private String user_vip;//VIP用户
    private String user_money;//用户余额
    private String user_money2;//赠送余额
    private String user_alipay;//支付宝号码
    private String user_name;
    private String user_head;//头像
    private String user_username;	//用户名
    private String user_signed;	//个性签名
    /**
     * Named user_birsday here but persisted under the key "user_birthday", and user_profession is
     * stored under "user_profrssion"; the keys, not the field names, must stay matched between
     * writeToCache and getCache.
     */
    private String user_birsday;//生日
    private String user_sex;//性别

    private String user_company;//公司
    private String user_profession;//职业
    private String user_city;//城市
    private String user_sig;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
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

    public static MySelfInfo getOurInstance() {
        return ourInstance;
    }

    /**
     * Replacing the instance neither copies nor reloads data; the new object's fields hold
     * whatever it was built with until getCache fills them.
     */
    public static void setOurInstance(MySelfInfo ourInstance) {
        MySelfInfo.ourInstance = ourInstance;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getUser_bigcount() {
        return user_bigcount;
    }

    public void setUser_bigcount(String user_bigcount) {
        this.user_bigcount = user_bigcount;
    }

    public String getUser_smallcount() {
        return user_smallcount;
    }

    public void setUser_smallcount(String user_smallcount) {
        this.user_smallcount = user_smallcount;
    }

    public String getUser_livecount() {
        return user_livecount;
    }

    public void setUser_livecount(String user_livecount) {
        this.user_livecount = user_livecount;
    }


}
