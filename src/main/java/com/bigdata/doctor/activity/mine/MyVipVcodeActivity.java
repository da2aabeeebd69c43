/*
 * Activates VIP with a verification code: the button handler rejects empty input, and vipCode
 * posts the user id and code to the server. On a success code it updates the shared MySelfInfo
 * instance to full VIP counts, persists it and closes the screen. Any other result stays on the
 * screen with a toast.
 */
package com.bigdata.doctor.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bigdata.doctor.R;
import com.bigdata.doctor.app.BaseActivity;
import com.bigdata.doctor.bean.MySelfInfo;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @ClassName: MyVipVcodeActivity <br/>
 * @Description: 获得vip验证码开通 <br/>
 */

public class MyVipVcodeActivity extends BaseActivity{
    @ViewInject(R.id.input_vip_code)
    private EditText input_vip_code;
    @ViewInject(R.id.vcode_btn)
    private Button vcode_btn;


    @Override
    public int getView() {
        return R.layout.my_vip_vcode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initView();
    }

    private void initView() {
        setLeftBack();
        setTitle("会员验证");
        vcode_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String vCode = input_vip_code.getText().toString();
                // Only empty text is rejected; whitespace is not trimmed and is sent as part of
                // the code.
                if(vCode.isEmpty()) ShowToast("会员验证码不能为空");
                else {
                    // 开始验证
                    vipCode(vCode);
                }
            }
        });
    }

    /**
     * @Method vipCode()
     * @Description 验证VIP
     * @param vCode 会员验证码
     */
    private void vipCode(String vCode) {
        // The form sends user_id from MySelfInfo and the typed code as verify.
        RequestParams requestParams = new RequestParams("http://203.0.113.10/video/application/app/user_vip.php?");
        requestParams.addBodyParameter("user_id", MySelfInfo.getInstance().getUser_id());
        requestParams.addBodyParameter("verify",vCode);

        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    int code = new JSONObject(result).getInt("code");
                    // The counts 6 and 52 equal the totals that MyVIPKnowActivity subtracts from,
                    // so its "make" fields show 0 after activation.
                    if(code == 1) {
                        MySelfInfo.getInstance().setUser_bigcount("6");
                        MySelfInfo.getInstance().setUser_smallcount("52");
                        MySelfInfo.getInstance().setUser_vip("1");
                        // The cache is written before finish so the new VIP state and counts
                        // outlive this activity.
                        MySelfInfo.getInstance().writeToCache(MyVipVcodeActivity.this);
                        MyVipVcodeActivity.this.finish();
                    }else ShowToast("会员验证失败");
                } catch (JSONException e) {
                    // A malformed response is only logged; the user sees no toast and the screen
                    // stays open.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network errors show the exception message appended to a generic prefix.
                ShowToast("请求出错"+ex.getMessage());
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
