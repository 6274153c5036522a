/*
 * Fills the four view fields of a ChannelIntroFragment by looking up each id in the given source
 * and casting the view to the field's type, then clears them again on unbind.
 */
package me.belnoza.heidian.fragments.channel;

import android.view.View;

import butterknife.ButterKnife;

import me.belnoza.heidian.R;

public class ChannelIntroFragment$$ViewBinder<T extends me.belnoza.heidian.fragments.channel.ChannelIntroFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the id is absent, so the layout must
    // contain all four ids.
    view = finder.findRequiredView(source, R.id.txtName, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txtName, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.txtChannelName, "field 'txtChannelName'");
    target.txtChannelName = finder.castView(view, R.id.txtChannelName, "field 'txtChannelName'");
    view = finder.findRequiredView(source, R.id.txtDesc, "field 'txtDesc'");
    target.txtDesc = finder.castView(view, R.id.txtDesc, "field 'txtDesc'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit'");
    target.btn_submit = finder.castView(view, R.id.btn_submit, "field 'btn_submit'");
  }

  /**
   * Nulls every field so the fragment stops holding views once it is unbound.
   */
  @Override public void unbind(T target) {
    target.txtName = null;
    target.txtChannelName = null;
    target.txtDesc = null;
    target.btn_submit = null;
  }
}
