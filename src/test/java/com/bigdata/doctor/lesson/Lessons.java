package com.bigdata.doctor.lesson;

import com.bigdata.doctor.bean.MySelfInfo;

import java.util.Map;

import backend.Backend;

/** The lesson tests' way in. TEMPORARY until TestSupport.login lands: the state LoginActivity leaves. */
class Lessons {
    static void login(String phone) {
        Map<String, Object> u = Backend.get().store().find("users", "user_identifier", phone);
        MySelfInfo me = MySelfInfo.getInstance();
        me.setUser_id(String.valueOf(u.get("user_id")));
        me.setUser_identifier(phone);
        me.setUser_vip(String.valueOf(u.get("user_vip")));
        me.setUser_money(String.valueOf(u.get("user_money")));
        me.setUser_bigcount(String.valueOf(6 - Integer.parseInt(String.valueOf(u.get("user_bigcount")))));
        me.setUser_head(String.valueOf(u.get("user_head")));
    }
}
