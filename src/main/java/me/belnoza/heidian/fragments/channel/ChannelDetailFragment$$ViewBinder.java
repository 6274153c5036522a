/*
 * Binds the nine views that ChannelDetailFragment uses to its fields, and clears them again. bind
 * finds each id with findRequiredView, passing a field description for the error. sendAction,
 * imgDelete and previewLayout are declared as plain View, so the found view is stored directly;
 * every other field goes through castView to its declared type. unbind nulls all nine fields, so
 * the fragment stops holding views between a teardown and the next bind.
 */
package me.belnoza.heidian.fragments.channel;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import in.kaka.lib.views.widget.ViewPagerIndicator;

import me.belnoza.heidian.R;

public class ChannelDetailFragment$$ViewBinder<T extends ChannelDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageType, "field 'imageType'");
    target.imageType = finder.castView(view, R.id.imageType, "field 'imageType'");
    view = finder.findRequiredView(source, R.id.editReply, "field 'mEditReply'");
    target.mEditReply = finder.castView(view, R.id.editReply, "field 'mEditReply'");
    view = finder.findRequiredView(source, R.id.sendAction, "field 'sendAction'");
    // Stored without castView because the field's type is View itself.
    target.sendAction = view;
    view = finder.findRequiredView(source, R.id.replyLayout, "field 'mReplyLayout'");
    target.mReplyLayout = finder.castView(view, R.id.replyLayout, "field 'mReplyLayout'");
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.imgDelete, "field 'imgDelete'");
    target.imgDelete = view;
    view = finder.findRequiredView(source, R.id.previewLayout, "field 'previewLayout'");
    target.previewLayout = view;
    view = finder.findRequiredView(source, R.id.viewPagerIndicator, "field 'viewPagerIndicator'");
    target.viewPagerIndicator = finder.castView(view, R.id.viewPagerIndicator, "field 'viewPagerIndicator'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
  }

  @Override public void unbind(T target) {
    target.imageType = null;
    target.mEditReply = null;
    target.sendAction = null;
    target.mReplyLayout = null;
    target.imageView = null;
    target.imgDelete = null;
    target.previewLayout = null;
    target.viewPagerIndicator = null;
    target.viewPager = null;
  }
}
