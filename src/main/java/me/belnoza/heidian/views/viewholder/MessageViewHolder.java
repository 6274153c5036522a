/*
 * Binds one message to its row: the avatar loads through ImageLoader.loadAvatar, and both the
 * title and the date are parsed as HTML, so markup in them is shown as styled text rather than
 * literally.
 */
package me.belnoza.heidian.views.viewholder;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import in.kaka.lib.views.recycler.holder.BaseViewHolder;

import me.belnoza.heidian.R;
import me.belnoza.heidian.models.MessageInfo;

public class MessageViewHolder extends BaseViewHolder<MessageInfo>{

    public MessageViewHolder(View view) {
        super(view);
    }

    @Override
    protected void onBindView(Context context, MessageInfo data) {
        ImageView imageView = findChild(R.id.imageView);
        in.kaka.lib.utils.ImageLoader.loadAvatar(data.getHeadShowUrl(), imageView);

        TextView txtName = findChild(R.id.txtName);
        // Because the text is parsed as HTML, characters such as < or & in a title are read as
        // markup or entities.
        txtName.setText(Html.fromHtml(data.getTitle()));

        TextView txtTime = findChild(R.id.txtTime);
        txtTime.setText(Html.fromHtml(data.getDate()));
    }

}
