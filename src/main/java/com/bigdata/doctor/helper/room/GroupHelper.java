/*
 * Loads a group's members through the Tencent IM group manager, collects each member's user id,
 * then requests those users' profiles and passes the profile list to the caller's callback. Both
 * requests are asynchronous, and the profile request starts only after the member list arrives.
 */
package com.bigdata.doctor.helper.room;

import android.content.Context;

import com.bigdata.doctor.face.AvChatFace;
import com.bigdata.doctor.utils.log.SxbLog;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMGroupManager;
import com.tencent.TIMGroupMemberInfo;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

/***********************************************************
 * 类 词 ： 群组辅助类
 ***********************************************************/

public class GroupHelper {
    /**
     * Replaced with a new list on each successful member fetch, so it holds the ids of the most
     * recent group loaded by this instance.
     */
    List<String> identifiers = null;
    private Context mContext;

    public GroupHelper(Context context)
    {
        mContext = context;
    }

    public void getGroupMembers(String group_id, final AvChatFace.Groupface groupface)
    {
        TIMGroupManager.getInstance().getGroupMembers(group_id, new TIMValueCallBack<List<TIMGroupMemberInfo>>() {
            @Override
            public void onError(int i, String s) {
                // Only the error code is logged; groupface is never called here, so the caller
                // gets no result.
                SxbLog.e("群组操作", "获取组成员失败" + i);
            }

            @Override
            public void onSuccess(List<TIMGroupMemberInfo> timGroupMemberInfos) {
                identifiers = new ArrayList<String>();
                for (int i = 0; i < timGroupMemberInfos.size(); i++)
                {
                    String user_id_g = timGroupMemberInfos.get(i).getUser();
                    identifiers.add(user_id_g);
                }
                // An empty group reports null to the caller rather than an empty list.
                if (identifiers == null || identifiers.size() == 0) {
                    groupface.getGroupMembers(null);
                } else {
                    // 根据成员 ID 拉取用户资料
                    TIMFriendshipManager.getInstance().getUsersProfile(identifiers, new TIMValueCallBack<List<TIMUserProfile>>() {
                        @Override
                        public void onError(int i, String s) {
                            // A failed profile lookup also reports null, so the caller cannot tell
                            // it apart from an empty group.
                            groupface.getGroupMembers(null);
                        }

                        @Override
                        public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                            groupface.getGroupMembers(timUserProfiles);
                        }
                    });
                }
            }
        });
    }
}
