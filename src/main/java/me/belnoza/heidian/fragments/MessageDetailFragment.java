/*
 * Shows one message passed as a Serializable under "extra_messageInfo": the sender's avatar and
 * name, the title, date and body, and an optional image. findViews hides the pictures container
 * and the bottom actions and binds the message at once, so onCreate must already have read it.
 * Tapping the avatar opens the sender's profile, and tapping the post link opens
 * TopicDetailActivity for the message's post.
 */
package me.belnoza.heidian.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import in.kaka.lib.fragments.base.AbstractFragment;

import me.belnoza.heidian.R;
import me.belnoza.heidian.activities.TopicDetailActivity;
import me.belnoza.heidian.models.MessageInfo;
import me.belnoza.heidian.navigation.ActivityNavigator;

public class MessageDetailFragment extends AbstractFragment {

    private MessageInfo message;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bindMessage dereferences message without a null check, so this argument is required.
        message = (MessageInfo) getArguments().getSerializable("extra_messageInfo");
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.message_detail,container, false);
    }

    @Override
    protected void findViews() {
        findViewById(R.id.picturesContainer).setVisibility(View.GONE);
        findViewById(R.id.bottomActionLayout).setVisibility(View.GONE);

        bindMessage();
    }

    @Override
    protected void bindEvents() {
        super.bindEvents();
        bindClick(R.id.tvGotoPost);
        bindClick(R.id.imageView);
    }

    private void bindMessage() {
        setTitle(message.getNickname());

        ImageView avatarImg = findViewById(R.id.imageView);
        Glide.with(avatarImg.getContext()).load(message.getHeadShowUrl()).into(avatarImg);
        ((TextView) findViewById(R.id.txtName)).setText(message.getNickname());
        ((TextView) findViewById(R.id.txtContent)).setText(message.getTitle());
        ((TextView) findViewById(R.id.txtTime)).setText(message.getDate());
        ((TextView) findViewById(R.id.tvPostContent)).setText(message.getBody());

        ImageView imagePost = findViewById(R.id.imagePost);
        // A message with no image URL makes the post image INVISIBLE, not GONE, so it still takes
        // its space in the layout.
        if(TextUtils.isEmpty(message.getImageUrl())) {
            imagePost.setVisibility(View.INVISIBLE);
        } else {
            Glide.with(getContext()).load(message.getImageUrl()).into(imagePost);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView:
                ActivityNavigator.openProfile(message.getUserId());
                break;
            case R.id.tvGotoPost:
            {
                Intent intent = new Intent(getContext(),TopicDetailActivity.class);
                // The post id goes under "extra_TopicID", the same key BannerLinkHandler uses for
                // topics.
                intent.putExtra("extra_TopicID",message.getPostsId());
                startActivity(intent);
                break;
            }
            default:
                break;
        }
    }
}
