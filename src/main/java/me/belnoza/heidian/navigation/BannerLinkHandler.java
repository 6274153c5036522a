/*
 * Opens the target of a banner or link according to its type. Type 2 opens a channel and type 3
 * opens a topic; any other type opens the link in a browser. An empty or null link does nothing.
 */
package me.belnoza.heidian.navigation;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import in.kaka.lib.BaseApplication;
import in.kaka.lib.utils.BrowserUtils;
import in.kaka.lib.utils.TagParser;
import in.kaka.lib.models.ActivityBannerInfo;

import me.belnoza.heidian.activities.ChannelDetailActivity;
import me.belnoza.heidian.activities.TopicDetailActivity;

public class BannerLinkHandler {
    public static void openBanner(Context context, ActivityBannerInfo banner) {
        openLink(context, banner.getOpenType(), banner.getLink());
    }

    public static void openLink(Context context, int type, String link) {
        if (!TextUtils.isEmpty(link)){
            if (type == 2) {
                // -1 from parseInt is treated as an unparseable link, and nothing opens.
                int id = TagParser.parseInt(link);
                if (id != -1){
                    Intent intent = new Intent(BaseApplication.getAppContext(), ChannelDetailActivity.class);
                    // The channel receives the parsed int id under "extra_TopicID".
                    intent.putExtra("extra_TopicID", id);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    BaseApplication.getAppContext().startActivity(intent);
                }
            } else if (type == 3) {
                // 专题
                if (TagParser.parseInt(link) != -1){
                    // The link must parse as an int, but the topic receives the original String,
                    // unlike the channel case, which passes the int.
                    Intent intent = new Intent(BaseApplication.getAppContext(), TopicDetailActivity.class);
                    intent.putExtra("extra_TopicID", link);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    BaseApplication.getAppContext().startActivity(intent);
                }
            } else {
                // Any type other than 2 or 3, such as 0 or 1, treats the link as a URL.
                BrowserUtils.openUrl(BaseApplication.getAppContext(), link);
            }
        }
    }
}
