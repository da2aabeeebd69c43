/*
 * Builds a signed PayReq from the order data given to the constructor and sends it to the WeChat
 * app through the SDK. Each startPay call creates and registers a fresh IWXAPI.
 */
package com.bigdata.doctor.wxapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.security.MessageDigest;
import java.util.UUID;

/**
 * 微信支付：把服务器下的订单（商户订单号）交给微信。没有回调，支付结果由 WXPayEntryActivity
 * 经 SharedPreferUtils.PutWXPay 存下，调用页面在 onResume 里读取。
 */
public class WxPayUtils {
	/** 微信开放平台应用 id、商户号和 API 密钥（商户自己的值） */
	public static final String APP_ID = "YOUR_WX_APP_ID";
	private static final String MCH_ID = "YOUR_WX_MCH_ID";
	private static final String API_KEY = "YOUR_WX_API_KEY";

	private Context context;
	private String body;
	private String totalFee;//分
	private String notifyUrl;
	private String outTradeNo;

	public WxPayUtils(Context context, String body, String totalFee, String notifyUrl, String outTradeNo) {
		this.context = context;
		this.body = body;
		this.totalFee = totalFee;
		this.notifyUrl = notifyUrl;
		this.outTradeNo = outTradeNo;
	}

	public void startPay() {
		IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID);
		api.registerApp(APP_ID);
		PayReq req = new PayReq();
		req.appId = APP_ID;
		req.partnerId = MCH_ID;
		// The outTradeNo passed to the constructor is sent in the prepayId field.
		req.prepayId = outTradeNo;
		// A random UUID without its dashes gives a 32-character hex nonce.
		req.nonceStr = UUID.randomUUID().toString().replace("-", "");
		// Seconds since the epoch.
		req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
		req.packageValue = "Sign=WXPay";
		// These order values travel in extData and are not part of the signed string.
		req.extData = "body=" + body + "&total_fee=" + totalFee + "&notify_url=" + notifyUrl;
		// The signed string lists the fields in alphabetical key order and ends with &key= and
		// API_KEY. Its MD5, in uppercase hex, becomes the sign.
		req.sign = md5("appid=" + req.appId + "&noncestr=" + req.nonceStr + "&package=" + req.packageValue
				+ "&partnerid=" + req.partnerId + "&prepayid=" + req.prepayId + "&timestamp=" + req.timeStamp
				+ "&key=" + API_KEY);
		api.sendReq(req);
	}

	private static String md5(String text) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
				// Each byte becomes two uppercase hex digits, negative bytes included, giving 32
				// characters for the 16-byte digest.
				sb.append(String.format("%02X", b));
			}
			return sb.toString();
		} catch (Exception e) {
			// The checked exceptions from getInstance and getBytes are rethrown as unchecked.
			throw new IllegalStateException(e);
		}
	}
}
