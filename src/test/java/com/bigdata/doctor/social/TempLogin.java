package com.bigdata.doctor.social;

import com.bigdata.doctor.bean.MySelfInfo;
import com.tencent.TIMManager;
import com.tencent.TIMUser;

/** TEMPORARY until TestSupport.login lands. */
class TempLogin {
    static void login(String id) {
        MySelfInfo.getInstance().setUser_id(id);
        MySelfInfo.getInstance().setUser_identifier("13800000" + id);
        MySelfInfo.getInstance().setUser_head("/upload/head_" + id + ".png");
        MySelfInfo.getInstance().setUser_vip("0");
        TIMUser u = new TIMUser();
        u.setIdentifier("13800000" + id);
        TIMManager.getInstance().login(0, u, "", null);
    }
}
