/*
 * Stand-in for the JPush SDK (cn.jpush.android.api), which no registry serves. A plain push
 * service that lets the code run; it keeps, in memory, the tags set (checked: a tag is 1..40
 * letters, digits or _; else code 6001 and nothing kept). Callbacks run on the main thread.
 * Test hook: getTags().
 */
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Pattern;

public class JPushInterface {
    private static final Pattern VALID = Pattern.compile("[A-Za-z0-9_]{1,40}");
    private static Set<String> tags = new LinkedHashSet<String>();
    private static Handler main;

    /** Sets the tags (empty: cleared). */
    public static void setTags(Context context, final Set<String> newTags, final TagAliasCallback cb) {
        int bad = 0;
        for (String t : newTags) if (t == null || !VALID.matcher(t).matches()) bad++;
        final int code = bad == 0 ? 0 : 6001;
        synchronized (JPushInterface.class) {
            if (code == 0) tags = new LinkedHashSet<String>(newTags);
            if (main == null) main = new Handler(Looper.getMainLooper());
        }
        main.post(new Runnable() {
            public void run() {
                if (cb != null) cb.gotResult(code, null, newTags);
            }
        });
    }

    // ---- test hook ----

    public static synchronized Set<String> getTags() {
        return Collections.unmodifiableSet(new LinkedHashSet<String>(tags));
    }
}
