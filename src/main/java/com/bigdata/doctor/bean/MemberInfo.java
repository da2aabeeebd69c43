package com.bigdata.doctor.bean;

/**
 * 直播间成员（MembersDialogView 的列表项）
 */
public class MemberInfo {
}
