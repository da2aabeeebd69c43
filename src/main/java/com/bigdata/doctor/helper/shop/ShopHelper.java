/*
 * Sends every shop request through the private post method, which posts form fields with xUtils,
 * reads the integer code from the JSON reply and, on success, pulls out the text of one named
 * field. Each public method then either turns that text into beans with fastjson or reports only
 * the code. Placing an order chains two posts built from the same static WaitPayBean values, so
 * those values must be filled in before publishOrder is called. getInstance creates one shared
 * instance lazily.
 */
package com.bigdata.doctor.helper.shop;

import com.alibaba.fastjson.JSON;
import com.bigdata.doctor.bean.MySelfInfo;
import com.bigdata.doctor.bean.shop.AddressEditBean;
import com.bigdata.doctor.bean.shop.AddressOtherBean;
import com.bigdata.doctor.bean.shop.ShopCarBean;
import com.bigdata.doctor.bean.shop.ShopListBean;
import com.bigdata.doctor.bean.shop.ShopWaitPayBean;
import com.bigdata.doctor.bean.shop.WaitPayBean;
import com.bigdata.doctor.config.Constants;
import com.bigdata.doctor.config.NetConfig;
import com.bigdata.doctor.face.ShopFace;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 商城接口：商品、购物车、订单、收货地址。每个回调先给出服务器的 code（网络出错为 ERRORREQUEST）。
 */
public class ShopHelper {
	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static ShopHelper shopHelper;

	public static ShopHelper getInstance() {
		if (shopHelper == null) {
			shopHelper = new ShopHelper();
		}
		return shopHelper;
	}

	/**
	 * Bridge between post and each public method: code is the server's code or ERRORREQUEST, and
	 * data is the requested field's text, present only on success with a non-null key.
	 */
	private interface onBack {
		void onBack(int code, String data);
	}

	/**
	 * POST 请求；code 为 1 时把 key 对应的内容交给 back
	 */
	private void post(RequestParams params, final String key, final onBack back) {
		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				int code;
				String data = null;
				try {
					JSONObject json = new JSONObject(result);
					code = json.getInt("code");
					// A null key means the caller needs only the code, as in the add, remove and
					// delete requests.
					if (code == Constants.SUCCREQUEST && key != null) {
						// getString on a missing key throws JSONException, so a success reply
						// without the field becomes ERRORREQUEST in the catch below; for an array
						// value it returns the array's JSON text, e.g. a reply with "shop":[{...}]
						// yields "[{...}]" for parseArray.
						data = json.getString(key);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// A reply that is not JSON or has no integer code is reported the same way as
					// a network error.
					code = Constants.ERRORREQUEST;
				}
				back.onBack(code, data);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// Network and HTTP errors never carry data.
				back.onBack(Constants.ERRORREQUEST, null);
			}

			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}

	// 商品列表
	public void getShopList(int page, final ShopFace.onGetShopListResult result) {
		RequestParams params = new RequestParams(NetConfig.SHOPLIST_URL);
		params.addBodyParameter("page", page + "");
		post(params, "shop", new onBack() {
			@Override
			public void onBack(int code, String data) {
				// The list is parsed only on success; any other code passes null, so callers must
				// check the code before using the list.
				result.onShopList(code, code == Constants.SUCCREQUEST ? JSON.parseArray(data, ShopListBean.class) : null);
			}
		});
	}

	// 加入购物车
	public void addShopCar(String shop_id, String user_id, String num, final ShopFace.onAddCarResult result) {
		RequestParams params = new RequestParams(NetConfig.SHOPADDCAR_URL);
		params.addBodyParameter("shop_id", shop_id);
		params.addBodyParameter("user_id", user_id);
		params.addBodyParameter("num", num);
		post(params, null, new onBack() {
			@Override
			public void onBack(int code, String data) {
				result.onAddCar(code);
			}
		});
	}

	// 购物车列表
	public void getShopCar(String user_id, final ShopFace.onGetShopCarResult result) {
		RequestParams params = new RequestParams(NetConfig.SHOPADDCARLIST_URL);
		params.addBodyParameter("user_id", user_id);
		post(params, "cart_user", new onBack() {
			@Override
			public void onBack(int code, String data) {
				result.getShopCar(code, code == Constants.SUCCREQUEST ? JSON.parseArray(data, ShopCarBean.class) : null);
			}
		});
	}

	// 移出购物车
	public void delShopCar(String cart_id, final ShopFace.onShopDelResult result) {
		RequestParams params = new RequestParams(NetConfig.SHOPDELCAR_URL);
		params.addBodyParameter("cart_id", cart_id);
		post(params, null, new onBack() {
			@Override
			public void onBack(int code, String data) {
				result.onShopDel(code);
			}
		});
	}

	// 当前用户上次使用的收货地址
	public void getOrderAddr(final ShopFace.onShopPubResult result) {
		RequestParams params = new RequestParams(NetConfig.SHOPOTHERADDR_URL);
		// Takes the logged-in user from MySelfInfo instead of a parameter, and posts to the same
		// URL as getAnotherAddr.
		params.addBodyParameter("user_id", MySelfInfo.getInstance().getUser_id());
		post(params, "user_address", new onBack() {
			@Override
			public void onBack(int code, String data) {
				// Only the first address of the returned array is kept, parsed as AddressEditBean.
				result.onShopPub(code, code == Constants.SUCCREQUEST ? JSON.parseArray(data, AddressEditBean.class).get(0) : null);
			}
		});
	}

	// 用户的收货地址
	public void getAnotherAddr(String user_id, final ShopFace.onShopAnotherAddrResult result) {
		RequestParams params = new RequestParams(NetConfig.SHOPOTHERADDR_URL);
		params.addBodyParameter("user_id", user_id);
		post(params, "user_address", new onBack() {
			@Override
			public void onBack(int code, String data) {
				result.onShopAddrResult(code, code == Constants.SUCCREQUEST ? JSON.parseArray(data, AddressOtherBean.class) : null);
			}
		});
	}

	// WaitPayBean 中的订单信息
	private RequestParams orderParams(String url) {
		RequestParams params = new RequestParams(url);
		// Values come from WaitPayBean's static getters at the moment this runs, so each of the
		// two publishOrder requests sends whatever WaitPayBean holds at that time.
		params.addBodyParameter("user_id", WaitPayBean.getUser_id());
		params.addBodyParameter("ids", WaitPayBean.getIds());
		params.addBodyParameter("nums", WaitPayBean.getNums());
		params.addBodyParameter("money", WaitPayBean.getMoney());
		params.addBodyParameter("flag", WaitPayBean.getFlag());
		params.addBodyParameter("message", WaitPayBean.getMessage());
		params.addBodyParameter("address_name", WaitPayBean.getAddress_name());
		params.addBodyParameter("address_tel", WaitPayBean.getAddress_tel());
		params.addBodyParameter("address_city", WaitPayBean.getAddress_city());
		params.addBodyParameter("address_2", WaitPayBean.getAddress_2());
		return params;
	}

	/**
	 * 先取订单金额（分），再提交订单，回调给出金额和订单号
	 */
	public void publishOrder(final ShopFace.onShopPubMoneyResult result) {
		// The money step runs first, and the order is posted only from inside its success
		// callback, so the two requests never overlap.
		post(orderParams(NetConfig.SHOPPUBMONEY_URL), "money", new onBack() {
			@Override
			public void onBack(int code, String money) {
				// On failure the order request is skipped, and the callback gets the code, a zero
				// amount and no order number.
				if (code != Constants.SUCCREQUEST) {
					result.onShopPubMoney(code, 0, null);
					return;
				}
				// Parsed once and captured for the second callback.
				final int gross = Integer.valueOf(money);
				post(orderParams(NetConfig.SHOPPUBORDER_URL), "outTradeNo", new onBack() {
					@Override
					public void onBack(int code, String outTradeNo) {
						// code here comes from the order step, so a failed order still reports the
						// amount from the first step, with outTradeNo null.
						result.onShopPubMoney(code, gross, outTradeNo);
					}
				});
			}
		});
	}

	// 待付款订单
	public void waitPayOrder(String user_id, int page, final ShopFace.onShopWaitPayOrderResult result) {
		RequestParams params = new RequestParams(NetConfig.SHOPWAITPAY_URL);
		params.addBodyParameter("user_id", user_id);
		// The page number is sent as decimal text, e.g. 2 becomes "2".
		params.addBodyParameter("page", page + "");
		post(params, "cart_ready", new onBack() {
			@Override
			public void onBack(int code, String data) {
				result.onWaitPayResult(code, code == Constants.SUCCREQUEST ? JSON.parseArray(data, ShopWaitPayBean.class) : null);
			}
		});
	}

	// 已付款订单
	public void finishPayOrder(String user_id, int page, final ShopFace.onShopFinishPayOrderResult result) {
		RequestParams params = new RequestParams(NetConfig.SHOPFINISHPAY_URL);
		params.addBodyParameter("user_id", user_id);
		params.addBodyParameter("page", page + "");
		post(params, "cart_finish", new onBack() {
			@Override
			public void onBack(int code, String data) {
				// Paid orders are parsed with the same bean as unpaid ones; only the URL and the
				// reply field differ.
				result.onFinishPayResult(code, code == Constants.SUCCREQUEST ? JSON.parseArray(data, ShopWaitPayBean.class) : null);
			}
		});
	}

	// 删除订单
	public void delShopOrder(String cart_id, final ShopFace.onShopOrderDelResult result) {
		RequestParams params = new RequestParams(NetConfig.SHOPDELORDER_URL);
		params.addBodyParameter("cart_id", cart_id);
		post(params, null, new onBack() {
			@Override
			public void onBack(int code, String data) {
				result.onOrderDelResult(code);
			}
		});
	}
}
