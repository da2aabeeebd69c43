/*
 * Receives a refreshed profile for one user, or a list of profiles tagged with an int id.
 */
package com.bigdata.doctor.face;

import com.tencent.TIMUserProfile;

import java.util.List;

public interface ProfileView {
	void updateProfileInfo(TIMUserProfile info); // 用户信息更新
	void updateUserInfo(int id, List<TIMUserProfile> profile);
}
