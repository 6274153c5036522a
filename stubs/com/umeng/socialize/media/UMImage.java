// Stand-in for Umeng social's UMImage, written from the app's calls (small).
// Android's share chooser gets text only, so the image is not kept.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, String url) {
    }

    public UMImage(Context context, int resId) {
    }
}
