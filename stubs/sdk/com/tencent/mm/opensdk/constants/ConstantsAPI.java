// Stand-in for the WeChat pay SDK (com.tencent.mm.opensdk), which no registry serves: billing that answers unpaid. See openapi/WXPayStandIn.java.
package com.tencent.mm.opensdk.constants;

public final class ConstantsAPI {
    public static final int COMMAND_PAY_BY_WX = 5;

    private ConstantsAPI() {
    }
}
