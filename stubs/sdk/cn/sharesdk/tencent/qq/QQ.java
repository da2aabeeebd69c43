// Stand-in for ShareSDK (cn.sharesdk), which no registry serves: a plain share service. See framework/ShareSDK.java.
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {
    public static final String NAME = "QQ";

    @Override
    public String getName() {
        return NAME;
    }
}
