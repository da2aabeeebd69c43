/*
 * Only stores the ProfileView passed to its constructor; it has no methods.
 */
package com.bigdata.doctor.helper.room;

import com.bigdata.doctor.face.ProfileView;

/**
 * 用户资料辅助类，结果回调给 ProfileView
 */
public class ProfileInfoHelper {
    private ProfileView mView;

    public ProfileInfoHelper(ProfileView view) {
        mView = view;
    }
}
