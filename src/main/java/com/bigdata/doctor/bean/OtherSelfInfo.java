/*
 * Holds the signed-in user's profile and a few app settings in one process-wide instance, and
 * copies part of that state to and from the private SharedPreferences file "user_info".
 * writeToCache stores each cached field under a fixed key and commits the batch. getCache reads
 * the same keys back into the fields, falls back to INFO when the stored log-level number is out
 * of range, and then passes that level to SxbLog. clearCache empties the file but leaves the
 * in-memory fields alone. Callers share the object through getInstance, so a setter call changes
 * what every other holder of that instance reads.
 */
package com.bigdata.doctor.bean;

import android.content.Context;
import android.content.SharedPreferences;

import com.bigdata.doctor.utils.log.SxbLog;

/**
 *该对象用于上层APP存储个人信息，使用缓存保存信息
 */
public class OtherSelfInfo {
    private static final String TAG = OtherSelfInfo.class.getSimpleName();

    /**
     * id_status is reached through both getIdStatus/setIdStatus and getId_status/setId_status. It
     * has no cache key, so it lives only in memory.
     */
    private int id_status;

    /**
     * Ids, money values and dates are all kept as strings here, so any caller doing arithmetic or
     * comparisons must parse them first. An unset field is null.
     */
    private String user_classId;// 类型id
    private String user_id; // 用户id
    private String user_verify;// 状态
    private String user_vip;// vip
    private String user_money;
    private String user_money2;
    private String user_alipay;
    private String user_name;// 姓名
    private String user_pwd;// 密码
    private String user_head;// 头像
    private String user_username;
    private String user_signed;// 签名
    private String user_birsday;// 生日
    private String user_sex;// 性别
    private String user_company;// 公司
    private String user_profession;// 职业
    private String user_city;// 城市
    private String user_sig;
    private String user_identifier;

    private boolean bLiveAnimator;      //直播公告栏动画
    /**
     * writeToCache stores none of the fields from here down to is_delete, so their values last
     * only as long as the process.
     */
    private String user_strong;
    private String user_card;
    private String user_cardpic;
    private String user_hardcardpic;
    private String user_initTime;
    private String user_expireTime;
    private String user_date;
    private String concern1;
    private String concern2;
    private String count1;
    private String count2;
    private String concern;
    private String is_concern;
    private String is_delete;

    /**
     * -1 is both the starting value and what getCache loads when "user_room_num" is absent. After
     * clearCache followed by getCache it is back to -1.
     */
    private int myRoomNum = -1;

    /**
     * Null until setLogLevel or getCache assigns it. writeToCache calls ordinal() on it, so it
     * must be set before that call.
     */
    private SxbLog.SxbLogLevel logLevel;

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

    public SxbLog.SxbLogLevel getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(SxbLog.SxbLogLevel logLevel) {
        this.logLevel = logLevel;
    }

    //将信息写入缓存
    public void writeToCache(Context context) {
        // The file name "user_info" must match in writeToCache, clearCache and getCache, or reads
        // will miss the written data.
        SharedPreferences settings = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        // Every put below goes into this one editor and reaches the file together at commit.
        // Nothing is written before then.
        SharedPreferences.Editor editor = settings.edit();
        //将用户信息写入
        editor.putString("user_id",user_id);
        editor.putString("user_classId",user_classId);
        editor.putString("user_verify",user_verify);
        editor.putString("user_vip",user_vip);
        editor.putString("user_money",user_money);
        editor.putString("user_money2",user_money2);
        editor.putString("user_alipay",user_alipay);
        editor.putString("user_name",user_name);
        editor.putString("user_pwd",user_pwd);
        editor.putString("user_head", user_head);
        editor.putString("user_username",user_username);
        editor.putString("user_signed",user_signed);
        // The key is "user_birthday" while the field is user_birsday. getCache reads the same
        // literal, so the two strings must change together or the value is lost on reload.
        editor.putString("user_birthday",user_birsday);
        editor.putString("user_sex",user_sex);
        editor.putString("user_company",user_company);
        // The key "user_profrssion" is matched letter for letter in getCache. Changing the
        // spelling in only one place makes the profession read back as null.
        editor.putString("user_profrssion",user_profession);
        editor.putString("user_city",user_city);
        editor.putString("user_sig",user_sig);
        editor.putString("user_identifier", user_identifier);
        // Room number, animator flag and log level are the only non-string entries. getCache reads
        // them with the matching getInt and getBoolean, and a different type stored under the same
        // key would throw ClassCastException on read.
        editor.putInt("user_room_num", myRoomNum);
        editor.putBoolean("live_animator", bLiveAnimator);              //保存是否进行直播间公告栏动画
        // The level is stored by its enum ordinal. Reordering or inserting constants in
        // SxbLogLevel therefore changes which level a saved number maps to in getCache.
        editor.putInt("log_level", logLevel.ordinal());                 //保存log等级
        // commit writes synchronously on the calling thread before returning.
        editor.commit();
    }

    //清空缓存
    public void clearCache(Context context) {
        SharedPreferences settings = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // clear removes every key in "user_info", including log level, room number and animator
        // flag. This object's fields keep their values, so a later writeToCache would write them
        // all back.
        editor.clear();
        editor.commit();
    }

    //读取缓存
    public void getCache(Context context) {
        SharedPreferences sharedata = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        // Each missing string key reads back as null and overwrites the field. id_status,
        // user_strong, the card and time fields, and the concern, count and is_delete fields are
        // not read, so they keep their in-memory values.
        this.user_id = sharedata.getString("user_id", null);
        this.user_classId = sharedata.getString("user_classId", null);
        this.user_sig = sharedata.getString("user_sig", null);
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
        this.bLiveAnimator = sharedata.getBoolean("live_animator", false);      //读取是否进行直播间公共栏动画
        this.user_identifier = sharedata.getString("user_identifier", null);
        this.myRoomNum = sharedata.getInt("user_room_num", -1);
        // With no stored level the default is INFO's own ordinal, which passes the range check
        // below and maps back to INFO.
        int level = sharedata.getInt("log_level", SxbLog.SxbLogLevel.INFO.ordinal());
        // Any stored number below OFF's ordinal or above INFO's fails this test and becomes INFO.
        // A number inside the range is used as an index into values(), which returns the constant
        // whose ordinal equals it.
        if(level >= SxbLog.SxbLogLevel.OFF.ordinal() && level <= SxbLog.SxbLogLevel.INFO.ordinal()) {
            this.logLevel = SxbLog.SxbLogLevel.values()[level];
        }else{
            this.logLevel = SxbLog.SxbLogLevel.INFO;
        }

        // Reading the cache also changes SxbLog's level for the whole app. Calling this class's
        // setLogLevel or writeToCache does not.
        SxbLog.setLogLevel(logLevel);
    }

    public int getIdStatus() {
        return id_status;
    }

    public void setIdStatus(int id_status) {
        this.id_status = id_status;
    }

    /**
     * Created eagerly when the class loads. After setOurInstance, getInstance and getOurInstance
     * both return the replacement, while references obtained earlier still point at the old
     * object.
     */
    private static OtherSelfInfo ourInstance = new OtherSelfInfo();

    public static OtherSelfInfo getInstance() {
        return ourInstance;
    }

    public String getUser_identifier() {
        return user_identifier;
    }

    public void setUser_identifier(String user_identifier) {
        this.user_identifier = user_identifier;
    }

    public String getUser_pwd() {
        return user_pwd;
    }

    public void setUser_pwd(String user_pwd) {
        this.user_pwd = user_pwd;
    }

    /**
     * Same field as getIdStatus. Both accessor pairs read and write id_status.
     */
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

    public static OtherSelfInfo getOurInstance() {
        return ourInstance;
    }

    public static void setOurInstance(OtherSelfInfo ourInstance) {
        // Replacing the instance copies no fields and reloads nothing from the cache. The new
        // object carries only the state it was given.
        OtherSelfInfo.ourInstance = ourInstance;
    }

    public String getIs_delete() {
        return is_delete;
    }

    public void setIs_delete(String is_delete) {
        this.is_delete = is_delete;
    }

    public String getUser_strong() {
        return user_strong;
    }

    public void setUser_strong(String user_strong) {
        this.user_strong = user_strong;
    }

    public String getUser_card() {
        return user_card;
    }

    public void setUser_card(String user_card) {
        this.user_card = user_card;
    }

    public String getUser_cardpic() {
        return user_cardpic;
    }

    public void setUser_cardpic(String user_cardpic) {
        this.user_cardpic = user_cardpic;
    }

    public String getUser_hardcardpic() {
        return user_hardcardpic;
    }

    public void setUser_hardcardpic(String user_hardcardpic) {
        this.user_hardcardpic = user_hardcardpic;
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

    public String getConcern1() {
        return concern1;
    }

    public void setConcern1(String concern1) {
        this.concern1 = concern1;
    }

    public String getConcern2() {
        return concern2;
    }

    public void setConcern2(String concern2) {
        this.concern2 = concern2;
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

    public String getConcern() {
        return concern;
    }

    public void setConcern(String concern) {
        this.concern = concern;
    }

    public String getIs_concern() {
        return is_concern;
    }

    public void setIs_concern(String is_concern) {
        this.is_concern = is_concern;
    }
}
