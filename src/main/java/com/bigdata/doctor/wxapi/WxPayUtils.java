package com.bigdata.doctor.wxapi;

import android.content.Context;

import com.bigdata.doctor.utils.data.SharedPreferUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.UUID;

/**
 * 微信支付：把服务器下好的订单交给微信。支付结果由微信回调 WXPayEntryActivity，存入
 * SharedPreferUtils.PutWXPay，调起支付的界面在 onResume 里读取。
 * 商品描述、金额（分）和回调地址属于微信侧的统一下单；服务器的订单号作为预支付单交给微信，
 * 到账由微信通知 notifyUrl 后服务器完成。
 */
public class WxPayUtils {
	public static final String APP_ID = "YOUR_WX_APP_ID";
	private static final String MCH_ID = "YOUR_WX_MCH_ID";
	private static final String API_KEY = "YOUR_WX_API_KEY";

	private Context context;
	private String body;
	private String totalFee;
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
		req.prepayId = outTradeNo;
		req.packageValue = "Sign=WXPay";
		req.nonceStr = UUID.randomUUID().toString().replace("-", "");
		req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
		req.extData = body;
		req.sign = md5("appid=" + req.appId + "&noncestr=" + req.nonceStr + "&package=" + req.packageValue
				+ "&partnerid=" + req.partnerId + "&prepayid=" + req.prepayId + "&timestamp=" + req.timeStamp
				+ "&key=" + API_KEY);
		if (!api.sendReq(req)) {
			// 微信未能接收订单：下次回到支付界面时提示支付失败
			SharedPreferUtils.PutWXPay(context, BaseResp.ErrCode.ERR_SENT_FAILED);
		}
	}

	private static String md5(String s) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			return String.format("%032X", new BigInteger(1, d));
		} catch (Exception e) {
			return "";
		}
	}
}
