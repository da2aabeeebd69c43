/*
 * Registers accounts, logs in with a password, and logs in to Tencent IM through the Tencent TLS
 * and IM SDKs. Each asynchronous outcome becomes an integer status that is posted to a Handler the
 * caller supplies. Every public method stores its handler, and imLogin also its context, in static
 * fields that the callbacks read. A later call therefore redirects the messages of an earlier
 * request that is still pending. A successful password login stores the identifier and signature
 * in MySelfInfo before it reports success.
 */
package com.bigdata.doctor.helper.user;

import android.content.Context;
import android.os.Handler;

import com.bigdata.doctor.bean.MySelfInfo;
import com.bigdata.doctor.helper.InitBusinessHelper;
import com.bigdata.doctor.utils.ToastUtils;
import com.bigdata.doctor.utils.log.SxbLog;
import com.tencent.TIMCallBack;
import com.tencent.TIMManager;
import com.tencent.TIMUser;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import tencent.tls.platform.TLSErrInfo;
import tencent.tls.platform.TLSPwdLoginListener;
import tencent.tls.platform.TLSStrAccRegListener;
import tencent.tls.platform.TLSUserInfo;

public class UserNetHelper {

    /**
     * Tag passed to every SxbLog call in this class.
     */
    public static String logName = "UserNetControl";
    /**
     * Last status sent to the handler: 0 failure, 1 success, 2 timeout, 3 account already exists
     * on registration. All calls share it, and each callback overwrites it before sending it as
     * the message's what value.
     */
    public static int CONTROL_STATUS = 0;

    /**
     * Shared by all methods; each call replaces it, so a callback from an earlier request that
     * finishes later posts to the newest handler.
     */
    public static Handler handler;
    /**
     * Set only by imLogin and read by its error callback to show the toast.
     */
    public static Context mContext;

    // Tencent IM account settings
    private static final int ACCOUNT_TYPE = 0;
    private static final int SDK_APP_ID = 0;

    /**
     * 请求注册账号
     */
    public static void tlsRegister(String id, String psw, Handler mHandler){
        handler = mHandler;
        // The result arrives on exactly one of three callbacks; each sets CONTROL_STATUS and then
        // sends it.
        InitBusinessHelper.getmAccountHelper().TLSStrAccReg(id, psw, new TLSStrAccRegListener() {
            @Override
            public void OnStrAccRegSuccess(TLSUserInfo tlsUserInfo) {
                SxbLog.i(logName, "成功注册" + SxbLog.getTime() + tlsUserInfo.identifier);
                CONTROL_STATUS = 1;
                handler.sendEmptyMessage(CONTROL_STATUS);
            }

            @Override
            public void OnStrAccRegFail(TLSErrInfo tlsErrInfo) {
                // Any failure code maps to 0 except error code 2, which becomes 3 so the caller
                // can tell an existing account apart from other failures.
                CONTROL_STATUS = 0;
                // 账号已存在
                if (tlsErrInfo.ErrCode == 2){
                    CONTROL_STATUS = 3;
                }
                handler.sendEmptyMessage(CONTROL_STATUS);
            }

            @Override
            public void OnStrAccRegTimeout(TLSErrInfo tlsErrInfo) {
                CONTROL_STATUS = 2;
                handler.sendEmptyMessage(CONTROL_STATUS);
            }
        });
    }


    /**
     * 发送登录请求
     */
    public static void tlsLogin(final String id, String password, Handler mHandler){
        handler = mHandler;
        // getBytes uses the platform default charset, and a null password throws here before any
        // request is made.
        InitBusinessHelper.getmLoginHelper().TLSPwdLogin(id, password.getBytes(),
                new TLSPwdLoginListener() {
                    @Override
                    public void OnPwdLoginSuccess(final TLSUserInfo tlsUserInfo) {
                        SxbLog.i(logName, "登录成功" + SxbLog.getTime() + tlsUserInfo.identifier);
                        // The signature is read from the login helper for the identifier that just
                        // logged in and stored with it in MySelfInfo before the success message,
                        // so a handler receiving 1 can already read both.
                        String userSig = InitBusinessHelper.getmLoginHelper().getUserSig(tlsUserInfo.identifier);
                        MySelfInfo.getInstance().setUser_identifier(tlsUserInfo.identifier);
                        MySelfInfo.getInstance().setUser_sig(userSig);
                        CONTROL_STATUS = 1;
                        handler.sendEmptyMessage(CONTROL_STATUS);
                    }

                    @Override
                    public void OnPwdLoginReaskImgcodeSuccess(byte[] bytes) {}

                    @Override
                    public void OnPwdLoginNeedImgcode(byte[] bytes, TLSErrInfo tlsErrInfo) {}

                    @Override
                    public void OnPwdLoginFail(TLSErrInfo tlsErrInfo) {
                        SxbLog.e(logName, "登录失败" + tlsErrInfo.Msg);
                        CONTROL_STATUS = 0;
                        handler.sendEmptyMessage(CONTROL_STATUS);
                    }

                    @Override
                    public void OnPwdLoginTimeout(TLSErrInfo tlsErrInfo) {
                        SxbLog.e(logName, "登录超时" + tlsErrInfo.Msg);
                        CONTROL_STATUS = 2;
                        handler.sendEmptyMessage(CONTROL_STATUS);
                    }
                });
    }

    /**
     * 从服务器获取签名
     */
    private static void getUserSig(String identifier, int sdkappid){
        RequestParams params = new RequestParams("http://api.example/app/TLSSig.php");
        params.addBodyParameter("identifier", identifier);
        params.addBodyParameter("sdkappid", sdkappid +"");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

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
     * 登录IM
     */
    public static void imLogin(Context context, String identify, String userSig, Handler mHandler) {
        handler = mHandler;
        mContext = context;
        TIMUser user = new TIMUser();
        // The SDK user takes the account type and app id as strings, while login below takes the
        // app id as an int.
        user.setAccountType(String.valueOf(ACCOUNT_TYPE));
        user.setAppIdAt3rd(String.valueOf(SDK_APP_ID));
        user.setIdentifier(identify);
        TIMManager.getInstance().login(SDK_APP_ID, user, userSig, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                SxbLog.e(logName, "IMLogin fail ：" + i + " msg " + s);
                CONTROL_STATUS = 0;
                // ToastUtils posts the toast to the main thread from a new thread, so it may
                // appear after the handler message below is sent.
                ToastUtils.showMessage(mContext, "网络状态不佳，请重新登录");
                handler.sendEmptyMessage(CONTROL_STATUS);
            }

            @Override
            public void onSuccess() {
                SxbLog.i(logName, "keypath IMLogin succ !");
                CONTROL_STATUS = 1;
                handler.sendEmptyMessage(CONTROL_STATUS);
            }
        });
    }
}
