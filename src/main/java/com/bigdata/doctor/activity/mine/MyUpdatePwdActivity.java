/*
 * Resets a password through phone verification. The user may pick a country calling code through
 * MobileCodeActivity, and mobileCode carries that choice from onActivityResult into the SMS
 * request. sendVcodeData posts a signed request and, on success, starts a 60-second TimeCount that
 * disables and relabels the send control. The user then submits phone, new password and SMS code;
 * the password is MD5-hashed before posting, and the server's numeric code decides the toast and
 * whether the screen closes.
 */
package com.bigdata.doctor.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigdata.doctor.R;
import com.bigdata.doctor.activity.main.MobileCodeActivity;
import com.bigdata.doctor.app.BaseActivity;
import com.bigdata.doctor.bean.mine.MobileCodeBean;
import com.bigdata.doctor.config.Constants;
import com.bigdata.doctor.utils.data.DataConverUtils;
import com.bigdata.doctor.utils.time.TimeUtil;
import com.tencent.qalsdk.util.MD5;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 修改密码
 */

public class MyUpdatePwdActivity extends BaseActivity implements View.OnClickListener {

    private String TAG = "Register";
    @ViewInject(R.id.input_user_name)
    private EditText input_user_name;
    @ViewInject(R.id.input_user_pwd)
    private EditText input_user_pwd;
    @ViewInject(R.id.input_Vcode)
    private EditText input_Vcode;
    @ViewInject(R.id.send_Vcode)
    private TextView send_Vcode;
    @ViewInject(R.id.update_btn)
    private Button update_btn;
    @ViewInject(R.id.contry_name)
    private TextView contry_name;
    @ViewInject(R.id.code_layout)
    private LinearLayout code_layout;

    /**
     * One timer per screen, running 60000 ms in 1000 ms ticks; start() is called on each
     * successful send.
     */
    private TimeCount time = new TimeCount(60000, 1000);//60秒
    private String enCode = "UTF-8";
    /**
     * The calling code sent as "nationality"; it defaults to 86 until a country is picked.
     */
    private String mobileCode="86";
    /**
     * Used as the request code when opening the country picker.
     */
    private static final int RESULT_OK = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        update_btn.setOnClickListener(this);
        send_Vcode.setOnClickListener(this);
        code_layout.setOnClickListener(this);
        setLeftBack();
        setTitle("修改密码");
    }

    @Override
    public int getView() {
        return R.layout.activity_my_update;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.code_layout:
                // Sets the shared flag to 2 before launching the picker, because onActivityResult
                // accepts only a result whose resultCode equals this flag.
                Constants.MSG_INTENT_FLAG = 2;
                Intent intent = new Intent(this, MobileCodeActivity.class);
                startActivityForResult(intent, RESULT_OK);
                break;
            case R.id.send_Vcode:
                String user_phone = input_user_name.getText().toString();
                // The phone must pass DataConverUtils.isMobile before a code is sent. The label
                // check below lets a send through only while the control shows the initial or
                // resend text, so taps during the countdown do nothing.
                if (!user_phone.isEmpty() && DataConverUtils.isMobile(user_phone)) {
                    String text = send_Vcode.getText().toString();
                    if (text.equals("发送验证码") || text.equals("重新发送")) {
                        sendVcodeData(user_phone);
                    }

                } else {
                    ShowToast("请检查用户名");
                }
                break;
            case R.id.update_btn:
                String vCode_edit = input_Vcode.getText().toString();
                if (vCode_edit.isEmpty()) {
                    ShowToast("请填写验证码");
                } else {
                    String user_name = input_user_name.getText().toString();
                    String user_pwd = input_user_pwd.getText().toString();
                    if (!user_name.isEmpty() && !user_pwd.isEmpty()) {
                        // Both the phone field and the password need at least 6 characters; for
                        // example, a 5-character password stops here with a toast.
                        if (user_name.length() < 6) {
                            ShowToast("用户名不可小于6位");
                        } else if (user_pwd.length() < 6) {
                            ShowToast("密码不可小于6位");
                        } else {
                            // The progress dialog is dismissed in onFinished, which runs after
                            // either success or error.
                            showProgressDialog("重置中。。。");
                            MD5 md5 = new MD5();
                            // Only the MD5 digest of the password is posted, under "password".
                            String md_pwd = MD5.toMD5(user_pwd);
                            RequestParams params = new RequestParams("http://203.0.113.10/video/application/app/forget_pwd.php?");
                            // The phone field is sent as "identifier" together with the SMS code;
                            // the calling code is not part of this request.
                            params.addBodyParameter("identifier", user_name);
                            params.addBodyParameter("password", md_pwd);
                            params.addBodyParameter("vcode", vCode_edit);
                            x.http().post(params, new Callback.CommonCallback<String>() {

                                @Override
                                public void onSuccess(String result) {
                                    try {
                                        JSONObject object = new JSONObject(result);
                                        int return_code = object.getInt("code");
                                        // Server codes: 0 failure, 1 success (which closes the
                                        // screen), 2 incomplete, 3 phone not registered, 4 wrong
                                        // code. Any other value shows nothing.
                                        switch (return_code) {
                                            case 0:
                                                ShowToast("修改失败");
                                                break;
                                            case 1:
                                                ShowToast("修改成功");
                                                finish();
                                                break;
                                            case 2:
                                                ShowToast("信息传递不完整");
                                                break;
                                            case 3:
                                                ShowToast("您的手机号还没注册过");
                                                break;
                                            case 4:
                                                ShowToast("验证码错误");
                                                break;
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onError(Throwable throwable, boolean b) {
                                    ShowToast("请求出错"+throwable.getMessage());
                                }

                                @Override
                                public void onCancelled(CancelledException e) {

                                }

                                @Override
                                public void onFinished() {
                                    dismissProgressDialog();
                                }
                            });
                        }
                    } else {
                        ShowToast("用户名或密码不可为空");
                    }
                }
                break;
        }
    }




    //发送验证码
    private void sendVcodeData(String user_phone) {
        RequestParams params = new RequestParams("http://203.0.113.10/po/sendmsg.php?");
        // The signature is the lowercased MD5 of: the time string, followed by the lowercased MD5
        // of the phone, followed by a fixed suffix. The time is also sent as "time" alongside the
        // signature.
        String sign = TimeUtil.getTime() + tencent.tls.tools.MD5.toMD5(user_phone).toLowerCase() + "YOUR_SIGN_SALT";
        String md_sign = tencent.tls.tools.MD5.toMD5(sign).toLowerCase();
        params.addBodyParameter("sign", md_sign);
        params.addBodyParameter("time", TimeUtil.getTime());
        params.addBodyParameter("phone", user_phone);
        params.addBodyParameter("nationality", mobileCode);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    int code = object.getInt("code");
                    // The countdown starts only after the server confirms the send with code 1.
                    // Any other code leaves the control usable for another try.
                    if (code == 1) {
                        time.start();
                        ShowToast("发送成功");
                    } else {
                        ShowToast("发送错误，请检查区号或手机号");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                ShowToast("请求错误" + throwable.getMessage());
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the resultCode against the shared flag rather than the request code. A non-null
        // result must carry a MobileCodeBean under "code".
        if (resultCode == Constants.MSG_INTENT_FLAG) {
            if (data != null) {
                MobileCodeBean mobileCodeBean = (MobileCodeBean) data.getSerializableExtra("code");
                // Displays the country name followed by " +" and the code, for example " +86". The
                // bare code is stored for the next SMS request.
                contry_name.setText(mobileCodeBean.getCountryName() + " +" + mobileCodeBean.getCountryCode());

                mobileCode = mobileCodeBean.getCountryCode();
            }
        }
    }

    /**
     * Countdown for the resend control. Each tick disables the control and shows the remaining
     * whole seconds; for example, 59000 ms left shows 59. On finish it shows the resend label and
     * makes the control clickable again.
     */
    class TimeCount extends CountDownTimer {

        /**
         * @param millisInFuture    总时间
         * @param countDownInterval 间隔时间
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {//计时完毕时触发
            send_Vcode.setText("重新发送");
            send_Vcode.setClickable(true);//点击发送

        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // The label text also gates sending in onClick, so the countdown label blocks resends
            // independently of setClickable.
            send_Vcode.setClickable(false);
            send_Vcode.setText(millisUntilFinished / 1000 + "秒");

        }

    }
}
