package com.bigdata.doctor.config;

import com.bigdata.doctor.bean.LayerBean;

import java.util.List;

/**
 * 常量
 */
public class Constants {
	/** 服务器返回 code：成功 */
	public static final int SUCCREQUEST = 1;
	/** 服务器返回 code：失败 */
	public static final int FAILREQUEST = 0;
	/** 网络请求出错 */
	public static final int ERRORREQUEST = -1;
	/** 主播公约页的请求码和返回码 */
	public static final int AGREEMENTCODE = 100;
	/** 收货地址页的请求码和返回码 */
	public static final int ResultCode = 200;
	/** 选择国家区号的来源：1 注册，2 找回/修改密码，3 其它 */
	public static int MSG_INTENT_FLAG = 0;
	/** 开播时上传的用户地址 */
	public static String USER_ADDRESS = "";
	/** 当前页面的广告位 */
	public static List<LayerBean> layers;
}
