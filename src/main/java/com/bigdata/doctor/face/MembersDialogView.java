/*
 * View contract through which a members dialog receives its list of member info.
 */
package com.bigdata.doctor.face;

import com.bigdata.doctor.bean.MemberInfo;

import java.util.ArrayList;

public interface MembersDialogView extends MvpView {
    void showMembersList(ArrayList<MemberInfo> m);
}
