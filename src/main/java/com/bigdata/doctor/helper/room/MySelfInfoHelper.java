/*
 * Sends the current user's account actions to the backend as xUtils HTTP posts: profile edits,
 * avatar upload, VIP and balance payments, recharge and withdrawal history, room head counts and
 * red packet claims. Most requests identify the user through MySelfInfo, parse the JSON reply in
 * the callback, and pass the integer "code" and any extracted fields to an interface the caller
 * supplies. The singleton keeps the last Context passed to getInstance for toasts and cache
 * writes, and all requests share the code and path fields. Network errors only show a toast and
 * never reach the caller, except in uploadPic and backPlayerRedPac.
 */
package com.bigdata.doctor.helper.room;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.MimeTypeMap;

import com.alibaba.fastjson.JSON;
import com.bigdata.doctor.bean.ApplyCashBean;
import com.bigdata.doctor.bean.MySelfInfo;
import com.bigdata.doctor.bean.RechargeBean;
import com.bigdata.doctor.bean.mine.MyRechargeBean;
import com.bigdata.doctor.config.Constants;
import com.bigdata.doctor.face.CashFace;
import com.bigdata.doctor.face.MyInfoFace;
import com.bigdata.doctor.utils.ToastUtils;
import com.bigdata.doctor.utils.image.ImageUtils;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MySelfInfoHelper {
	/**
	 * Created on the first getInstance call and kept afterwards.
	 */
	public static MySelfInfoHelper infoHelper;
	/**
	 * Replaced on every getInstance call, so toasts, dialogs and the cache write use the Context
	 * of the most recent caller.
	 */
	public static Context mContext;
	/**
	 * Reply code of whichever request parsed last; each callback sets it and then reads it back at
	 * once to report it.
	 */
	private int code = 0;
	/**
	 * Server path of the last successful image upload.
	 */
	private String path = "";
	
	/**
	 * The Context is stored before the null check, so it is refreshed even when the instance
	 * already exists.
	 */
	public  static MySelfInfoHelper getInstance(Context context) {
		mContext = context;
		if(infoHelper == null){
			 infoHelper = new MySelfInfoHelper();
		}
		return infoHelper;
	}
	//更改信息
	public void updateMyInfo(final String status,final String value,final MyInfoFace.updateInfo info){
		// Fields are sent as a form body: status selects what to edit, and value carries the new
		// content under the "isisvalue" key.
		RequestParams params =new RequestParams("http://203.0.113.10/video/application/app/user_edit.php?");
		params.addBodyParameter("status", status);
		params.addBodyParameter("user_id", MySelfInfo.getInstance().getUser_id());
		params.addBodyParameter("isisvalue", value);

		// xUtils runs the post asynchronously and calls the methods below when the reply or an
		// error arrives.
		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					code = new JSONObject(result).getInt("code");
					// For status "1" with code 1, value is taken as the new head image, stored in
					// MySelfInfo and written to the cache.
					if(status.equals("1") && code == 1){
						MySelfInfo.getInstance().setUser_head(value);
						MySelfInfo.getInstance().writeToCache(mContext);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// A reply that is not JSON, or has no integer "code", is reported as 3.
					code = 3;
				}

				info.onResult(code);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// Transport errors only show a toast; info.onResult is not called.
				ToastUtils.showMessage(mContext, "请求出错"+ex.getMessage());
			}

			@Override
			public void onCancelled(CancelledException cex) {

			}

			@Override
			public void onFinished() {
				// Runs after both success and error, and closes the loading dialog only for status
				// "1".
				if(status.equals("1")){  ToastUtils.showLoadingDialog(mContext, false);}
			}
		});
	}
	//传入地址 上传图片
	public void uploadPic(String uri,final MyInfoFace.uploadPic pic ){
		// Posts the image at a local file path as the multipart field "pic", then reports the code
		// and the server path.
		RequestParams params=new RequestParams("http://203.0.113.10/video/application/app/upload_img.php?");

		File file=new File(uri);
		//读取图片度数
		int degree= ImageUtils.readPictureDegree(uri);
		if(degree!=0){
			//图片翻转
			Bitmap bitmap= ImageUtils.getImage(uri);
			boolean saved= ImageUtils.saveBitmap2file(ImageUtils.toturn(bitmap, degree), uri);
			// If the rotated image can't be saved, the upload is skipped and pic is never called
			// back.
			if(!saved){
				ToastUtils.showMessage(mContext,"图片错误");
				return;
			}
		}
		MimeTypeMap mimeTypeMap=MimeTypeMap.getSingleton();
		// The MIME type is always looked up for "png", whatever the file's real format.
		String type=mimeTypeMap.getMimeTypeFromExtension("png");
		params.setMultipart(true);//有上传文件时使用multipart表单, 否则上传原始文件流.
		params.addBodyParameter("pic", file,type);
		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					code = new JSONObject(result).getInt("code");
					if(code==1){
						// The path is read from the reply only when code is 1.
						path = new JSONObject(result).getString("path");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// Unparseable replies report Constants.ERRORREQUEST with an empty path, the
					// same pair used for network errors below.
					code = Constants.ERRORREQUEST;
					path = "";
				}

				pic.onResult(code, path);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				pic.onResult(Constants.ERRORREQUEST, "");
			}

			@Override
			public void onCancelled(CancelledException cex) {

			}

			@Override
			public void onFinished() {

			}
		});
	}
	//开通vip 请求金额和方式
	public void requestPay(String money, String way, final MyInfoFace.openVIP vip){
		// Posts the user id, amount and payment method for a VIP order, and reports the code with
		// the trade number.
		RequestParams params=new RequestParams("http://203.0.113.10/video/application/app/vip.php?");
		params.addBodyParameter("user_id", MySelfInfo.getInstance().getUser_id());
		params.addBodyParameter("money", money);
		params.addBodyParameter("way", way);

		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					code = new JSONObject(result).getInt("code");
					String outTradeNo="";
					// outTradeNo is read only on code 1, so any other code reaches the caller with
					// an empty string.
					if(code==1){
						outTradeNo = new JSONObject(result).getString("outTradeNo");
					}
					vip.onResult(code,outTradeNo);
				} catch (JSONException e) {
					// A parse failure is logged and clears path, but vip.onResult is not called.
					e.printStackTrace();
					path = "";
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				ToastUtils.showMessage(mContext, "请求出错"+ex.getMessage());
			}

			@Override
			public void onCancelled(CancelledException cex) {

			}

			@Override
			public void onFinished() {

			}
		});
	}
	//充值
	public void goCash(String money, String way, String isSum , final MyInfoFace.goCash cash){
		// Same shape as requestPay, with an extra "sum" field, posted to the recharge endpoint.
		RequestParams params=new RequestParams("http://203.0.113.10/video/application/app/recharge.php?");
		params.addBodyParameter("user_id", MySelfInfo.getInstance().getUser_id());
		params.addBodyParameter("money", money);
		params.addBodyParameter("way", way);
		params.addBodyParameter("sum", isSum);

		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					code = new JSONObject(result).getInt("code");
					String outTradeNo="";
					if(code==1){
						outTradeNo = new JSONObject(result).getString("outTradeNo");
					}
					// Reached only if parsing succeeds; parse errors below are logged without
					// calling cash.
					cash.onResult(code,outTradeNo);
				} catch (JSONException e) {
					e.printStackTrace();
					path = "";
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				ToastUtils.showMessage(mContext, "请求出错"+ex.getMessage());
			}

			@Override
			public void onCancelled(CancelledException cex) {

			}

			@Override
			public void onFinished() {

			}
		});
	}
	//用户充值记录
	public void getRecharge(final MyInfoFace.getRecharge recharge){

		// Same endpoint as goCash, but only user_id is sent, and the reply is read as the recharge
		// history.
		RequestParams params=new RequestParams("http://203.0.113.10/video/application/app/recharge.php?");
		params.addBodyParameter("user_id", MySelfInfo.getInstance().getUser_id());

		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					// A reply with no "code" text anywhere in it is taken as success (code 1) and
					// parsed for data.
					if(result.contains("code")){
						code = new JSONObject(result).getInt("code");
					}else{
						code=1;
					}
					//返回数据
					List<MyRechargeBean> rechargeBeen = null;
					String usermoney="0";
					if(code == 1){
                         String val=new JSONObject(result).getString("recharge");
						 usermoney=new JSONObject(result).getString("money");
						// "recharge" holds a JSON array string that fastjson turns into
						// MyRechargeBean items; "money" is the balance as text.
						rechargeBeen=JSON.parseArray(val, MyRechargeBean.class);
					}
					// For any code other than 1, the caller gets a null list and the balance "0".
					recharge.onResult(code,rechargeBeen,usermoney);
				} catch (JSONException e) {
					// JSON errors, including a missing "recharge" or "money" key on code 1, end
					// here without calling the callback.
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				ToastUtils.showMessage(mContext, "请求出错"+ex.getMessage());
			}

			@Override
			public void onCancelled(CancelledException cex) {

			}

			@Override
			public void onFinished() {

			}
		});

	}
	//充值转账
	public void rechargeCash(String money , final MyInfoFace.getRechargeCash rechargeCash){
		// Posts user_id and an amount; the caller gets only the reply code, and nothing on a parse
		// or network failure.
		RequestParams params=new RequestParams("http://203.0.113.10/video/application/app/recharge_cashing.php?");
		params.addBodyParameter("user_id", MySelfInfo.getInstance().getUser_id());
		params.addBodyParameter("money", money);
		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					code = new JSONObject(result).getInt("code");
					rechargeCash.onResult(code);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				ToastUtils.showMessage(mContext, "请求出错"+ex.getMessage());
			}

			@Override
			public void onCancelled(CancelledException cex) {

			}

			@Override
			public void onFinished() {

			}
		});
	}
	//查看充值列表
	public void rechargeCashList(final MyInfoFace.getRechargeList rechargeList){
		// Follows the getRecharge pattern against another endpoint and returns RechargeBean items,
		// the balance text and the code.
		RequestParams params=new RequestParams("http://203.0.113.10/video/application/app/recharge_turn.php?");
		params.addBodyParameter("user_id", MySelfInfo.getInstance().getUser_id());
		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					// The same "code" text test as in getRecharge: a reply without it counts as
					// success.
					if(result.contains("code")){
						code = new JSONObject(result).getInt("code");
					}else{
						code=1;
					}
					//返回数据
					List<RechargeBean> rechargeBeen = null;
					String usermoney="0";
					if(code == 1){
						String val=new JSONObject(result).getString("recharge");
						 usermoney=new JSONObject(result).getString("money");
						rechargeBeen=JSON.parseArray(val, RechargeBean.class);
					}
					rechargeList.onResult(code,rechargeBeen,usermoney);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				ToastUtils.showMessage(mContext, "请求出错"+ex.getMessage());
			}

			@Override
			public void onCancelled(CancelledException cex) {

			}

			@Override
			public void onFinished() {

			}
		});
	}

	//申请提现
	public void goWithDrawal(String money ,String userinfo, final MyInfoFace.getApplyCash applyCash){
		// Submits a withdrawal amount; the userinfo argument is sent under the "num" key.
		RequestParams params=new RequestParams("http://203.0.113.10/video/application/app/cash.php?");
		params.addBodyParameter("user_id", MySelfInfo.getInstance().getUser_id());
		params.addBodyParameter("money", money);
		params.addBodyParameter("num", userinfo);
		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					// Only the code is passed on; a reply that does not parse never reaches
					// applyCash.
					code = new JSONObject(result).getInt("code");
					applyCash.onResult(code);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				ToastUtils.showMessage(mContext, "请求出错"+ex.getMessage());
			}

			@Override
			public void onCancelled(CancelledException cex) {

			}

			@Override
			public void onFinished() {

			}
		});
	}

	//申请提现列表
	public void applyCashList( final MyInfoFace.getApplyCashList applyCashList){
		// Fetches withdrawal records using the same "code"-text and code-1 rules as getRecharge,
		// parsing ApplyCashBean items.
		RequestParams params=new RequestParams("http://203.0.113.10/video/application/app/cash_list.php?");
		params.addBodyParameter("user_id", MySelfInfo.getInstance().getUser_id());
		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					if(result.contains("code")){
						code = new JSONObject(result).getInt("code");
					}else{
						code=1;
					}
					//返回数据
					List<ApplyCashBean> rechargeBeen = null;
					// Unlike the other list calls, the balance defaults to null here, and the
					// callback gets the code, then the balance, then the list.
					String usermoney=null;
					if(code == 1){
						String val=new JSONObject(result).getString("recharge");
						 usermoney=new JSONObject(result).getString("money");
						rechargeBeen=JSON.parseArray(val, ApplyCashBean.class);
					}
					applyCashList.onResult(code,usermoney,rechargeBeen);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				ToastUtils.showMessage(mContext, "请求出错"+ex.getMessage());
			}

			@Override
			public void onCancelled(CancelledException cex) {

			}

			@Override
			public void onFinished() {

			}
		});
	}
	//记录房间人数，房间号
	public void uploadRoomNum(String roomid,String num,String user_identifier){
		// Reports room id, head count and user identifier; the reply to a successful post is
		// ignored.
		RequestParams params=new RequestParams("http://203.0.113.10/video/application/app/room_num.php?");
		params.addBodyParameter("room_id", roomid);
		params.addBodyParameter("num", num);
		params.addBodyParameter("user_identifier", user_identifier);
		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
			}
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				ToastUtils.showMessage(mContext, "请求出错"+ex.getMessage());
			}

			@Override
			public void onCancelled(CancelledException cex) {

			}

			@Override
			public void onFinished() {
			}
		});
	}
	//领取红包
	public void backPlayerRedPac(String money,String flag,String user_id, final CashFace.onWxPayResult wxPayResult){
		// Here user_id comes from the argument, not from MySelfInfo.
		RequestParams params=new RequestParams("http://203.0.113.10/video/application/app/2/roombigmoney.php?");
		params.addBodyParameter("money", money);
		params.addBodyParameter("flag", flag);
		params.addBodyParameter("user_id", user_id);
		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					// This local code shadows the field, so this request never changes the shared
					// code.
					int code = new JSONObject(result).getInt("code");
					String out_trade_no="";
					// Success is tested against Constants.SUCCREQUEST, not the literal 1 used
					// elsewhere, and only then is the trade number read.
					if(code== Constants.SUCCREQUEST){
						out_trade_no=new JSONObject(result).getString("roombigmoney_outtradeno");
					}
				    wxPayResult.onBackPlayer(code,out_trade_no);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// A network failure passes Constants.ERRORREQUEST both as the code and, as text,
				// in place of the trade number.
				wxPayResult.onBackPlayer(Constants.ERRORREQUEST,Constants.ERRORREQUEST+"");
			}

			@Override
			public void onCancelled(CancelledException cex) {

			}

			@Override
			public void onFinished() {

			}
		});
	}
}
