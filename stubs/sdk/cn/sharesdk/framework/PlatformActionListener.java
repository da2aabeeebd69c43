// Stand-in for ShareSDK (cn.sharesdk), which no registry serves: a plain share service. See framework/ShareSDK.java.
package cn.sharesdk.framework;

import java.util.HashMap;

/** Hears how a platform action (e.g. Platform.ACTION_SHARE) ended. */
public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
