/*
 * Stand-in for ShareSDK (cn.sharesdk), which no registry serves. A plain share service that lets
 * the code run: nothing leaves the device. Platforms QQ, Wechat and WechatMoments (by NAME);
 * Platform.share(params) records the share when the params hold a title or a text.
 * OnekeyShare.show() shares straight to the platform set by setPlatform, or else offers the three
 * in a dialog.
 * Test hooks: ShareSDK.lastShare() (null if none), ShareSDK.clearShares().
 */
package cn.sharesdk.framework;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.ArrayList;
import java.util.List;

public class ShareSDK {
    private static final List<Platform.ShareParams> shares = new ArrayList<Platform.ShareParams>();

    /** The platform of that name (QQ.NAME, Wechat.NAME, WechatMoments.NAME), or null. */
    public static Platform getPlatform(String name) {
        if (QQ.NAME.equals(name)) return new QQ();
        if (Wechat.NAME.equals(name)) return new Wechat();
        if (WechatMoments.NAME.equals(name)) return new WechatMoments();
        return null;
    }

    /**
     * The list is fixed here, while in ShareSDK it holds the platforms that the app's
     * configuration enables.
     */
    public static Platform[] getPlatformList() {
        return new Platform[]{new Wechat(), new WechatMoments(), new QQ()};
    }

    public static synchronized Platform.ShareParams lastShare() {
        return shares.isEmpty() ? null : shares.get(shares.size() - 1);
    }

    public static synchronized void clearShares() {
        shares.clear();
    }

    static synchronized void record(Platform.ShareParams p) {
        shares.add(p);
    }
}
