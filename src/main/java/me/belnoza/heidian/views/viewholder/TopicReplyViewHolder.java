/*
 * Binds one reply in a topic thread: avatar, nickname, time, content and support count come
 * straight from the item. An earlier reply it quotes is shown with the part up to its first colon
 * tinted, and the support icon shows whether the item is supported. Each bind also registers six
 * child views for click handling through setChildClickListener.
 */
package me.belnoza.heidian.views.viewholder;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import in.kaka.lib.utils.ImageLoader;
import in.kaka.lib.views.recycler.holder.BaseViewHolder;

import me.belnoza.heidian.R;
import me.belnoza.heidian.models.TopicReplyInfo;

public class TopicReplyViewHolder extends BaseViewHolder<TopicReplyInfo.TopicReplyItemInfo> implements View.OnClickListener {

    public TopicReplyViewHolder(View view) {
        super(view);
    }

    @Override
    protected void onBindView(Context context, final TopicReplyInfo.TopicReplyItemInfo data) {
        ImageView imageView = findChild(R.id.imageView);
        ImageLoader.loadAvatar(data.getHeadShowUrl(), imageView);

        TextView txtName = findChild(R.id.txtName);
        txtName.setText(data.getNickname());

        TextView txtTime = findChild(R.id.txtTime);
        txtTime.setText(data.getCreateDate());

        TextView txtContent = findChild(R.id.txtContent);
        txtContent.setText(data.getContent());

        TextView txtZanCount = findChild(R.id.txtZanCount);
        // String.valueOf is needed because setText with a bare int is taken as a string resource
        // id.
        txtZanCount.setText(String.valueOf(data.getSupportCount()));

        TextView txtQuote = findChild(R.id.txtQuote);
        // The quote row is hidden when there is no quote or its content is empty, so a quote that
        // has only a nickname is not shown.
        if (data.getQuote() != null && !TextUtils.isEmpty(data.getQuote().getContent())) {
            txtQuote.setVisibility(View.VISIBLE);
            String quoteText = getResources().getString(R.string.topic_reply_to_reply_format,
                    data.getQuote().getNickname(), data.getQuote().getContent());
            SpannableString spannableString = new SpannableString(quoteText);
            // The tint covers everything through the first colon: for formatted text "ab:cd",
            // indexOf gives 2, so length is 3 and "ab:" is coloured. With no colon, indexOf is -1,
            // length is 0, and nothing is tinted.
            int length = quoteText.indexOf(":") + 1;
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.theme_txt_color));
            spannableString.setSpan(foregroundColorSpan, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            txtQuote.setText(spannableString);
        } else {
            txtQuote.setVisibility(View.GONE);
        }

        ImageView imgZan = findChild(R.id.imgZan);
        // Both branches set an icon, so a recycled row never keeps the previous item's icon.
        if (data.isSupport()) {
            imgZan.setImageResource(R.drawable.zaned_icon);
        } else {
            imgZan.setImageResource(R.drawable.zan_icon);
        }


        // These six ids cover the reply text and icon, the avatar, the name, and the support icon
        // and count.
        setChildClickListener(R.id.txtReply);
        setChildClickListener(R.id.imgReply);
        setChildClickListener(R.id.imageView);
        setChildClickListener(R.id.txtName);
        setChildClickListener(R.id.imgZan);
        setChildClickListener(R.id.txtZanCount);
    }
}
