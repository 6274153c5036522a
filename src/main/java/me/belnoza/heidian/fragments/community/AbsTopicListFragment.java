/*
 * Shared base for the paged topic lists: it inflates the topic list layout, binds each TopicInfo
 * to a TopicViewHolder through a MultiTypeAdapter over the inherited item list, and starts a
 * refresh once the fallback views are bound. Tapping a row opens TopicDetailActivity with the
 * whole topic, and the topic's content is used as the title. While attached, the fragment is
 * registered on the default EventBus, so CommonEvent posts can drop a matching topic from the list
 * or reload it after login. The subclasses in this package supply the actual page loading by
 * overriding onRefreshData and onLoadMore.
 */
package me.belnoza.heidian.fragments.community;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.greenrobot.event.EventBus;

import in.kaka.lib.event.CommonEvent;
import in.kaka.lib.account.UserManager;
import in.kaka.lib.fragments.base.pagination.AbsPageIndexListFragment;
import in.kaka.lib.views.recycler.adapter.ItemListeners;
import in.kaka.lib.views.recycler.adapter.MultiTypeAdapter;

import me.belnoza.heidian.R;
import me.belnoza.heidian.activities.TopicDetailActivity;
import me.belnoza.heidian.models.TopicInfo;
import me.belnoza.heidian.views.viewholder.TopicViewHolder;

public abstract class AbsTopicListFragment extends AbsPageIndexListFragment<TopicInfo> {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_topic_list, container, false);
    }

    @Override
    protected void findViews() {
        super.findViews();
    }

    @Override
    protected void bindEvents() {
        super.bindEvents();
    }

    @Override
    protected void onBindFallback() {
        super.onBindFallback();
        // Starts the first load as soon as the base class has bound its fallback views, with no
        // pull from the user needed.
        beginRefreshing();
    }

    @Override
    protected MultiTypeAdapter<TopicInfo> createAdapter() {
        return new MultiTypeAdapter<TopicInfo>(R.layout.community_topic_item, TopicViewHolder.class, getItems());
    }

    @Override
    protected void onItemClick(ItemListeners<TopicInfo> listeners, View parent, TopicInfo topicInfo, int position) {
        super.onItemClick(listeners, parent, topicInfo, position);
        final Intent intent = new Intent(getContext(), TopicDetailActivity.class);
        // TopicDetailFragment reads the topic back under this same key, and the content string
        // doubles as the detail screen's title.
        intent.putExtra("extra_TopicInfo", topicInfo);
        intent.putExtra("extra_title", topicInfo.getContent());
        startActivity(intent);
    }

    @Override
    protected void onItemChildClick(View parent, View view, TopicInfo topicInfo, int position) {
        super.onItemChildClick(parent, view, topicInfo, position);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the register call in onAttach, so the bus drops this fragment once it leaves
        // its context.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        EventBus.getDefault().register(this);
    }

    /**
     * EventBus calls this on the main thread for each CommonEvent posted while the fragment is
     * attached, so it may change the list directly.
     */
    public void onEventMainThread(CommonEvent event) {
        // type 2 carries the postsId of an item to update; type 1 refreshes when logged in
        if (event.getEventType() == 2) {
            int index = -1;
            // Linear scan for the first item whose postsId equals the event value; for example,
            // ids a, b, c with value b give index 1, and only that row is removed, while any later
            // duplicates stay.
            for (int i = 0, count = getItems().size(); i < count; i++) {
                if (getItems().get(i).getPostsId().equals(event.getValue())) {
                    index = i;
                    break;
                }
            }
            // When no item matches, the list is left untouched.
            if (index != -1) {
                removeItem(index);
            }
        } else if (event.getEventType() == 1) {
            if (UserManager.isLoggedIn()) {
                beginRefreshing();
            }
        }
    }
}
