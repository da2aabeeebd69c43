// Stand-in for the Tencent TLS sign-in SDK (tencent.tls.platform), which no registry serves. See TLSLoginHelper.
package tencent.tls.platform;

/** Why a TLS call failed. ErrCode 2: the account already exists. */
public class TLSErrInfo {
    public static final int ACCOUNT_EXISTS = 2;
    public static final int WRONG_PASSWORD = 3;

    public int ErrCode;
    public String Msg;

    public TLSErrInfo(int errCode, String msg) {
        ErrCode = errCode;
        Msg = msg;
    }
}
