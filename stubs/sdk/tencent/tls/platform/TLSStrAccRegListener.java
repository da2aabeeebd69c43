// Stand-in for the Tencent TLS sign-in SDK (tencent.tls.platform), which no registry serves. See TLSLoginHelper.
package tencent.tls.platform;

public interface TLSStrAccRegListener {
    void OnStrAccRegSuccess(TLSUserInfo userInfo);

    void OnStrAccRegFail(TLSErrInfo errInfo);

    void OnStrAccRegTimeout(TLSErrInfo errInfo);
}
