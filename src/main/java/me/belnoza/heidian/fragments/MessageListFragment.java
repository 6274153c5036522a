/*
 * Lists notification messages by page in titled sections, with refresh, load-more and tap-to-open.
 * Every load goes through loadPage, which requests the base class's current page index. It then
 * merges or replaces the stored messageListInfo and hands the flattened messages to the base
 * class. Section counts and titles are read back from messageListInfo by section index. Tapping an
 * item opens MessageDetailFragment, and for status 1 it also sends a read request that sets status
 * 2 on success.
 */
package me.belnoza.heidian.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.AuthFailureError;

import in.kaka.lib.fragments.base.pagination.AbsMultiTypePageIndexListFragment;
import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.ApiPaths;
import in.kaka.lib.network.BaseResponseListener;
import in.kaka.lib.network.RequestQueueManager;
import in.kaka.lib.network.request.parse.ParseListRequest;
import in.kaka.lib.views.recycler.adapter.ItemListeners;
import in.kaka.lib.views.recycler.adapter.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.belnoza.heidian.R;
import me.belnoza.heidian.api.request.MessageListRequest;
import me.belnoza.heidian.models.MessageInfo;
import me.belnoza.heidian.models.MessageListInfo;
import me.belnoza.heidian.navigation.ListUtils;
import me.belnoza.heidian.views.viewholder.MessageViewHolder;

/**
 * Each response holds sections of messages; their lists are flattened into one adapter list, and
 * the sections of the pages loaded so far give the headers.
 */
public class MessageListFragment extends AbsMultiTypePageIndexListFragment<MessageInfo> {

    /**
     * Holds the sections of every page loaded since the last refresh; it is null until the first
     * response, during which getSectionCount returns 0.
     */
    private MessageListInfo messageListInfo;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.message_list, container, false);
    }

    @Override
    protected void onBindFallback() {
        super.onBindFallback();
        // The first load uses loadMore false, so it replaces the list.
        loadPage(false);
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // Any new intent starts a refresh through the base class.
        beginRefreshing();
    }

    @Override
    protected void bindEvents() {
        super.bindEvents();
    }

    @Override
    protected void onItemClick(ItemListeners<MessageInfo> listener, View view, MessageInfo model, int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_messageInfo", model);
        startFragment(MessageDetailFragment.class, bundle);

        // The detail screen opens first; the item's status changes only if markAsRead later
        // succeeds.
        if (model.getStatus() == 1) {
            markAsRead(model.getNid());
        }
    }

    @Override
    protected void onLoadMore() {
        loadPage(true);
    }

    @Override
    protected void onRefreshData() {
        loadPage(false);
    }

    @Override
    protected MultiTypeAdapter<MessageInfo> createAdapter() {
        return new MultiTypeAdapter<>(R.layout.message_list_item, MessageViewHolder.class, getItems());
    }

    @Override
    protected int getSectionItemCount(int pageIndex) {
        // pageIndex is used as an index into the merged sections, so it must be below
        // getSectionCount.
        return messageListInfo.getData().get(pageIndex).getList().size();
    }

    @Override
    protected int getSectionCount() {
        return messageListInfo == null || ListUtils.isNullOrEmpty(messageListInfo.getData()) ? 0 : messageListInfo.getData().size();
    }

    @Override
    protected String getSectionTitle(int pageIndex) {
        // Like getSectionItemCount, this needs a loaded messageListInfo.
        return messageListInfo.getData().get(pageIndex).getTitle();
    }

    private List<MessageInfo> flattenMessages(MessageListInfo messages) {
        List<MessageInfo> result = new ArrayList<>();
        if (messages != null) {
            // Sections are flattened in order, so sections of 2 and 3 messages give a list of 5.
            // loadPage passes the response and not the merged field, so each load hands over only
            // its own messages; by then getData is non-null.
            for (int i = 0; i < messages.getData().size(); i++) {
                result.addAll(messages.getData().get(i).getList());
            }
        }

        return result;
    }

    //请求消息列表
    private void loadPage(final boolean loadMore) {
        showLoading();
        // The page number comes from the base class, which also tracks which page comes next.
        MessageListRequest request = new MessageListRequest(getPageIndex(), new BaseResponseListener(MessageListInfo.class) {
            @Override
            public void onItemLoaded(BaseInfo info) {
                handleMessageList((MessageListInfo) info);
            }

            public void handleMessageList(MessageListInfo messageListInfo) {
                // A response without data counts as no sections.
                if (messageListInfo.getData() == null) {
                    messageListInfo.setData(new ArrayList<MessageListInfo.MessageGroupInfo>());
                }
                // A refresh replaces the sections; a further page adds its sections after the
                // ones already shown, as its messages are added after theirs.
                if (loadMore && MessageListFragment.this.messageListInfo != null) {
                    MessageListFragment.this.messageListInfo.getData().addAll(messageListInfo.getData());
                } else {
                    MessageListFragment.this.messageListInfo = messageListInfo;
                }
                if (loadMore) {
                    // Appending skips empty pages; a refresh replaces the list with whatever arrived,
                    // even an empty page.
                    appendPageIfNotEmpty(flattenMessages(messageListInfo));
                } else {
                    replacePage(flattenMessages(messageListInfo));
                }
                dismissLoadingDialog();
            }

            @Override
            public void handleInfo(BaseInfo info) {
                super.handleInfo(info);
                // Whatever reaches handleInfo puts the list into its error state and closes the
                // dialog.
                showError();
                dismissLoadingDialog();
            }

        });
        RequestQueueManager.add(request);
    }

    private void markAsRead(final int nid) {
        final ParseListRequest<BaseInfo> request = new ParseListRequest<BaseInfo>(ApiPaths.notificationReadPath, new BaseResponseListener<BaseInfo>(BaseInfo.class) {
            @Override
            public void onItemLoaded(BaseInfo info) {
                // Only the first item with a matching nid is updated; if the list was refreshed
                // and no item matches, nothing changes.
                for(MessageInfo message:getItems()) {
                    if(message.getNid() == nid){
                        message.setStatus(2);
                        notifyDataChanged();
                        break;
                    }
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The message id is sent as the "nid" request parameter to the notification read
                // path.
                Map<String, String> params = new HashMap<>();
                params.put("nid", String.valueOf(nid));
                return params;
            }
        };

        RequestQueueManager.add(request);
    }
}
