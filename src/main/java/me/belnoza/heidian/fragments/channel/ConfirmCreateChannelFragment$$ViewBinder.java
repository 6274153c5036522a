/*
 * Copies the fragment's submit button, condition container and condition title from the inflated
 * layout into its bound fields by id, and nulls the same three fields on unbind so the fragment
 * keeps no view references.
 */
package me.belnoza.heidian.fragments.channel;

import android.view.View;

import butterknife.ButterKnife;

import me.belnoza.heidian.R;

public class ConfirmCreateChannelFragment$$ViewBinder<T extends ConfirmCreateChannelFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit'");
    target.btn_submit = view;
    view = finder.findRequiredView(source, R.id.conditionLayout, "field 'conditionLayout'");
    // Only conditionLayout is cast, because it is typed ViewGroup; the other two fields are plain
    // View.
    target.conditionLayout = finder.castView(view, R.id.conditionLayout, "field 'conditionLayout'");
    view = finder.findRequiredView(source, R.id.txtContent, "field 'conditionTitle'");
    target.conditionTitle = view;
  }

  @Override public void unbind(T target) {
    target.btn_submit = null;
    target.conditionLayout = null;
    target.conditionTitle = null;
  }
}
