// Stand-in for ShareSDK (cn.sharesdk), which no registry serves: a plain share service. See ShareSDK.java.
package cn.sharesdk.framework;

/** A share target. */
public abstract class Platform {

    public abstract String getName();

    /** Shares params here: recorded when they hold a title or a text. */
    public void share(ShareParams params) {
        if (params != null && (notEmpty(params.getTitle()) || notEmpty(params.getText()))) {
            ShareSDK.record(params);
        }
    }

    private static boolean notEmpty(String s) {
        return s != null && !s.isEmpty();
    }

    /** What to share. */
    public static class ShareParams {
        private String title;
        private String titleUrl;
        private String text;
        private String imageUrl;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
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

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
