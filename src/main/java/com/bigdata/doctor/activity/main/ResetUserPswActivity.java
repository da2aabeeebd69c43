/*
 * Resets a forgotten password in two server round trips: the user enters a phone number, requests
 * an SMS verification code, then submits that code with a new password. The country calling code
 * in mobileCode starts as 86 and is replaced by whatever the country picker returns through
 * onActivityResult; it is sent only with the code request. A 60-second TimeCount locks the send
 * button after a successful code request, and onClick reads the button's label to decide whether
 * another request may go out. On a successful reset the shared user identifier is updated and the
 * activity finishes with RESULT_OK.
 */
package com.bigdata.doctor.activity.main;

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
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ResetUserPswActivity extends BaseActivity implements View.OnClickListener{
    /**
     * This local constant shadows Activity.RESULT_OK. It is both the request code for the country
     * picker and the result code set when the reset succeeds, so the caller receives 200 rather
     * than the platform value of -1.
     */
    private static final int RESULT_OK=200;
    private String TAG="Register";
    @ViewInject(R.id.input_user_name)           private EditText input_user_name;
    @ViewInject(R.id.input_Vcode)               private EditText input_Vcode;
    @ViewInject(R.id.send_Vcode)                private TextView send_Vcode;
    @ViewInject(R.id.input_user_pwd)            private EditText input_user_pwd;
    @ViewInject(R.id.fix__btn)                  private Button fix__btn;
    @ViewInject(R.id.code_layout)               private LinearLayout code_layout;
    @ViewInject(R.id.contry_name)               private TextView contry_name;
    /**
     * Created along with the activity and started only when a code request returns 1. It runs for
     * 60000 ms in total and ticks every 1000 ms.
     */
    private TimeCount time= new TimeCount(60000, 1000);//60s的倒计时
    /**
     * Sent as "nationality" with the code request. It holds only the bare code, without the plus
     * sign that contry_name displays.
     */
    private String mobileCode="86";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before the listeners below are set, because the @ViewInject fields
        // stay null until it does.
        x.view().inject(this);
        fix__btn.setOnClickListener(this);
        send_Vcode.setOnClickListener(this);
        code_layout.setOnClickListener(this);
        setLeftBack();
        setTitle("忘记密码");
    }

    @Override
    public int getView() {
        return R.layout.activity_user_reset;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.code_layout:
                // Set before the picker is launched because onActivityResult accepts only a result
                // code equal to this shared flag.
                Constants.MSG_INTENT_FLAG=2;
                Intent codeIntent=new Intent(ResetUserPswActivity.this, MobileCodeActivity.class);
                startActivityForResult(codeIntent,RESULT_OK);
                break;
            case R.id.send_Vcode:
                String user_phone=input_user_name.getText().toString();
                if(user_phone.isEmpty()||!DataConverUtils.isMobile(user_phone)){
                    ShowToast("请检查用户名");
                }else{
                    String text=send_Vcode.getText().toString();
                    // Only the two idle labels allow a request. While the countdown shows labels
                    // such as "45秒", taps reach this point but send nothing.
                    if(text.equals("发送验证码")||text.equals("重新发送")){
                        sendVcodeData(user_phone);
                    }
                }

                break;
            case R.id.fix__btn:
                String vCode_edit=input_Vcode.getText().toString();
                if(vCode_edit.isEmpty()){
                    ShowToast("请填写验证码");
                }else{
                    final String user_name=input_user_name.getText().toString();
                    String user_pwd=input_user_pwd.getText().toString();
                    // The checks run in order: code first, then empty fields, then lengths. So a
                    // filled code with a three-character password shows only the password-length
                    // toast.
                    if(user_name.isEmpty()||user_pwd.isEmpty()){
                        ShowToast("用户名或密码不可为空");
                    }else{
                        // The phone field is checked only for length here; isMobile is applied
                        // only when a code is requested.
                        if(user_name.length()<6){
                            ShowToast("用户名不可小于6位");
                        }else if(user_pwd.length()<6){
                            ShowToast("密码不可小于6位");
                        }else{
                            showProgressDialog("修改中。。。");
                            MD5 md5=new MD5();
                            // The request carries only the MD5 digest of the new password, not the
                            // typed text.
                            String md_pwd=md5.toMD5(user_pwd);
                            RequestParams params=new RequestParams("http://203.0.113.10/video/application/app/forget_pwd.php?");
                            params.addBodyParameter("identifier",user_name);
                            params.addBodyParameter("password",md_pwd);
                            params.addBodyParameter("vcode",vCode_edit);

                            x.http().post(params, new Callback.CommonCallback<String>() {
                                @Override
                                public void onSuccess(String result) {
                                    try {
                                        JSONObject object=new JSONObject(result);
                                        int return_code=object.getInt("code");
                                        // Response code 1 is the only success. Codes 0, 2, 3 and 4
                                        // each show a toast and keep the form open, and any other
                                        // value does nothing.
                                        switch (return_code){
                                            case 0:
                                                ShowToast("修改失败");
                                                break;
                                            case 1:
                                                ShowToast("修改成功");
                                                // Records the phone number as the current identifier
                                                // in the MySelfInfo singleton before the result is
                                                // set and the activity closes.
                                                MySelfInfo.getInstance().setUser_identifier(user_name);
                                                setResult(RESULT_OK);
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
                                            default:
                                                break;
                                        }

                                    } catch (JSONException e) {
                                        // A body that is not JSON, or that lacks "code", ends here
                                        // with a stack trace and no message to the user.
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onError(Throwable ex, boolean isOnCallback) {
                                    ShowToast("请求出错"+ex.getMessage());
                                }

                                @Override
                                public void onCancelled(CancelledException cex) {

                                }

                                @Override
                                public void onFinished() {
                                    // Runs after success, error or cancel, so the dialog opened
                                    // before the post is closed in every case.
                                    dismissProgressDialog();
                                }
                            });

                        }

                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * 发送验证码
     * @param phone
     */
    private void sendVcodeData(String phone){
        RequestParams params=new RequestParams("http://203.0.113.10/po/sendmsg.php?");
        // The signature is built in steps: MD5 of the phone, lowercased, is prefixed with the
        // current time string and followed by a fixed suffix. That string is then hashed again and
        // lowercased.
        String sign_time=TimeUtil.getTime();
        tencent.tls.tools.MD5 md5=new tencent.tls.tools.MD5();
        String md_phone=md5.toMD5(phone);
        String md_sign=sign_time+md_phone.toLowerCase()+"YOUR_SIGN_SALT";
        md_sign=md5.toMD5(md_sign).toLowerCase();
        params.addBodyParameter("sign",md_sign);
        params.addBodyParameter("time",TimeUtil.getTime());
        params.addBodyParameter("phone",phone);
        // Holds the code the picker last returned, or 86 if nothing was picked.
        params.addBodyParameter("nationality",mobileCode);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object=new JSONObject(result);
                    int code=object.getInt("code");
                    // Only code 1 starts the countdown. Any other code leaves the label as it was,
                    // so the user can correct the area code or number and retry at once.
                    if(code==1){
                        time.start();
                        ShowToast("发送成功");
                    }else{
                        ShowToast("发送错误，请检查区号或手机号");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ShowToast("请求错误"+ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //倒计时60秒
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores one of the two labels onClick accepts, which allows a new request once the
            // 60 s have passed.
            send_Vcode.setText("重新发送");
            send_Vcode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            send_Vcode.setClickable(false);
            // Integer division drops the remainder, so 45300 ms left shows "45秒".
            send_Vcode.setText(millisUntilFinished / 1000+"秒");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores results that carry no data or a result code other than the flag set at launch.
        if(resultCode==Constants.MSG_INTENT_FLAG&&data!=null){
            MobileCodeBean codeBean= (MobileCodeBean) data.getSerializableExtra("code");
            // The label shows the country name and the code with a plus sign, while mobileCode
            // keeps the bare code for the request.
            contry_name.setText(codeBean.getCountryName()+" +"+codeBean.getCountryCode());
            mobileCode=codeBean.getCountryCode();
        }
    }
}
