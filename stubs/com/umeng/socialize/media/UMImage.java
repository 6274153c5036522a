// Stand-in for Umeng social's UMImage, written from the app's calls.
// It keeps the image's address, which ShareAction hands to Android's share chooser.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    public UMImage(Context context, int resId) {
        this.url = "android.resource://" + context.getPackageName() + "/" + resId;
    }

    public String toUrl() {
        return url;
    }
}
