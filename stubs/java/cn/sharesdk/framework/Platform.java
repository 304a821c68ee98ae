/* Stand-in for ShareSDK's Platform (not served by any registry; a plain share/sign-in SDK stand-in):
   there is no WeChat or QQ client and no sign-in service here, so the client is reported missing and
   share and authorize answer the listener with an error. Only the members this project calls. */
package cn.sharesdk.framework;

public class Platform {
    public static final int SHARE_WEBPAGE = 4;
    private static final int ACTION_AUTHORIZING = 1;
    private static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public boolean isClientValid() {
        return false;
    }

    /** Whether sign-in may skip the client app; there is neither here. */
    public void SSOSetting(boolean disable) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * With no listener set, authorize and share do nothing at all, whereas ShareSDK would still
     * start the sign-in or share.
     */
    public void authorize() {
        if (listener != null) listener.onError(this, ACTION_AUTHORIZING, new IllegalStateException(name + ": no sign-in service"));
    }

    public void share(ShareParams params) {
        if (listener != null) listener.onError(this, ACTION_SHARE, new IllegalStateException(name + ": no client to share \"" + params.title + "\""));
    }

    public PlatformDb getDb() {
        return db;
    }

    public static class ShareParams {
        int shareType;
        String title, url, titleUrl, text, imageUrl;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }
}
