/*
 * Callback pair for a newly received IM message and for a conversation list refresh.
 */
package com.bigdata.doctor.face;

import com.tencent.TIMMessage;

public interface TimMessageFace {
	public void onNewMsg( TIMMessage msg);
	public void onRefreshCon();
}
