/*
 * Binds a topic by passing the whole TopicInfo to the TopicDetailLayout in the row, which does all
 * the field-level rendering; the holder only finds that child and hands the data over.
 */
package me.belnoza.heidian.views.viewholder;

import android.content.Context;
import android.view.View;

import in.kaka.lib.views.recycler.holder.BaseViewHolder;

import me.belnoza.heidian.R;
import me.belnoza.heidian.models.TopicInfo;
import me.belnoza.heidian.views.widget.TopicDetailLayout;

public class TopicViewHolder extends BaseViewHolder<TopicInfo> {

    public TopicViewHolder(View view) {
        super(view);
    }

    @Override
    protected void onBindView(Context context, TopicInfo data) {
        TopicDetailLayout layout = findChild(R.id.topicDetailLayout);
        layout.setupContent(data);
    }
}
