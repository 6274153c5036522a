/*
 * Binds the single createChannelLayout field of a ChannelListFragment to the view with that id in
 * the source, without a cast, and nulls it on unbind.
 */
package me.belnoza.heidian.fragments.channel;

import android.view.View;

import butterknife.ButterKnife;

import me.belnoza.heidian.R;

public class ChannelListFragment$$ViewBinder<T extends me.belnoza.heidian.fragments.channel.ChannelListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.createChannelLayout, "field 'createChannelLayout'");
    target.createChannelLayout = view;
  }

  @Override public void unbind(T target) {
    target.createChannelLayout = null;
  }
}
