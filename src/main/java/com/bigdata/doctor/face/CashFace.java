/*
 * Declares a single callback that delivers a payment outcome as an int code and a message.
 */
package com.bigdata.doctor.face;

public class CashFace {
	public interface onWxPayResult{
		public void onBackPlayer(int code, String msg);
	}
}
