/*
 * Configures a ShareSDK one-key share with a title, text, image and link, then shows it.
 */
package com.bigdata.doctor.utils.share;

import android.content.Context;

import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * 分享（ShareSDK 一键分享）
 */
public class SharedUtils {

    /** 分享一个网页；platform 为 null 时弹出平台选择 */
    public static void showSharedOther(Context context, String title, String imageUrl, String text, String url, String platform) {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);
        // The same url links both the title and the shared page.
        oks.setTitleUrl(url);
        oks.setText(text);
        oks.setImageUrl(imageUrl);
        oks.setUrl(url);
        if (platform != null) {
            oks.setPlatform(platform);
        }
        oks.show(context);
    }

    /** 直接分享到指定平台 */
    public static void showSharedPlatForm(String title, String imageUrl, String text, String platform, Context context) {
        // No url is passed, so the title and page links stay null.
        showSharedOther(context, title, imageUrl, text, null, platform);
    }
}
