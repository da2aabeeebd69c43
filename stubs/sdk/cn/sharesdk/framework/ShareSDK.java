/*
 * Stand-in for ShareSDK (cn.sharesdk), which no registry serves. A plain share service that lets
 * the code run: nothing leaves the device. Platforms QQ, Wechat and WechatMoments (by NAME);
 * Platform.share(params) records the share and tells the PlatformActionListener onComplete on
 * the main thread (onError when the params hold neither title nor text). OnekeyShare.show()
 * shares straight to the platform set by setPlatform, or else offers the three in a dialog.
 * Test hooks: ShareSDK.shares() (every share made, oldest first, each with getPlatform()),
 * ShareSDK.lastShare() (null if none), ShareSDK.clearShares().
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.ArrayList;
import java.util.List;

public class ShareSDK {
    private static final List<Platform.ShareParams> shares = new ArrayList<Platform.ShareParams>();
    private static Handler main;

    public static void initSDK(Context context) {
    }

    public static void initSDK(Context context, String appKey) {
    }

    /** The platform of that name (QQ.NAME, Wechat.NAME, WechatMoments.NAME), or null. */
    public static Platform getPlatform(String name) {
        if (QQ.NAME.equals(name)) return new QQ();
        if (Wechat.NAME.equals(name)) return new Wechat();
        if (WechatMoments.NAME.equals(name)) return new WechatMoments();
        return null;
    }

    public static Platform[] getPlatformList() {
        return new Platform[]{new Wechat(), new WechatMoments(), new QQ()};
    }

    public static synchronized List<Platform.ShareParams> shares() {
        return new ArrayList<Platform.ShareParams>(shares);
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

    static void post(Runnable r) {
        synchronized (ShareSDK.class) {
            if (main == null) main = new Handler(Looper.getMainLooper());
        }
        main.post(r);
    }
}
