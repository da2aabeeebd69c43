// Stand-in for ShareSDK (cn.sharesdk), which no registry serves: a plain share service. See ShareSDK.java.
package cn.sharesdk.framework;

import java.util.HashMap;

/** A share target. */
public abstract class Platform {
    public static final int ACTION_SHARE = 9;
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;

    private PlatformActionListener listener;

    public abstract String getName();

    public boolean isClientValid() {
        return true;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Shares params here; the listener hears the result on the main thread. */
    public void share(ShareParams params) {
        final boolean ok = params != null && (notEmpty(params.getTitle()) || notEmpty(params.getText()));
        if (ok) {
            params.platform = getName();
            ShareSDK.record(params);
        }
        final PlatformActionListener l = listener;
        ShareSDK.post(new Runnable() {
            public void run() {
                if (l == null) return;
                if (ok) l.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
                else l.onError(Platform.this, ACTION_SHARE, new IllegalArgumentException("nothing to share"));
            }
        });
    }

    private static boolean notEmpty(String s) {
        return s != null && !s.isEmpty();
    }

    /** What to share. */
    public static class ShareParams {
        String platform;
        private String title;
        private String titleUrl;
        private String text;
        private String imageUrl;
        private String url;
        private int shareType = SHARE_WEBPAGE;

        /** The platform name it was shared to (set by share). */
        public String getPlatform() {
            return platform;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitleUrl() {
            return titleUrl;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getShareType() {
            return shareType;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
