/*
 * Binds CreateChannelFragment's image, name, description and submit views from the given source by
 * id, and releases them on unbind. Each lookup is required, so a layout missing any of these ids
 * fails at bind time rather than later.
 */
package me.belnoza.heidian.fragments.channel;

import android.view.View;

import butterknife.ButterKnife;

import me.belnoza.heidian.R;

public class CreateChannelFragment$$ViewBinder<T extends CreateChannelFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgChannelType, "field 'imgChannelType'");
    target.imgChannelType = finder.castView(view, R.id.imgChannelType, "field 'imgChannelType'");
    view = finder.findRequiredView(source, R.id.txtName, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txtName, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.txtDesc, "field 'txtDesc'");
    target.txtDesc = finder.castView(view, R.id.txtDesc, "field 'txtDesc'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit'");
    // The submit button stays a plain View because the field is typed View, so no cast is made.
    target.btn_submit = view;
  }

  @Override public void unbind(T target) {
    target.imgChannelType = null;
    target.txtName = null;
    target.txtDesc = null;
    target.btn_submit = null;
  }
}
