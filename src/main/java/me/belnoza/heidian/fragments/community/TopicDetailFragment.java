/*
 * Detail screen for one topic: a header showing the topic sits above a paged list of its replies,
 * with a reply box at the bottom. The topic comes from the extra_TopicInfo argument, or, when that
 * is absent, from reply pages the server returns for the postsId taken from extra_TopicID.
 * loadPage fetches reply pages through ParseListRequest, and whether the call is a refresh or a
 * load-more decides if a page replaces or extends the list. quoteReplyId holds the reply being
 * answered, with -1 meaning the topic itself, and each successful send clears the box and triggers
 * a refresh.
 */
package me.belnoza.heidian.fragments.community;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.AuthFailureError;

import in.kaka.lib.utils.ViewUtils;
import in.kaka.lib.fragments.base.pagination.AbsPageIdListFragment;
import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.BaseResponseListener;
import in.kaka.lib.network.RequestParams;
import in.kaka.lib.network.RequestQueueManager;
import in.kaka.lib.network.request.parse.ParseListRequest;
import in.kaka.lib.views.recycler.adapter.ItemListeners;
import in.kaka.lib.views.recycler.adapter.MultiTypeAdapter;

import java.util.Map;

import me.belnoza.heidian.R;
import me.belnoza.heidian.api.ApiEndpoints;
import me.belnoza.heidian.api.request.AddReplyRequest;
import me.belnoza.heidian.api.request.SupportPostsRequest;
import me.belnoza.heidian.api.request.SupportReplyRequest;
import me.belnoza.heidian.activities.ChannelDetailActivity;
import me.belnoza.heidian.models.TopicInfo;
import me.belnoza.heidian.models.TopicReplyInfo;
import me.belnoza.heidian.models.TopicReplyInfo.TopicReplyItemInfo;
import me.belnoza.heidian.navigation.ActivityNavigator;
import me.belnoza.heidian.views.viewholder.TopicReplyViewHolder;
import me.belnoza.heidian.views.widget.TopicXDetailLayout;

public class TopicDetailFragment extends AbsPageIdListFragment<TopicReplyItemInfo> {
    private ViewGroup replyLayout;

    private TextView sendButton;

    private EditText replyEdit;

    private TopicXDetailLayout detailLayout;

    private TopicInfo topicInfo;

    private String postsId;

    /**
     * -1 means the reply goes to the topic itself; any other value is the postId of the reply
     * tapped in onItemClick.
     */
    private int quoteReplyId=-1;

    /**
     * Read from extra_FloorID with -1 as the default; only values other than -1 are sent as the
     * floor parameter.
     */
    private int floorId;

    private boolean posterOnly = false;

    /**
     * Turned on after a topic reply is posted, so that refresh and every later request ask with
     * desc=1.
     */
    private boolean descOrder = false;

    private boolean endReached = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            floorId = getArguments().getInt("extra_FloorID",-1);
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_topic_detail, container, false);
    }

    @Override
    protected void findViews() {
        super.findViews();
        replyLayout = findViewById(R.id.replyLayout);
        replyEdit = findViewById(R.id.editReply);
        sendButton = findViewById(R.id.sendAction);
        detailLayout = findViewById(R.id.topicXDetailLayout);
    }

    @Override
    protected void bindEvents() {
        super.bindEvents();
        bindClick(R.id.sendAction);
        bindClick(R.id.imgZan);
        bindClick(R.id.txtZanCount);
        bindClick(R.id.imgReply);
        bindClick(R.id.txtReplyCount);
        replyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the box also drops any quoted reply, so clearing the text switches back
                // to replying to the topic.
                if (ViewUtils.isEmpty(replyEdit)) {
                    clearQuotedReply();
                }
                updateSendButton();
                com.orhanobut.logger.Logger.d(" mQuoteReplyId = %d, s = %s",quoteReplyId,s);
            }
        });
        // Initial state: no quoted reply, the topic hint shown, and send disabled until text is
        // typed.
        clearQuotedReply();
        updateSendButton();
    }

    /**
     * Toggles the send button. While the box is empty the button is
     * disabled and styled as disabled; otherwise it is enabled and styled as primary.
     */
    private void updateSendButton() {
        if (ViewUtils.isEmpty(replyEdit)) {
            ViewUtils.applyDisabledStyle(sendButton);
            sendButton.setEnabled(false);
        } else {
            ViewUtils.applyPrimaryStyle(sendButton);
            sendButton.setEnabled(true);
        }
    }

    @Override
    protected void onBindFallback() {
        super.onBindFallback();
        // When extra_TopicInfo is absent the cast yields null, and setTopic then hides the header
        // and falls back to the id argument.
        setTopic((TopicInfo) getArguments().getSerializable("extra_TopicInfo"));
        showContent();
        // Passing false makes the response go through replacePageById.
        loadPage(false);
    }

    private void setTopic(TopicInfo topicInfo) {
        // Only the first non-null topic is kept; once this.topicInfo is set, later calls such as
        // those from each reply page are ignored, so the header is bound once.
        if (this.topicInfo == null) {
            // With no topic yet, the header is hidden and postsId comes from the id argument, so
            // the first request still has an id to send.
            if (topicInfo == null) {
                detailLayout.setVisibility(View.GONE);
                if (getArguments() != null) {
                    postsId = getArguments().getString("extra_TopicID");
                }
            } else {
                this.topicInfo = topicInfo;
                detailLayout.setVisibility(View.VISIBLE);
                detailLayout.setupContent(this.topicInfo);
                postsId = this.topicInfo.getPostsId();
            }
        }
    }

    @Override
    public boolean onClickLeft() {
        // Hides the keyboard before the base class handles the back action.
        ActivityNavigator.hideKeyboard(replyEdit);
        return super.onClickLeft();
    }

    @Override
    public void onClickRight() {
        super.onClickRight();
        ActivityNavigator.hideKeyboard(replyEdit);
        if(topicInfo != null) {
            Intent intent = new Intent(getContext(), ChannelDetailActivity.class);
            intent.putExtra("extra_TopicID",topicInfo.getChannelId());
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Views flagged by ViewUtils.isNeedLogin open the login screen instead of acting.
        if(ViewUtils.isNeedLogin(v)) {
            ActivityNavigator.openLogin("source_retail_stack");
        } else {
            switch (v.getId()) {
                case R.id.imgZan:
                case R.id.txtZanCount:
                    // A like is one-way: an already supported topic sends nothing; otherwise the
                    // header updates at once and the request goes out without waiting for its
                    // response.
                    if(!topicInfo.isSupport()) {
                        detailLayout.support();
                        SupportPostsRequest.send(topicInfo.getPostsId());
                    }
                    break;
                case R.id.imgReply:
                case R.id.txtReplyCount:
                    // Tapping the reply icon or count switches back to replying to the topic.
                    clearQuotedReply();
                    break;
                case R.id.sendAction:
                    ActivityNavigator.hideKeyboard(replyEdit);
                    if (!ViewUtils.isEmpty(replyEdit)) {
                        //回复楼层
                        if(isReplyingToTopic()) {
                            sendTopicReply();
                        } else {
                            sendQuoteReply(quoteReplyId);
                        }

                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * True while no reply is quoted, that is, while quoteReplyId is still -1.
     */
    private boolean isReplyingToTopic() {
        return quoteReplyId==-1 ;
    }

    private void clearQuotedReply() {
        quoteReplyId = -1;
        updateReplyHint();
    }

    /**
     * Only the topic hint is set here; the reply-to-reply hint naming the author is set in
     * onItemClick.
     */
    private void updateReplyHint() {
        if(isReplyingToTopic()) {
            replyEdit.setHint(R.string.reply_topic_format);
        }
    }

    @Override
    protected MultiTypeAdapter<TopicReplyItemInfo> createAdapter() {
        return new MultiTypeAdapter<TopicReplyItemInfo>(R.layout.item_topic_reply, TopicReplyViewHolder.class, getItems());
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        // Cleared so that the refreshed first page is requested without isEnd.
        endReached = false;
        // Passing false here routes the page through replacePageById, while onLoadMore passes true,
        // which routes it through appendPageById.
        loadPage(false);
    }

    @Override
    protected void onLoadMore() {
        super.onLoadMore();
        loadPage(true);
    }

    @Override
    protected void showEmpty() {
        // An empty reply list still shows the content view, keeping the topic header and the reply
        // box usable.
        showContent();
    }

    @Override
    protected void onItemClick(ItemListeners<TopicReplyItemInfo> listeners, View parent, TopicReplyItemInfo topicReplyItemInfo, int position) {
        // Tapping a reply quotes it: the hint names its author, quoteReplyId takes its postId, and
        // focus moves to the box, so the next send goes through sendQuoteReply.
        replyEdit.setHint(getString(R.string.reply_to_reply_format,topicReplyItemInfo.getNickname()));
        quoteReplyId = topicReplyItemInfo.getPostId();
        replyEdit.requestFocus();
    }

    @Override
    protected void onItemChildClick(View parent, View view, TopicReplyItemInfo item, int position) {
        com.orhanobut.logger.Logger.d("%s", view);
        // Avatar or name opens that user's profile; the like controls mark the reply supported and
        // raise its count by one, for example 4 becomes 5, before the request returns, then redraw
        // the list.
        if(R.id.imageView == view.getId() || R.id.txtName == view.getId()) {
            ActivityNavigator.openProfile(item.getUserId());
        } else if(R.id.txtZanCount == view.getId() || R.id.imgZan == view.getId()) {
            if(!item.isSupport()) {
                item.setSupport(true);
                item.setSupportCount(item.getSupportCount()+1);
                SupportReplyRequest.send(item.getReplyId());
                notifyDataChanged();
            }
        }
    }

    /**
     * When loadMore is true, the page is appended; when false, it replaces the list.
     */
    private void loadPage(final boolean loadMore) {
        // Shows the loading state for refreshes and load-mores alike.
        showLoading();
        RequestQueueManager.add(new ParseListRequest<TopicReplyInfo>(ApiEndpoints.replyList, new BaseResponseListener(TopicReplyInfo.class) {
            @Override
            public void onItemLoaded(BaseInfo info) {
                onReplyInfoLoaded((TopicReplyInfo)info);
            }

            public void onReplyInfoLoaded(TopicReplyInfo info) {
                stopRefreshing();
                if(loadMore) {
                    // The page is handed over together with the server's pageStart, which the
                    // id-based paging base class uses to place it.
                    appendPageById(info.getData(),info.getPageStart());
                } else {
                    replacePageById(info.getData(),info.getPageStart());
                }
                // Runs after every page, so a topic missing from the arguments can be filled in
                // from a response; setTopic ignores it once a topic has been set.
                setTopic(info.getTopic());
            }

            @Override
            public void handleInfo(BaseInfo info) {
                super.handleInfo(info);
                // After the base listener's handling, the refresh indicator stops and the error
                // view is shown.
                stopRefreshing();
                showError();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley reads these when it builds the request body, so they reflect postsId, the
                // page index and the flags at send time.
                RequestParams params = RequestParams.newInstance();
                params.put("postsId", postsId);
                params.put("start", getPageIndex());
                // Flags become 1 or 0; for example, posterOnly false and descOrder true give
                // posterOnly=0 and desc=1.
                params.put("posterOnly", posterOnly ? 1 : 0);
                params.put("desc", descOrder ? 1 : 0);
                if(floorId != -1) {
                    params.put("floor",floorId);
                }
                // isEnd is sent only when endReached is set and getCurrentPage() returns 0.
                if(endReached &&  getCurrentPage()==0) {
                    params.put("isEnd","1");
                }
                return params;
            }
        });
    }

    private void sendTopicReply() {
        // On success the box is cleared, which through the text watcher also drops any quote and
        // disables send; descOrder is then set before the refresh, so that refresh asks with
        // desc=1.
        RequestQueueManager.add(new AddReplyRequest(ViewUtils.getText(replyEdit), postsId, new BaseResponseListener<BaseInfo>(BaseInfo.class) {
            @Override
            public void onItemLoaded(BaseInfo info) {
                replyEdit.setText("");
                descOrder = true;
                beginRefreshing();
            }
        }));
    }

    private void sendQuoteReply(int quoteReplyId) {
        com.orhanobut.logger.Logger.d("mQuoteReplyId = %d", quoteReplyId);
        // Works like sendTopicReply but also passes the quoted reply id, and leaves the sort order
        // as it is.
        RequestQueueManager.add(new AddReplyRequest(ViewUtils.getText(replyEdit), postsId, quoteReplyId, new BaseResponseListener<BaseInfo>(BaseInfo.class) {
            @Override
            public void onItemLoaded(BaseInfo info) {
                replyEdit.setText("");
                beginRefreshing();
            }
        }));
    }
}
