/*
 * Shows one community post: a header with avatar, name and time, optional text, a picture area,
 * and reply and like counts, and it handles taps on them. setupContent binds a TopicInfo and picks
 * one sized single image, a grid of three per row, or no pictures; the views it fills are found
 * once in initViews after inflation. The bound TopicInfo is shared state: like taps and support()
 * change it in place, then the like views are redrawn either directly or through the adapter of an
 * enclosing list. The more menu leads to requests to the reportPosts, blockPosts or deletePosts
 * endpoints. The two delete paths post an EventBus event first and may finish the host Activity on
 * success.
 */
package me.belnoza.heidian.views.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;
import in.kaka.lib.event.CommonEvent;
import in.kaka.lib.account.UserManager;
import in.kaka.lib.utils.ImageLoader;
import in.kaka.lib.utils.PositionClickListener;
import in.kaka.lib.utils.ToastUtils;
import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.BaseResponseListener;
import in.kaka.lib.network.RequestParams;
import in.kaka.lib.network.RequestQueueManager;
import in.kaka.lib.network.request.parse.ParseListRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.belnoza.heidian.R;
import me.belnoza.heidian.api.ApiEndpoints;
import me.belnoza.heidian.api.request.SupportPostsRequest;
import me.belnoza.heidian.models.TopicInfo;
import me.belnoza.heidian.navigation.ActivityNavigator;

/**
 * Subclasses can swap the inflated layout through getContentLayoutRes. The new layout must still
 * contain every id that initViews looks up, since each lookup result is used directly.
 */
public class TopicDetailLayout extends LinearLayout implements View.OnClickListener {

    /**
     * Parent of the grid rows. Each child is a row whose first three children are ImageViews, and
     * layoutImageGrid reuses these rows between binds.
     */
    protected ViewGroup picturesLayout;
    /**
     * The post currently shown. It is null until setupContent runs, and the click handlers read it
     * directly, so setupContent must come first.
     */
    private TopicInfo topicInfo;
    private ImageView avatarView;
    private TextView nameView;
    private TextView timeView;
    private TextView contentView;
    private TextView replyCountView;
    private TextView zanCountView;
    private ImageView zanIcon;
    private View moreButton;

    public TopicDetailLayout(Context context) {
        super(context);
    }

    public TopicDetailLayout(Context context, AttributeSet attrs) {
        // Inflates the content layout into this view before any XML children are added.
        // getContentLayoutRes is called from here, so an override runs before the subclass's own
        // field initialisers.
        super(context, attrs);
        LayoutInflater.from(context).inflate(getContentLayoutRes(), this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views are bound only here. The framework calls this when the layout is inflated from
        // XML, after the constructor has already added the content children.
        initViews();
    }

    private void initViews() {
        avatarView = findViewById(R.id.imageView);
        // Name and avatar both open the profile. The like icon and count, the share and more
        // buttons, and the single image also route to onClick.
        avatarView.setOnClickListener(this);
        nameView = findViewById(R.id.txtName);
        nameView.setOnClickListener(this);
        timeView = findViewById(R.id.txtTime);
        contentView = findViewById(R.id.txtContent);
        replyCountView = findViewById(R.id.txtReplyCount);
        zanCountView = findViewById(R.id.txtZanCount);
        zanCountView.setOnClickListener(this);
        picturesLayout = findViewById(R.id.picturesLLayout);
        picturesContainer = findViewById(R.id.picturesContainer);
        singleImageView = findViewById(R.id.postOneImage);
        singleImageView.setOnClickListener(this);
        zanIcon = findViewById(R.id.imgZan);
        zanIcon.setOnClickListener(this);
        findViewById(R.id.imgShare).setOnClickListener(this);
        moreButton = findViewById(R.id.imgDoMore);
        moreButton.setOnClickListener(this);
        gifProgressView = findViewById(R.id.imgGifProgress);
    }

    public void support() {
        // Marks the post as liked locally and redraws the like views, but sends no request. A post
        // that is already liked is left alone, so the count is not raised twice.
        if (topicInfo != null && !topicInfo.isSupport()) {
            topicInfo.setSupport(true);
            topicInfo.setSupportCount(topicInfo.getSupportCount() + 1);
            refreshSupportView();
        }
    }

    public void setupContent(TopicInfo topicInfo) {
        // The views are rewritten on each call, with visibilities set both ways, so the layout can
        // be rebound to another post when rows are reused.
        this.topicInfo = topicInfo;

        ImageLoader.displayImage(topicInfo.getHeadShowUrl(), avatarView);
        nameView.setText(topicInfo.getNickname());
        if (TextUtils.isEmpty(topicInfo.getContent())) {
            contentView.setVisibility(GONE);
        } else {
            contentView.setVisibility(VISIBLE);
            contentView.setText(topicInfo.getContent());
        }
        replyCountView.setText(String.valueOf(topicInfo.getPostCount()));
        zanCountView.setText(String.valueOf(topicInfo.getSupportCount()));
        timeView.setText(String.valueOf(topicInfo.getCreateDate()));
        if (!topicInfo.hasShowImage()) {
            picturesContainer.setVisibility(GONE);
        } else {
            picturesContainer.setVisibility(VISIBLE);
            // The choice counts getImages(), while the grid itself is filled from getPureImages().
            boolean isOnlyOneImage = topicInfo.getImages().size() == 1 ? true : false;
            if (isOnlyOneImage) {
                picturesLayout.setVisibility(GONE);
                singleImageView.setVisibility(VISIBLE);
                layoutSingleImage(topicInfo);
            } else {
                picturesLayout.setVisibility(VISIBLE);
                singleImageView.setVisibility(GONE);
                layoutImageGrid(topicInfo);
            }
            // The first image decides the GIF overlay, which shows only in the single-image case.
            // With several images the overlay stays hidden.
            TopicInfo.ImageInfo mainImageInfo = topicInfo.getImages().get(0);
            gifProgressView.setVisibility(isOnlyOneImage && mainImageInfo.isGif() ? VISIBLE : GONE);
        }

        // Recolours the like icon and count. The count set a few lines above is written again
        // here.
        refreshSupportView();
    }

    /**
     * A liked post gets the filled icon and a red count, otherwise the plain icon and a grey
     * count. It reads topicInfo, so it needs a bound post.
     */
    private void refreshSupportView() {
        zanCountView.setText(String.valueOf(topicInfo.getSupportCount()));
        if (topicInfo.isSupport()) {
            zanIcon.setImageResource(R.drawable.zaned_icon);
            zanCountView.setTextColor(getResources().getColor(R.color.txt_color_red));
        } else {
            zanIcon.setImageResource(R.drawable.zan_icon);
            zanCountView.setTextColor(getResources().getColor(R.color.txt_color_grey));
        }
    }

    private View gifProgressView;
    private View picturesContainer;

    private ImageView singleImageView;

    /**
     * Sizes the single image view and the GIF overlay to the same box, then loads the preview URL
     * with a flat colour placeholder.
     */
    private void layoutSingleImage(TopicInfo info) {
        TopicInfo.ImageInfo mainImageInfo = info.getImages().get(0);
        // Available width is the screen width less the container's side margins. The casts require
        // the container to carry MarginLayoutParams.
        int totalWidth = getResources().getDisplayMetrics().widthPixels
                - ((MarginLayoutParams) (picturesContainer.getLayoutParams())).leftMargin
                - ((MarginLayoutParams) (picturesContainer.getLayoutParams())).rightMargin;

        int imageWidth = mainImageInfo.getWidth();
        int imageHeight = mainImageInfo.getHeight();

        float ratio = 1;
        Logger.d("F topicInfo %s", topicInfo);
        Logger.d("F totalWidth %s", totalWidth);
        Logger.d("F , imageWidth * imageHeight = %d * %d", imageWidth, imageHeight);

        // Wide images shrink by a whole-number factor: round(width/total), or for portrait images
        // the larger of that and round(height/width). With total 1000, a 2000×3000 image gives 2
        // and round(1.5)=2, so it becomes 1000×1500. A 1000×500 image gives round(1)=1 and stays
        // as it is.
        if (imageWidth >= totalWidth) {
            float firstRatio = Math.round((float) imageWidth / totalWidth);
            Logger.d("F first Ration %s, ", firstRatio);
            if (imageWidth < imageHeight) {
                ratio = Math.round((float) imageHeight / imageWidth);
                Logger.d("F second Ration %s, ", ratio);
                ratio = ratio > firstRatio ? ratio : firstRatio;
            } else {
                ratio = firstRatio;
            }

            imageHeight = (int) (imageHeight / ratio);
            imageWidth = (int) (imageWidth / ratio);

        } else {
            // When both sides are at least a third of the available width, the image keeps its
            // pixel size; dividing by 1f changes nothing.
            if (imageWidth >= totalWidth / 3 && imageHeight >= totalWidth / 3) {
                imageHeight = (int) (imageHeight / 1f);
                imageWidth = (int) (imageWidth / 1f);
            } else {
                // Smaller images treat the longer side as a dp value, convert it with dpToPx, and
                // scale the other side in proportion using integer math. For example, 100×50 with
                // dpToPx giving 300 becomes 300×150.
                if (imageWidth >= imageHeight) {
                    int scaledWidth = ToastUtils.dpToPx(getContext(), imageWidth);
                    imageHeight = imageHeight * scaledWidth / imageWidth;
                    imageWidth = scaledWidth;
                } else {
                    int scaledHeight = ToastUtils.dpToPx(getContext(), imageHeight);
                    imageWidth = imageWidth * scaledHeight / imageHeight;
                    imageHeight = scaledHeight;
                }

            }
        }
        Logger.d("F %s, width * height = %d * %d", ratio, imageWidth, imageHeight);
        MarginLayoutParams layoutParams;

        // Existing params are edited in place, so margins from the layout XML are kept. New
        // MarginLayoutParams are built only when the view has none.
        if ((singleImageView.getLayoutParams()) == null) {
            layoutParams = new MarginLayoutParams(imageWidth, imageHeight);
        } else {
            layoutParams = (MarginLayoutParams) (singleImageView.getLayoutParams());
            layoutParams.width = imageWidth;
            layoutParams.height = imageHeight;
        }
        singleImageView.setLayoutParams(layoutParams);
        if ((singleImageView.getLayoutParams()) == null) {
            layoutParams = new MarginLayoutParams(imageWidth, imageHeight);
        } else {
            // The overlay takes the same width and height, so it covers the image box exactly.
            layoutParams = (MarginLayoutParams) (gifProgressView.getLayoutParams());
            layoutParams.width = imageWidth;
            layoutParams.height = imageHeight;
        }

        gifProgressView.setLayoutParams(layoutParams);

        Glide.with(getContext()).load(mainImageInfo.getPreviewUrl())
                .placeholder(new ColorDrawable(getResources().getColor(R.color.pressed_color)))
                .into(singleImageView);
    }

    /**
     * Lays pictures out in rows of three. Row views are kept across binds, extra rows are removed
     * and missing rows are inflated. For example, 7 pictures give 3 rows and 9 slots, and the
     * last 2 slots are hidden.
     */
    private void layoutImageGrid(TopicInfo info) {
        final List<String> pictureList = new ArrayList<>();
        pictureList.addAll(info.getPureImages());

        int viewCount = picturesLayout.getChildCount();
        int rowCount = (int) Math.ceil(pictureList.size() / 3f);

        Logger.d("info  = " + info + "N = " + rowCount + " viewCount = " + viewCount);
        if (viewCount > rowCount) {
            // Extra rows are gathered first and removed afterwards, because removing them while
            // indexing with getChildAt would shift the later rows.
            List<View> removedViews = new ArrayList<>();
            for (int i = rowCount; i < viewCount; i++) {
                removedViews.add(picturesLayout.getChildAt(i));
            }
            for (int i = 0; i < removedViews.size(); i++) {
                picturesLayout.removeView(removedViews.get(i));
            }
        }

        List<View> picturesRows = new ArrayList<>(rowCount);
        // Collects the surviving rows, whose count is now at most rowCount; missing rows are then
        // inflated after them.
        for (int i = 0; i < picturesLayout.getChildCount(); i++) {
            picturesRows.add(picturesLayout.getChildAt(i));
        }
        Logger.d("picturesLLayout.size() = " + picturesLayout.getChildCount());
        for (int i = picturesRows.size(); i < rowCount; i++) {
            Logger.d("info  = " + info + " i = " + i + " @@ N = " + rowCount);
            // The row is inflated without a root, so addView gives it picturesLayout's default
            // layout params.
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_list_grid_image, null);
            picturesLayout.addView(itemView);
        }

        List<ImageView> imageViews = new ArrayList<>();

        Logger.d(" picturesLLayout.size() = " + picturesLayout.getChildCount());
        // Each row contributes three slots in order, so slot i lines up with picture i. A row
        // layout without three ImageView children would fail the casts.
        for (int i = 0; i < picturesLayout.getChildCount(); i++) {
            ViewGroup container = (ViewGroup) picturesLayout.getChildAt(i);
            container.setVisibility(VISIBLE);
            imageViews.add((ImageView) container.getChildAt(0));
            imageViews.add((ImageView) container.getChildAt(1));
            imageViews.add((ImageView) container.getChildAt(2));
        }

        // The list is empty only when getPureImages() is empty, because rowCount is then 0.
        if (imageViews.isEmpty()) {
            picturesLayout.setVisibility(View.GONE);
        } else {
            Logger.e(" imageViews.size() = " + imageViews.size());
            int totalWidth = getResources().getDisplayMetrics().widthPixels
                    - ((MarginLayoutParams) (picturesContainer.getLayoutParams())).leftMargin
                    - ((MarginLayoutParams) (picturesContainer.getLayoutParams())).rightMargin;
            // Four 5 dp gaps are taken from the width before it is split in three. With a total of
            // 1000 px and 5 dp = 15 px, each square slot is (1000 − 60) / 3 = 313 px.
            int gap = ToastUtils.dpToPx(getContext(), 5.0F) * 4;

            int imageWidth = (totalWidth - gap) / 3;
            Logger.d("imageWidth = " + imageWidth);
            // One params object, copied from the first slot's params, is shared by every slot, and
            // each slot gets a 5 dp right margin.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageViews.get(0).getLayoutParams());
            layoutParams.width = imageWidth;
            layoutParams.height = imageWidth;
            layoutParams.rightMargin = ToastUtils.dpToPx(getContext(), 5.0F);
            Logger.d("imageViews 0  width = " + imageViews.get(0).getWidth() + " @ " + imageViews.get(0).getWidth());

            // Slots at index pictureList.size() or above are hidden and the rest are shown. The
            // loop direction has no effect on the result.
            for (int i = imageViews.size() - 1; i >= 0; i--) {
                Logger.e(" i  = " + i + " @@  pictureList.size() = " + pictureList.size());
                if (i >= pictureList.size()) {
                    imageViews.get(i).setVisibility(GONE);
                } else {
                    imageViews.get(i).setVisibility(VISIBLE);
                }
                imageViews.get(i).setLayoutParams(layoutParams);
            }

            // Only visible slots get a listener and an image. The index passed to
            // PositionClickListener is the picture's index in getPureImages(), where previewImage
            // later opens the pager.
            for (int i = 0; i < imageViews.size(); i++) {
                ImageView imageView = imageViews.get(i);
                if (imageView.getVisibility() == VISIBLE) {
                    imageView.setOnClickListener(new PositionClickListener(i) {
                        @Override
                        public void onClick(View v) {
                            // Reads the post bound when the tap happens, not the one bound when
                            // the listener was set.
                            if (topicInfo.hasShowImage()) {
                                previewImage(getPosition());
                            }
                        }
                    });
                    Glide.with(getContext()).load(pictureList.get(i))
                            .placeholder(new ColorDrawable(getResources().getColor(R.color.pressed_color)))
                            .into(imageView);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        Logger.d("%s", v);
        // Dispatches on the tapped view: by identity for name, avatar, single image and overlay,
        // and by id for the rest.
        if (nameView == v || avatarView == v) {
            ActivityNavigator.openProfile(topicInfo.getUserId());
        } else if (singleImageView == v || gifProgressView == v) {
            TopicInfo.ImageInfo info = topicInfo.getImages().get(0);
            // The GIF path applies only to a GIF first image while the overlay is still visible;
            // otherwise the tap opens the pager at the first image.
            if (info.isGif() && gifProgressView.getVisibility() == VISIBLE) {
                // Loads the full source as an animated GIF and starts it when it arrives. The
                // overlay is hidden on success or failure, so the next tap opens the image pager
                // instead.
                Glide.with(getContext())
                        .load(info.getSourceUrl())
                        .asGif()
                        .into(new com.bumptech.glide.request.target.SimpleTarget<com.bumptech.glide.load.resource.gif.GifDrawable>() {
                            @Override
                            public void onResourceReady(com.bumptech.glide.load.resource.gif.GifDrawable resource,
                                    com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.gif.GifDrawable> glideAnimation) {
                                gifProgressView.setVisibility(View.GONE);
                                singleImageView.setImageDrawable(resource);
                                resource.start();
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                super.onLoadFailed(e, errorDrawable);
                                gifProgressView.setVisibility(View.GONE);
                            }
                        });
            } else {
                previewImage(0);
            }
        } else if (R.id.imgZan == v.getId() || R.id.txtZanCount == v.getId()) {
            // Liking needs a signed-in user; without one the login screen opens.
            if (UserManager.isLoggedIn()) {
                // The count rises locally without waiting for the request's answer, and a tap on a
                // post that is already liked does nothing.
                if (!topicInfo.isSupport()) {
                    topicInfo.setSupport(true);
                    topicInfo.setSupportCount(topicInfo.getSupportCount() + 1);
                    SupportPostsRequest.send(topicInfo.getPostsId());
                    // Lets an enclosing list redraw the row, or redraws the like views here when
                    // no list is found.
                    notifyAdapterChanged();
                }
            } else {
                ActivityNavigator.openLogin("source_retail_stack");
            }
        } else if (R.id.imgShare == v.getId()) {
            // no action for share
        } else if (R.id.imgDoMore == v.getId()) {
            // Only the signed-in author of the post gets the delete menu; everyone else gets the
            // report/block menu.
            if (UserManager.isLoggedIn() && UserManager.getUserId().equals(topicInfo.getUserId())) {
                new AlertDialog.Builder(getContext())
                        .setItems(R.array.delete_action_items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Any item in the author's menu leads to a confirmation dialog,
                                // and only its positive button sends the delete.
                                new AlertDialog.Builder(getContext())
                                        .setTitle("温馨提示")
                                        .setMessage("确定删除该内容")
                                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                deleteOwnPost(topicInfo.getPostsId());
                                            }
                                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        //nothing
                                    }
                                }).show();
                            }
                        }).show();
            } else {
                new AlertDialog.Builder(getContext())
                        .setItems(R.array.post_action_items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Item 0 reports the post, and item 1 sends it to blockPosts
                                // through deletePost; other indexes do nothing.
                                if (which == 0) {
                                    reportPost(topicInfo.getPostsId());
                                } else if (1 == which) {
                                    deletePost(topicInfo.getPostsId());
                                }
                            }
                        }).show();
            }
        }
    }

    private void previewImage(int position) {
        // Opens the pager on a new list of all pure images, starting at the given position.
        ArrayList<String> images = new ArrayList<>();
        images.addAll(topicInfo.getPureImages());
        ActivityNavigator.openImagePager(getContext(), images, position);
    }

    @LayoutRes
    protected int getContentLayoutRes() {
        return R.layout.community_x_topic_item;
    }

    private void notifyAdapterChanged() {
        boolean notifySuccess = false;
        ViewParent parent = this;
        // Walks up through ViewGroup parents and notifies the first AdapterView with a
        // BaseAdapter, or the first RecyclerView with a non-null adapter. An AdapterView with
        // another adapter type is passed over and the walk goes on.
        while (parent.getParent() instanceof ViewGroup) {
            parent = parent.getParent();
            if (parent instanceof AdapterView) {
                if (((AdapterView) parent).getAdapter() instanceof BaseAdapter) {
                    ((BaseAdapter) ((AdapterView) parent).getAdapter()).notifyDataSetChanged();
                    notifySuccess = true;
                    break;
                }
            } else if (parent instanceof RecyclerView) {
                if (((RecyclerView) parent).getAdapter() instanceof RecyclerView.Adapter) {
                    ((RecyclerView) parent).getAdapter().notifyDataSetChanged();
                    notifySuccess = true;
                    break;
                }
            }
        }
        if (!notifySuccess) {
            // No enclosing list was found, so this view's like views are redrawn directly.
            refreshSupportView();
        }
    }

    // Looks up the parents for an adapter-backed list; a RecyclerView's adapter is refreshed on the way.
    private boolean isInAdapter() {
        boolean notifySuccess = false;
        ViewParent parent = this;
        // Uses the same matching rules as notifyAdapterChanged, but a BaseAdapter found here is
        // not notified.
        while (parent.getParent() instanceof ViewGroup) {
            parent = parent.getParent();
            if (parent instanceof AdapterView) {
                if (((AdapterView) parent).getAdapter() instanceof BaseAdapter) {
                    notifySuccess = true;
                    break;
                }
            } else if (parent instanceof RecyclerView) {
                if (((RecyclerView) parent).getAdapter() instanceof RecyclerView.Adapter) {
                    ((RecyclerView) parent).getAdapter().notifyDataSetChanged();
                    notifySuccess = true;
                    break;
                }
            }
        }
        return notifySuccess;
    }

    private void reportPost(String postsId) {
        // Sends postsId as a request parameter to reportPosts and shows a toast once the response
        // item is parsed. Nothing local changes.
        RequestQueueManager.add(new ParseListRequest<BaseInfo>(
                ApiEndpoints.reportPosts, new BaseResponseListener<BaseInfo>(BaseInfo.class) {
            @Override
            public void onItemLoaded(BaseInfo item) {
                ToastUtils.show("举报成功");
            }

        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                RequestParams params = RequestParams.newInstance();
                params.put("postsId", postsId);
                return params;
            }
        });
    }

    private void deletePost(String postsId) {
        // The event is posted before the request, so listeners drop the post whatever the server
        // answers. On success, the host Activity is finished only when this view is not inside a
        // list, which is read before the event takes the row out of it. isInAdapter() also
        // refreshes a RecyclerView adapter on the way.
        final boolean inList = isInAdapter();
        EventBus.getDefault().post(new CommonEvent(2, String.valueOf(postsId)));
        RequestQueueManager.add(new ParseListRequest<BaseInfo>(
                ApiEndpoints.blockPosts, new BaseResponseListener<BaseInfo>(BaseInfo.class) {
            @Override
            public void onItemLoaded(BaseInfo item) {
                if (!inList && getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }

        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                RequestParams params = RequestParams.newInstance();
                params.put("postsId", postsId);
                return params;
            }
        });
    }

    private void deleteOwnPost(String postsId) {
        // Same flow as deletePost but against the deletePosts endpoint. It is reached only after
        // the author confirms in the dialog.
        final boolean inList = isInAdapter();
        EventBus.getDefault().post(new CommonEvent(2, String.valueOf(postsId)));
        RequestQueueManager.add(new ParseListRequest<BaseInfo>(
                ApiEndpoints.deletePosts, new BaseResponseListener<BaseInfo>(BaseInfo.class) {
            @Override
            public void onItemLoaded(BaseInfo item) {
                if (!inList && getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }

        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                RequestParams params = RequestParams.newInstance();
                params.put("postsId", postsId);
                return params;
            }
        });
    }


}
