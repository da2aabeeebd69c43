/*
 * Registers a user id as the device's only JPush tag; the outcome is only logged.
 */
package com.bigdata.doctor.utils.push.jpush;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashSet;
import java.util.Set;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

/**
 * 以用户id作为极光推送的标签，服务器按标签给该用户推送
 */
public class SetTags {

    private static final String TAG = "SetTags";

    public static void setTag(String userId, Context context) {
        // A null, empty or blank id makes no JPush call.
        if (ExampleUtil.isEmpty(userId)) {
            return;
        }
        // A one-element set, e.g. id u1 gives the tags [u1].
        Set<String> tags = new LinkedHashSet<String>();
        tags.add(userId);
        JPushInterface.setTags(context, tags, new TagAliasCallback() {
            @Override
            public void gotResult(int code, String alias, Set<String> tags) {
                Log.i(TAG, "set tags " + tags + " result " + code);
            }
        });
    }
}
