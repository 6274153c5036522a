/*
 * Binds one channel item to its row: the image loads through the library ImageLoader, and the
 * title and subtitle go into the row's text views. Each bind looks the child views up again
 * through findChild.
 */
package me.belnoza.heidian.views.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import in.kaka.lib.utils.ImageLoader;
import in.kaka.lib.views.recycler.holder.BaseViewHolder;

import me.belnoza.heidian.R;
import me.belnoza.heidian.models.ChannelInfo;

public class ChannelViewHolder extends BaseViewHolder<ChannelInfo> {

    public ChannelViewHolder(View view) {
        super(view);
    }

    @Override
    protected void onBindView(Context context, ChannelInfo data) {
        ImageView imageView = findChild(R.id.imageView);
        ImageLoader.loadImage(context, data.getImageUrl(), imageView);

        // The title is written into the view whose id is txtContent.
        TextView txtTitle = findChild(R.id.txtContent);
        txtTitle.setText(data.getTitle());

        TextView txtSubTitle = findChild(R.id.txtSubTitle);
        txtSubTitle.setText(data.getSubTitle());
    }

}
