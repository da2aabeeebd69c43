// Stand-in for ShareSDK (cn.sharesdk), which no registry serves: a plain share service. See framework/ShareSDK.java.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

/** The share menu: fill in what to share, then show(). */
public class OnekeyShare {
    private final Platform.ShareParams params = new Platform.ShareParams();
    private String platform;

    public void setTitle(String title) {
        params.setTitle(title);
    }

    public void setTitleUrl(String titleUrl) {
        params.setTitleUrl(titleUrl);
    }

    public void setText(String text) {
        params.setText(text);
    }

    public void setImageUrl(String imageUrl) {
        params.setImageUrl(imageUrl);
    }

    public void setUrl(String url) {
        params.setUrl(url);
    }

    /** Shares straight to this platform (a NAME) instead of offering the menu. */
    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * Empty here, while in ShareSDK it makes authorization use a web page instead of the platform
     * client's single sign-on.
     */
    public void disableSSOWhenAuthorize() {
    }

    public void show(Context context) {
        if (platform != null) {
            share(ShareSDK.getPlatform(platform));
            return;
        }
        final Platform[] list = ShareSDK.getPlatformList();
        String[] names = new String[list.length];
        for (int i = 0; i < list.length; i++) names[i] = list[i].getName();
        new AlertDialog.Builder(context)
                .setItems(names, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        share(list[which]);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void share(Platform p) {
        if (p != null) p.share(params);
    }
}
