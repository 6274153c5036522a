/*
 * Opens the share panel for a piece of content, offering a fixed list of five share targets. The
 * image comes from the content's image URL when one is set, and from a bundled drawable otherwise.
 * The content's title is used both as the share title and as the body text, and its link becomes
 * the target URL.
 */
package in.kaka.lib.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import in.kaka.lib.BaseApplication;
import in.kaka.lib.R;
import in.kaka.lib.models.ShareContentInfo;

public class ShareUtils {

    public static void share(Activity act, ShareContentInfo info) {
        SHARE_MEDIA[] shareMedias = {
                SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.SINA,
                SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE
        };

        UMImage image;
        // An empty or null image URL selects the bundled share_to_wx_icon drawable.
        if (!TextUtils.isEmpty(info.getImgUrl())) {
            image = new UMImage(BaseApplication.getInstance(), info.getImgUrl());
        } else {
            image = new UMImage(BaseApplication.getInstance(), R.drawable.share_to_wx_icon);
        }

        new ShareAction(act)
                .setDisplayList(shareMedias)
                .withTitle(info.getTitle())
                .withMedia(image)
                .withText(info.getTitle())
                .withTargetUrl(info.getLink())
                .open();
    }
}
