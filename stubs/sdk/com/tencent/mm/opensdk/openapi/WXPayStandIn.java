/*
 * Stand-in for the WeChat pay SDK (com.tencent.mm.opensdk), which no registry serves: billing
 * that answers unpaid. It is the IWXAPI that WXAPIFactory makes.
 * - sendReq(PayReq): never pays by itself. For a complete PayReq (checkArgs()) it answers the
 *   way WeChat does: it starts the app's pay-result screen <package>.wxapi.WXPayEntryActivity
 *   (new task) with the result in the Intent, and returns true; the screen's
 *   handleIntent(intent, handler) then calls handler.onResp(PayResp) with errCode -2 (user
 *   cancelled: unpaid). Other requests, or an incomplete PayReq, return false and start nothing.
 * - Test hook, for tests only: WXPayStandIn.answerPaid(true) makes the NEXT PayReq answer
 *   errCode 0 (paid); after that one answer it is back to unpaid (default false).
 *   WXPayStandIn.lastRequest() is the last PayReq handed over (null if none).
 * Nothing here tells the app's server anything: its notify endpoint is for the test to call.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

public class WXPayStandIn implements IWXAPI {
    static final String EXTRA_COMMAND = "_wxapi_command_type";
    static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";

    private static boolean paidNext;
    private static PayReq lastRequest;

    private final Context context;

    WXPayStandIn(Context context) {
        this.context = context == null ? null : context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Test hook: whether the next PayReq answers paid (0) rather than unpaid (-2). */
    public static synchronized void answerPaid(boolean paid) {
        paidNext = paid;
    }

    /** Test hook: the last PayReq handed to sendReq, or null. */
    public static synchronized PayReq lastRequest() {
        return lastRequest;
    }

    private static synchronized int nextPayAnswer(PayReq req) {
        lastRequest = req;
        int code = paidNext ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL;
        paidNext = false;
        return code;
    }

    @Override
    public boolean registerApp(String appId) {
        // Always true in this stub, with no check that WeChat is installed, unlike the WeChat SDK.
        return true;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        if (!(req instanceof PayReq) || !req.checkArgs() || context == null) return false;
        int code = nextPayAnswer((PayReq) req);
        String pkg = context.getPackageName();
        final Intent intent = new Intent();
        intent.setClassName(pkg, pkg + ".wxapi.WXPayEntryActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(EXTRA_COMMAND, ConstantsAPI.COMMAND_PAY_BY_WX);
        intent.putExtra(EXTRA_ERR_CODE, code);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                context.startActivity(intent);
            }
        });
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || handler == null
                || intent.getIntExtra(EXTRA_COMMAND, 0) != ConstantsAPI.COMMAND_PAY_BY_WX) return false;
        PayResp resp = new PayResp();
        resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
        handler.onResp(resp);
        return true;
    }

}
