// Stand-in for the Tencent TLS sign-in SDK (tencent.tls.platform), which no registry serves. See TLSLoginHelper.
package tencent.tls.platform;

/** The account a TLS call is about. */
public class TLSUserInfo {
    public String identifier;

    public TLSUserInfo(String identifier) {
        this.identifier = identifier;
    }
}
