// Stand-in for the Tencent TLS sign-in SDK (tencent.tls.platform), which no registry serves. See TLSLoginHelper.
package tencent.tls.platform;

import android.content.Context;

/** Registers string accounts with a password in this process's TLS account list. */
public class TLSAccountHelper {
    private static final TLSAccountHelper instance = new TLSAccountHelper();

    public static TLSAccountHelper getInstance() {
        return instance;
    }

    /**
     * This stub ignores every argument, while the real TLS SDK uses them to set up its account
     * service.
     */
    public TLSAccountHelper init(Context context, long sdkAppId, int accountType, String appVer) {
        return this;
    }

    /** Registers id; fails with ErrCode 2 when id is already registered. Answers on the main thread. */
    public int TLSStrAccReg(final String id, String password, final TLSStrAccRegListener listener) {
        // OnStrAccRegTimeout is never called here, and the call always returns 0.
        final boolean added;
        synchronized (TLSLoginHelper.accounts) {
            added = id != null && !id.isEmpty() && !TLSLoginHelper.accounts.containsKey(id);
            if (added) TLSLoginHelper.accounts.put(id, password == null ? "" : password);
        }
        TLSLoginHelper.post(new Runnable() {
            public void run() {
                if (listener == null) return;
                if (added) listener.OnStrAccRegSuccess(new TLSUserInfo(id));
                else listener.OnStrAccRegFail(new TLSErrInfo(TLSErrInfo.ACCOUNT_EXISTS, "account already exists"));
            }
        });
        return 0;
    }
}
