/*
 * Stand-in for the JPush SDK (cn.jpush.android.api), which no registry serves. A plain push
 * service that lets the code run; it keeps, in memory: the tags and alias set (checked: a tag
 * or alias is 1..40 letters, digits or _; else code 6001 for tags / 6002 for alias, nothing
 * kept), whether push is stopped (stopPush/resumePush/isPushStopped), and a registration id
 * after init. Callbacks run on the main thread.
 * Test hooks: deliverMessage(ctx, message, extras) is a custom message pushed from the server:
 * unless push is stopped it is broadcast to the app as ACTION_MESSAGE_RECEIVED with
 * EXTRA_MESSAGE / EXTRA_EXTRA (returns false when stopped); getTags(), getAlias().
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

public class JPushInterface {
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";

    private static final Pattern VALID = Pattern.compile("[A-Za-z0-9_]{1,40}");
    private static Set<String> tags = new LinkedHashSet<String>();
    private static String alias = "";
    private static boolean stopped;
    private static String registrationId = "";
    private static Handler main;

    public static synchronized void init(Context context) {
        if (registrationId.isEmpty()) registrationId = UUID.randomUUID().toString().replace("-", "");
    }

    public static void setDebugMode(boolean debug) {
    }

    public static synchronized String getRegistrationID(Context context) {
        return registrationId;
    }

    public static synchronized void stopPush(Context context) {
        stopped = true;
    }

    public static synchronized void resumePush(Context context) {
        stopped = false;
    }

    public static synchronized boolean isPushStopped(Context context) {
        return stopped;
    }

    /** The valid tags among these. */
    public static Set<String> filterValidTags(Set<String> in) {
        Set<String> out = new LinkedHashSet<String>();
        if (in != null) for (String t : in) if (t != null && VALID.matcher(t).matches()) out.add(t);
        return out;
    }

    public static void setTags(Context context, Set<String> tags, TagAliasCallback cb) {
        setAliasAndTags(context, null, tags, cb);
    }

    public static void setAlias(Context context, String alias, TagAliasCallback cb) {
        setAliasAndTags(context, alias, null, cb);
    }

    /** Sets the alias and/or the tags (null: left as they are; empty: cleared). */
    public static void setAliasAndTags(Context context, final String newAlias, final Set<String> newTags, final TagAliasCallback cb) {
        final int code;
        if (newTags != null && filterValidTags(newTags).size() != newTags.size()) code = 6001;
        else if (newAlias != null && !newAlias.isEmpty() && !VALID.matcher(newAlias).matches()) code = 6002;
        else code = 0;
        synchronized (JPushInterface.class) {
            if (code == 0 && newTags != null) tags = new LinkedHashSet<String>(newTags);
            if (code == 0 && newAlias != null) alias = newAlias;
            if (main == null) main = new Handler(Looper.getMainLooper());
        }
        main.post(new Runnable() {
            public void run() {
                if (cb != null) cb.gotResult(code, newAlias, newTags);
            }
        });
    }

    // ---- test hooks ----

    public static boolean deliverMessage(Context context, String message, String extras) {
        if (isPushStopped(context)) return false;
        Intent i = new Intent(ACTION_MESSAGE_RECEIVED);
        i.setPackage(context.getPackageName());
        i.putExtra(EXTRA_MESSAGE, message);
        i.putExtra(EXTRA_EXTRA, extras);
        context.sendBroadcast(i);
        return true;
    }

    public static synchronized Set<String> getTags() {
        return Collections.unmodifiableSet(new LinkedHashSet<String>(tags));
    }

    public static synchronized String getAlias() {
        return alias;
    }
}
