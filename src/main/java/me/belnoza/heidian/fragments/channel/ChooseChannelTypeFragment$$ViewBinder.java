/*
 * Binds the wordType and imageType fields of a ChooseChannelTypeFragment to the views with those
 * ids in the source, failing with the field name if either is missing, and nulls both on unbind.
 */
package me.belnoza.heidian.fragments.channel;

import android.view.View;

import butterknife.ButterKnife;

import me.belnoza.heidian.R;

public class ChooseChannelTypeFragment$$ViewBinder<T extends me.belnoza.heidian.fragments.channel.ChooseChannelTypeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wordType, "field 'wordType'");
    target.wordType = view;
    view = finder.findRequiredView(source, R.id.imageType, "field 'imageType'");
    target.imageType = view;
  }

  @Override public void unbind(T target) {
    target.wordType = null;
    target.imageType = null;
  }
}
