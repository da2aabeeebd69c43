/*
 * Splash screen that decides where the app goes next. After a one-second delay it loads the cached
 * account into the MySelfInfo singleton; if there is no stored identifier or password, it opens
 * LoginActivity two seconds later. With stored credentials it posts them to the login endpoint,
 * copies the returned user into the singleton and persists it. It then runs the IM login with the
 * returned identifier and signature. Every handled outcome starts HomeActivity or LoginActivity
 * and finishes this screen.
 */
package com.bigdata.doctor.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSON;
import com.bigdata.doctor.R;
import com.bigdata.doctor.app.BaseActivity;
import com.bigdata.doctor.app.BigDataApplication;
import com.bigdata.doctor.bean.MySelfInfo;
import com.bigdata.doctor.helper.user.UserNetHelper;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class StartActivity extends BaseActivity {

    /**
     * Credentials read from the cache in initView; both must be non-null and non-empty for the
     * automatic login to run.
     */
    private String  user_name;
    private String  user_pwd;

    @Override
    public int getView() {
        return R.layout.activity_start_view;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-argument Handler is bound to the main thread's looper, so initView runs on the UI
        // thread about one second after creation.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initView();
            }
        },1000);
    }

    public void initView() {

        // getCache fills the singleton from storage before the getters below read the identifier
        // and password from it.
        MySelfInfo.getInstance().getCache(StartActivity.this);
        user_name = MySelfInfo.getInstance().getUser_identifier();
        user_pwd = MySelfInfo.getInstance().getUser_pwd();
        // A missing or empty value on either side skips the network call, and the extra two-second
        // delay means a first launch shows the splash for about three seconds in total.
        if(user_name == null || user_pwd == null || user_name.isEmpty() || user_pwd.isEmpty()){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(StartActivity.this,LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            },2000);
        }else{
            userLogin(user_name,user_pwd);
        }
    }

    private void userLogin(String identifier, String password) {

        RequestParams params = new RequestParams("http://203.0.113.10/video/application/qcloudapi/login.php?");
        // The connect timeout is given in milliseconds, so 15000 allows 15 seconds to connect.
        params.setConnectTimeout(15000);
        params.addBodyParameter("identifier",identifier);
        params.addBodyParameter("password",password);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The response carries the user's password and signature, so only its arrival is logged
                Log.e("TAG","login response received;;;");
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int return_code = jsonObject.getInt("code");

                    // Code 1 means the login was accepted: the "user" object is parsed by fastjson
                    // into a new MySelfInfo and copied into the singleton by setCache.
                    if (return_code == 1) {

                        String User = jsonObject.getString("user");
                        MySelfInfo mySelfInfo = JSON.parseObject(User, MySelfInfo.class);
                        setCache(mySelfInfo);
                        // These reads depend on setCache having just run, since they go through
                        // the singleton rather than the parsed object.
                        String identifier = MySelfInfo.getInstance().getUser_identifier();
                        String user_sig = MySelfInfo.getInstance().getUser_sig();
                        // The IM login reports back through this handler's what value: 1 opens
                        // HomeActivity, 0 and 2 show their toast and return to LoginActivity, and
                        // any other value is ignored and leaves this screen open.
                        UserNetHelper.imLogin(StartActivity.this, identifier, user_sig, new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                switch (msg.what) {
                                    case 0:
                                        ShowToast("登录失败");
                                        Intent intent = new Intent(StartActivity.this, LoginActivity.class);
                                        startActivity(intent);
                                        finish();
                                        break;
                                    case 1:
                                        ShowToast("登录成功");
                                        Intent intent1 = new Intent(StartActivity.this, HomeActivity.class);
                                        startActivity(intent1);
                                        finish();
                                        break;
                                    case 2:
                                        ShowToast("登录超时");
                                        Intent intent2 = new Intent(StartActivity.this, LoginActivity.class);
                                        startActivity(intent2);
                                        finish();
                                        break;
                                }
                            }
                        });
                    }else{

                        // Codes 0, 2, 3 and 4 each get their own toast and any other code shows
                        // none, but every code other than 1 still ends in LoginActivity.
                        if (return_code == 0) {
                            ShowToast("登录失败");
                        }

                        if (return_code == 2) {
                            ShowToast("手机号或者密码填写有误 ");
                        }
                        if (return_code == 3) {
                            ShowToast("用户未注册");
                        }
                        if (return_code == 4) {
                            ShowToast("签名校验错误");
                        }

                        Intent intent = new Intent(StartActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    startActivity(new Intent(StartActivity.this, LoginActivity.class));
                    finish();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ShowToast("网络状态不佳，请重新登录");
                Intent intent = new Intent(StartActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Copies the parsed user field by field into the existing singleton instead of replacing it
     * and converts the two counts. It then persists everything with writeToCache so the next
     * launch's getCache sees the new values.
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

        // Server sends used counts; the cache keeps the remaining ones
        int smallCount = 52 - Integer.valueOf(mySelfInfo.getUser_smallcount());
        int bigCount = 6 - Integer.valueOf(mySelfInfo.getUser_bigcount());

        // Worked example: a server small count of "10" and big count of "2" are stored as "42" and
        // "4", written back as strings.
        MySelfInfo.getInstance().setUser_smallcount(smallCount + "");
        MySelfInfo.getInstance().setUser_bigcount(bigCount + "");

        MySelfInfo.getInstance().writeToCache(StartActivity.this);
    }
    /**
     * The Back key calls BigDataApplication.exit(); returning false for every key lets the default
     * handling run as well.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BigDataApplication.exit();
        }
        return false;
    }

}
