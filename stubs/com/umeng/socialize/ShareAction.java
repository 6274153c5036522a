// Stand-in for Umeng social's ShareAction, written from the app's calls:
// open() hands the title, text, link and image to Android's own share chooser.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
    private final Activity activity;
    private String title;
    private String text;
    private String targetUrl;
    private UMImage image;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    /**
     * This stub ignores the platform list, unlike Umeng, where it chooses which platforms the
     * share board shows.
     */
    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public void open() {
        String content = text == null ? "" : text;
        if (!TextUtils.isEmpty(targetUrl)) {
            content = content.isEmpty() ? targetUrl : content + "\n" + targetUrl;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, content);
        if (image != null && !TextUtils.isEmpty(image.toUrl())) {
            send.putExtra(Intent.EXTRA_STREAM, Uri.parse(image.toUrl()));
        }
        activity.startActivity(Intent.createChooser(send, title));
    }
}
