/*
 * Binds the txtContent EditText of a TextInputActivity by id, failing at bind time if the view is
 * missing, and clears the reference on unbind.
 */
package me.belnoza.heidian.activities;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import me.belnoza.heidian.R;

public class TextInputActivity$$ViewBinder<T extends TextInputActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtContent, "field 'txtContent'");
    target.txtContent = finder.castView(view, R.id.txtContent, "field 'txtContent'");
  }

  @Override public void unbind(T target) {
    target.txtContent = null;
  }
}
