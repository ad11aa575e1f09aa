// Stand-in for the Umeng social share SDK: sharing to a platform is recorded as the last share
// instead of handing the content to that platform's app.
package com.umeng.socialize;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.media.UMImage;

public class ShareService {

    public enum Platform { WEIXIN, WEIXIN_CIRCLE, QQ, SINA }

    public static final class Share {
        public final Platform platform;
        public final String text;
        public final String url;
        public final UMImage image;

        Share(Platform platform, String text, String url, UMImage image) {
            this.platform = platform;
            this.text = text;
            this.url = url;
            this.image = image;
        }
    }

    private static volatile Share last;

    public static void share(Activity activity, Platform platform, String text, String url, UMImage image) {
        Log.d("ShareService", platform + ": " + text + " " + url);
        last = new Share(platform, text, url, image);
    }

    /** The most recent share, or null if nothing was shared yet. */
    public static Share lastShare() {
        return last;
    }
}
