/*
 * Stand-in for the Tencent TLS sign-in SDK (tencent.tls.platform), which no registry serves.
 * A plain sign-in that lets the code run: the app signs in on its own server, so an account
 * never registered here is accepted with any password; an account registered through
 * TLSAccountHelper must give its password. A successful login hands out a user sig
 * (getUserSig). Listeners are answered on the main thread.
 */
package tencent.tls.platform;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class TLSLoginHelper {
    static final Map<String, String> accounts = new HashMap<String, String>();
    private static final Map<String, String> sigs = new HashMap<String, String>();
    private static final TLSLoginHelper instance = new TLSLoginHelper();
    private static Handler main;

    public static TLSLoginHelper getInstance() {
        return instance;
    }

    public TLSLoginHelper init(Context context, long sdkAppId, int accountType, String appVer) {
        return this;
    }

    /**
     * OnPwdLoginNeedImgcode, OnPwdLoginReaskImgcodeSuccess and OnPwdLoginTimeout are never called
     * in this stub, and the call always returns 0.
     */
    public int TLSPwdLogin(final String id, byte[] password, final TLSPwdLoginListener listener) {
        final boolean ok;
        synchronized (accounts) {
            String stored = id == null ? null : accounts.get(id);
            ok = id != null && !id.isEmpty()
                    && (stored == null || stored.equals(password == null ? "" : new String(password)));
            // The sig is a random UUID known only to this process, not a sig issued by the TLS
            // service.
            if (ok) sigs.put(id, UUID.randomUUID().toString());
        }
        post(new Runnable() {
            public void run() {
                if (listener == null) return;
                if (ok) listener.OnPwdLoginSuccess(new TLSUserInfo(id));
                else listener.OnPwdLoginFail(new TLSErrInfo(TLSErrInfo.WRONG_PASSWORD, "wrong account or password"));
            }
        });
        return 0;
    }

    /** The sig of the last successful login of identifier, or null. */
    public String getUserSig(String identifier) {
        synchronized (accounts) {
            return sigs.get(identifier);
        }
    }

    static void post(Runnable r) {
        synchronized (TLSLoginHelper.class) {
            if (main == null) main = new Handler(Looper.getMainLooper());
        }
        main.post(r);
    }
}
