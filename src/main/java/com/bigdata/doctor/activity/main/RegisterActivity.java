/*
 * Registers a new user. The screen collects the user name (checked as a phone number when a code
 * is requested), password, company and real name, requests an SMS verification code, and posts the
 * registration with the password MD5-hashed. Picking a country goes through MobileCodeActivity
 * with Constants.MSG_INTENT_FLAG set to 1. The returned calling code is kept in mobileCode and
 * sent with later code requests. The TimeCount countdown starts only after the server confirms a
 * code was sent. On successful registration, the identifier is stored in MySelfInfo and the screen
 * finishes with RESULT_OK.
 */
package com.bigdata.doctor.activity.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigdata.doctor.R;
import com.bigdata.doctor.app.BaseActivity;
import com.bigdata.doctor.bean.MySelfInfo;
import com.bigdata.doctor.bean.mine.MobileCodeBean;
import com.bigdata.doctor.config.Constants;
import com.bigdata.doctor.utils.data.DataConverUtils;
import com.bigdata.doctor.utils.time.TimeUtil;
import com.tencent.qalsdk.util.MD5;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
	private String TAG = "Register";
	/**
	 * These views are bound by x.view().inject in onCreate and stay null until it runs.
	 */
	@ViewInject(R.id.input_user_name)
	private EditText input_user_name;

	@ViewInject(R.id.input_user_pwd)
	private EditText input_user_pwd;

	@ViewInject(R.id.send_Vcode)
	private TextView send_Vcode;

	@ViewInject(R.id.input_Vcode)
	private EditText input_Vcode;

	@ViewInject(R.id.register_btn)
	private Button register_btn;

	@ViewInject(R.id.input_company_name)
	private EditText input_company_name;

	@ViewInject(R.id.input_real_name)
	private EditText input_real_name;

	@ViewInject(R.id.code_layout)
	private LinearLayout code_layout;
	@ViewInject(R.id.contry_name)
	private TextView contry_name;
	
	/**
	 * This private constant hides Activity.RESULT_OK (-1) with 200. It is used both as the request
	 * code for the picker and as the result code after a successful registration.
	 */
	private static final int RESULT_OK = 200;
	/**
	 * Counts down 60 seconds, ticking once per second.
	 */
	private TimeCount time = new TimeCount(60000, 1000);
	private String enCode = "UTF-8";
	/**
	 * Defaults to "86" until a country is chosen in the picker.
	 */
	private  String mobileCode = "86";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must run before the listeners below are attached, or the fields are still
		// null.
		x.view().inject(this);
		register_btn.setOnClickListener(this);
		send_Vcode.setOnClickListener(this);
		code_layout.setOnClickListener(this);
		setLeftBack();
		setTitle("用户注册");
	}
	@Override
	public int getView() {
		return R.layout.activity_user_register;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 选择国家区号
		case R.id.code_layout:
			// The flag is set before the picker starts, because the picker reads it to build its
			// result.
			Constants.MSG_INTENT_FLAG = 1;
			Intent intent = new Intent(RegisterActivity.this,MobileCodeActivity.class);
			startActivityForResult(intent, RESULT_OK);
			break;
		// 获取验证码
		case R.id.send_Vcode:
			String user_phone = input_user_name.getText().toString();
			// The number must be non-empty and pass DataConverUtils.isMobile before any request is
			// made.
			if (!user_phone.isEmpty() && DataConverUtils.isMobile(user_phone)) {
				String text = send_Vcode .getText().toString();
				// The button's own label acts as the guard. Only the initial label or the resend
				// label set by TimeCount.onFinish allow a request. While counting down, the label
				// shows seconds, so taps do nothing.
				if (text.equals("发送验证码") || text.equals("重新发送")) {
					sendVcodeData(user_phone);
				}
			} else {
				ShowToast("请检查用户名");
			}
			break;
		// 注册
		case R.id.register_btn:
			String vCode_edit = input_Vcode.getText().toString();
			if (vCode_edit.isEmpty()) {
				ShowToast("请填写验证码");
				break;
			}
			String user_name = input_user_name.getText().toString();
			String user_pwd = input_user_pwd.getText().toString();
			String company_name = input_company_name.getText().toString();
			String real_name = input_real_name.getText().toString();
			if (user_name.isEmpty() || user_pwd.isEmpty()) {
				ShowToast("用户名或密码不可为空");
				break;
			}
			// Both length checks run only after the emptiness check has passed.
			if (user_name.length() < 6) {
				ShowToast("用户名不可小于6位");
				break;
			}
			if (user_pwd.length() < 6) {
				ShowToast("密码不可小于6位");
				break;
			}
			if (company_name.isEmpty()) {
				ShowToast("公司名称不可为空");
				break;
			}
			if (real_name.isEmpty()) {
				ShowToast("姓名不可为空");
				break;
			}
			showProgressDialog("注册中。。。");
			MD5 md = new MD5();
			// Only the MD5 hash of the password is added to the request body.
			final String md_pwd = md.toMD5(user_pwd);
			RequestParams params = new RequestParams("http://203.0.113.10/video/application/qcloudapi/register.php?");
			params.addBodyParameter("identifier", user_name);
			params.addBodyParameter("password", md_pwd);
			params.addBodyParameter("compay", company_name);
			params.addBodyParameter("name", real_name);
			params.addBodyParameter("vcode", vCode_edit);
			x.http().post(params, new CommonCallback<String>() {
				@Override
				public void onSuccess(String result) {
					try {
						JSONObject object = new JSONObject(result);
						int return_code = object.getInt("code");
						// Only code 1 counts as success. The other known codes show a message and
						// keep the screen open, and unknown codes are ignored.
						switch (return_code) {
						case 1:
							ShowToast("注册成功");
							MySelfInfo.getInstance().setUser_identifier(user_name);
							// Returns the class's own RESULT_OK, which is 200, not the platform's
							// -1.
							setResult(RESULT_OK);
							finish();
							break;
						case 0:
							ShowToast("注册失败");
							break;
						case 2:
							ShowToast("信息输入不全");
							break;
						case 4:
							ShowToast("手机号已经注册");
							break;
						case 3:
							ShowToast("异常错误");
							break;
						case 5:
							ShowToast("连接云服务失败");
							break;
						case 6:
							ShowToast("验证码错误");
							break;
						default:
							break;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
				@Override
				public void onFinished() {
					// Closes the progress dialog opened before the post.
					dismissProgressDialog();
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					ShowToast("请求出错" + ex.getMessage());
				}

				@Override
				public void onCancelled(CancelledException cex) {
				}
			});

			break;
		default:
			break;
		}
	}

	/**
	 * 发送验证码
	 * @param mobile
	 */
	@SuppressLint("DefaultLocale")
	private void sendVcodeData(String mobile) {
		RequestParams params = new RequestParams("http://203.0.113.10/po/sendmsg.php?");
		// The sign is the time string plus the lowercase MD5 of the phone number plus a fixed
		// suffix. That whole string is then hashed again with MD5 and lower-cased.
		String md5Sign= TimeUtil.getTime();
		tencent.tls.tools.MD5 md = new tencent.tls.tools.MD5();
		 md5Sign = md5Sign+md.toMD5(mobile).toLowerCase()+"YOUR_SIGN_SALT";
		md = new tencent.tls.tools.MD5();
		md5Sign = md.toMD5(md5Sign).toLowerCase();// 二次加密 并全部转为小写
		params.addBodyParameter("sign", md5Sign);
		params.addBodyParameter("time", TimeUtil.getTime());
		params.addBodyParameter("phone", mobile);
		// This is either the code returned by the picker or the default "86".
		params.addBodyParameter("nationality", mobileCode);
		x.http().get(params, new CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					JSONObject object = new JSONObject(result);
					int code = object.getInt("code");
					if (code == 1) {
						// The countdown, and with it the button lock, starts only when the server
						// reports code 1.
						time.start();
						ShowToast("发送成功");
					} else if (code == 99) {
						ShowToast("签名错误");
					} else if (code == 98) {
						ShowToast("请求过期");
					} else if (code == 0) {
						ShowToast("发送失败");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				ShowToast("请求错误" + ex.getMessage());
			}

			@Override
			public void onCancelled(CancelledException cex) {
			}
		});

	}

	/**
	 * 倒计时
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Restoring this exact label lets the label check in onClick pass again.
			send_Vcode.setText("重新发送");
			send_Vcode.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Each tick re-disables the button. The seconds label also fails the label check in
			// onClick.
			send_Vcode.setClickable(false);
			// The division truncates. For example, 59999 ms left shows 59 followed by the seconds
			// suffix.
			send_Vcode.setText(millisUntilFinished / 1000 + "秒");
		}
	}
	@Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data)   
	    {  
	        super.onActivityResult(requestCode, resultCode, data);  
	        // The picker returns MSG_INTENT_FLAG as its result code, and this screen set it to 1.
	        // The requestCode is not checked.
	        if (resultCode == Constants.MSG_INTENT_FLAG) {
	    		if (data != null) {
	        		MobileCodeBean codeBean = (MobileCodeBean) data.getSerializableExtra("code");
	        		// Shown as the country name, a space, then "+" and the code.
	        		contry_name.setText(codeBean.getCountryName()+" +"+codeBean.getCountryCode());
	        		// Kept for the nationality parameter of the next sendVcodeData call.
	        		mobileCode = codeBean.getCountryCode();
				}
			}
	         
	    } 

}
