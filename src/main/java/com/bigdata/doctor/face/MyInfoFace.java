/*
 * Declares result callbacks for personal-page operations such as profile updates, picture upload,
 * VIP opening, cash withdrawal, and recharge and withdrawal lists. Each reports an int state,
 * along with a message string, a path or a bean list where the operation returns data.
 */
package com.bigdata.doctor.face;

import com.bigdata.doctor.bean.ApplyCashBean;
import com.bigdata.doctor.bean.RechargeBean;
import com.bigdata.doctor.bean.mine.MyRechargeBean;

import java.util.List;

public class MyInfoFace {
	/**
	 * 个人页 方法回调
	 * 
	 */
	public interface updateInfo {
		public void onResult(int state);
	}

	public interface uploadPic {
		public void onResult(int state, String path);
	}

	public interface openVIP {
		public void onResult(int state, String s);
	}

	public interface goCash {
		public void onResult(int state, String s);
	}

	public interface getRecharge {
		public void onResult(int state, List<MyRechargeBean> beans, String s);
	}

	public interface getRechargeList {
		public void onResult(int state, List<RechargeBean> beans, String s);
	}

	public interface getRechargeCash {
		public void onResult(int state);
	}

	public interface getApplyCashList {
		public void onResult(int state, String s, List<ApplyCashBean> beans);
	}

	public interface getApplyCash {
		public void onResult(int state);
	}
}
