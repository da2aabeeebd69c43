/*
 * Signs a user in with a name and password. onCreate prefills the name from the locally cached
 * MySelfInfo. The login button validates the input and posts the name with an MD5 hash of the
 * password. On a success code it copies the returned user onto the MySelfInfo singleton, writes it
 * to cache, then logs in to the IM service with the stored identifier and signature, and only a
 * successful IM login opens HomeActivity. The register and reset-password screens are started for
 * a result so the name can be refilled on return, and the back key logs out of IM and exits the
 * app.
 */
package com.bigdata.doctor.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bigdata.doctor.R;
import com.bigdata.doctor.app.BaseActivity;
import com.bigdata.doctor.bean.MySelfInfo;
import com.bigdata.doctor.helper.user.UserNetHelper;
import com.bigdata.doctor.utils.system.SystemUtil;
import com.tencent.TIMCallBack;
import com.tencent.TIMManager;
import com.tencent.qalsdk.util.MD5;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(value = R.id.input_user_name)
	private EditText input_user_name;
	@ViewInject(value = R.id.input_user_pwd)
	private EditText input_user_pwd;
	@ViewInject(value = R.id.login_btn)
	private Button login_btn;

	@ViewInject(value = R.id.go_register)
	private TextView go_register;
	@ViewInject(value = R.id.forget_pwd)
	private TextView forget_pwd;

	/**
	 * Also used as the request code for both child screens; onActivityResult compares the child's
	 * result code against this same 200.
	 */
	private final int RESULT_OK = 200;

	private final int REQUEST_PHONE_PERMISSIONS = 0;

	@SuppressWarnings("static-access")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must run before the listeners below, since the @ViewInject fields are null
		// until then.
		x.view().inject(this);

		login_btn.setOnClickListener(this);
		go_register.setOnClickListener(this);
		forget_pwd.setOnClickListener(this);

		setTitle("用户登录");
		Spanned reg = Html.fromHtml("<u>" + getResources().getString(R.string.go_register) + "</u>");
		// Loads the cached profile into the singleton first, so the last identifier can prefill
		// the name field.
		MySelfInfo.getInstance().getCache(mContext);
		input_user_name.setText(MySelfInfo.getInstance().getUser_identifier());
		go_register.setText(reg);


	}

	@Override
	public int getView() {
		return R.layout.activity_user_login;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.login_btn:
			final String user_name = input_user_name.getText().toString();
			final String user_pwd = input_user_pwd.getText().toString();
			// Checks run in order and stop at the first failure: empty fields first, then a
			// minimum of six characters each, so a name "abc12" (length 5) is rejected with the
			// username message.
			if (user_name.isEmpty() || user_pwd.isEmpty()) {
				ShowToast("用户名或密码不可为空");
				return;
			}

			if (user_name.length() < 6) {
				ShowToast("用户名不可小于6位");
				return;
			}
			if (user_pwd.length() < 6) {
				ShowToast("密码不可小于6位");
				return;
			}
            showProgressDialog("加载中。。。");
            MD5 md5 =new MD5();
            // The raw password is never put in the request; only this MD5 hash is sent as the
            // password field.
            String md_pwd = md5.toMD5(user_pwd);
			RequestParams params = new RequestParams("http://203.0.113.10/video/application/qcloudapi/login.php?");
			params.addBodyParameter("identifier", user_name);
			params.addBodyParameter("password", md_pwd);
			x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {

				@Override
				public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
					
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					ShowToast("登录错误"+ex.getMessage());

				}

				@Override
				public void onFinished() {
					// Runs after success or error, so the dialog closes once the HTTP reply is
					// handled, before the asynchronous IM login below completes.
					dismissProgressDialog();
				}

				@Override
				public void onSuccess(String result) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						int return_code = jsonObject.getInt("code");
						// Only code 1 continues to IM login; codes 0, 2, 3, 4 and 5 each show
						// their own toast, and any other code shows nothing.
						if (return_code == 1) {
							String User = jsonObject.getString("user");
							MySelfInfo mySelfInfo = JSON.parseObject(User, MySelfInfo.class);
							// Must run before the two reads below: imLogin takes the identifier
							// and signature from the singleton, which setCache fills and persists.
							setCache(mySelfInfo);
							String identifier = MySelfInfo.getInstance().getUser_identifier();
							String user_sig = MySelfInfo.getInstance().getUser_sig();
							UserNetHelper.imLogin(LoginActivity.this, identifier, user_sig, new Handler() {
								@Override
								public void handleMessage(Message msg) {
									super.handleMessage(msg);
									// 1: success, 0: failure, 2: timeout
									switch (msg.what) {
									case 1:
										ShowToast("登录成功");
										// LoginActivity is not finished here, so it stays under
										// HomeActivity in the back stack.
										Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
										startActivity(intent);
										break;
									case 0:
										ShowToast("登录失败");
										break;
									case 2:
										ShowToast("登录超时");
										break;
									default:
										break;
									}
								};
							});
						}

						if (return_code == 0) {
							ShowToast("登录失败");
						}
						if (return_code == 2) {
							ShowToast("手机号或者密码填写有误");
						}
						if (return_code == 3) {
							ShowToast("密码错误");
						}

						if (return_code == 4) {
							ShowToast("手机号未注册");
						}

						if (return_code == 5) {
							ShowToast("异常错误，稍后重试");
						}

					} catch (JSONException e) {
						// A malformed reply or a missing code or user key ends here; the user sees
						// no toast, only the dismissed dialog.
						e.printStackTrace();					}

				}

			});
			break;
		case R.id.go_register:
			Intent intent = new Intent(this, RegisterActivity.class);
			startActivityForResult(intent, RESULT_OK);
			break;
		case R.id.forget_pwd:
			Intent pwdintent = new Intent(this, ResetUserPswActivity.class);
			startActivityForResult(pwdintent, RESULT_OK);
			break;
		default:
			break;
		}
	}

	/**
	 * Copies each field of the parsed user onto the shared singleton rather than replacing the
	 * instance, so holders of getInstance see the new values, then persists it with writeToCache.
	 */
	private void setCache(MySelfInfo mySelfInfo) {
		MySelfInfo.getInstance().setUser_id(mySelfInfo.getUser_id());
		MySelfInfo.getInstance().setUser_classId(mySelfInfo.getUser_classId());
		MySelfInfo.getInstance().setUser_verify(mySelfInfo.getUser_verify());
		MySelfInfo.getInstance().setUser_vip(mySelfInfo.getUser_vip());
		MySelfInfo.getInstance().setUser_money(mySelfInfo.getUser_money());
		MySelfInfo.getInstance().setUser_money2(mySelfInfo.getUser_money2());
		MySelfInfo.getInstance().setUser_alipay(mySelfInfo.getUser_alipay());
		MySelfInfo.getInstance().setUser_name(mySelfInfo.getUser_name());
		MySelfInfo.getInstance().setUser_pwd(mySelfInfo.getUser_pwd());
		MySelfInfo.getInstance().setUser_head(mySelfInfo.getUser_head());
		MySelfInfo.getInstance().setUser_username(mySelfInfo.getUser_username());
		MySelfInfo.getInstance().setUser_signed(mySelfInfo.getUser_signed());
		MySelfInfo.getInstance().setUser_birsday(mySelfInfo.getUser_birsday());
		MySelfInfo.getInstance().setUser_sex(mySelfInfo.getUser_sex());
		MySelfInfo.getInstance().setUser_company(mySelfInfo.getUser_company());
		MySelfInfo.getInstance().setUser_profession(mySelfInfo.getUser_profession());
		MySelfInfo.getInstance().setUser_city(mySelfInfo.getUser_city());
		MySelfInfo.getInstance().setUser_sig(mySelfInfo.getUser_sig());
		MySelfInfo.getInstance().setUser_identifier(mySelfInfo.getUser_identifier());

		// The three counts are stored as the difference from fixed totals, not as received: a
		// smallcount of "10" is stored as "42", bigcount "1" as "5", livecount "0" as "2". The
		// strings must parse as integers, otherwise Integer.valueOf throws NumberFormatException,
		// which the JSONException handler in onSuccess does not catch.
		int smallCount = 52 - Integer.valueOf(mySelfInfo.getUser_smallcount());
		int bigCount = 6 - Integer.valueOf(mySelfInfo.getUser_bigcount());
		int liveCount = 2 - Integer.valueOf(mySelfInfo.getUser_livecount());

		MySelfInfo.getInstance().setUser_smallcount(smallCount + "");
		MySelfInfo.getInstance().setUser_bigcount(bigCount + "");
		MySelfInfo.getInstance().setUser_livecount(liveCount + "");
		MySelfInfo.getInstance().setScore(mySelfInfo.getScore());

		MySelfInfo.getInstance().writeToCache(this);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a child result code equal to 200 refills the name, reading the identifier the
		// singleton holds at that point.
		if (resultCode == RESULT_OK) {
			input_user_name.setText(MySelfInfo.getInstance().getUser_identifier());
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The IM logout is started asynchronously and the app exits right after, without waiting
		// for its callback.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 判断是否按下返回键
			TIMManager.getInstance().logout(new TIMCallBack() {
                @Override
                public void onError(int code, String desc) {
                    //错误码code和错误描述desc，可用于定位请求失败原因
                    Log.d("logout failed.code: ", code + " errmsg: " + desc);
                }
                @Override
                public void onSuccess() {
                }
            });
			SystemUtil.ExitApp(LoginActivity.this);
		}

		// Returning false for every key, including back, leaves the event to other handlers.
		return false;
	}

	void checkPermission() {
		List<String> pmList = new ArrayList<String>();
	}

}
