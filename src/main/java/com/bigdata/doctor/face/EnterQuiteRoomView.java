/*
 * View callbacks for entering and leaving a room, and for member join, leave and already-present
 * events, each carrying an array of member ids.
 */
package com.bigdata.doctor.face;

import com.bigdata.doctor.bean.LiveInfoJson;

public interface EnterQuiteRoomView extends MvpView{
	void enterRoomComplete(int id, boolean succ);
	void quiteRoomComplete(int id, boolean succ, LiveInfoJson info);
	void memberJoinLive(String[] ids);
	void memberQuiteLive(String[] ids);
	void alreadyInLive(String[] ids);
}
