// Stand-in for the JPush SDK (cn.jpush.android.api), which no registry serves: a plain push service. See JPushInterface.
package cn.jpush.android.api;

import java.util.Set;

/** Told on the main thread how setting tags/alias ended: code 0 is success. */
public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
