/*
 * Looks up the profile screen's views by id from the source and assigns them to the target
 * activity's bound fields, then clears those fields again on unbind. Each lookup uses
 * findRequiredView, so a missing id fails at bind time with the field name in the message.
 */
package me.belnoza.heidian.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.belnoza.heidian.R;

public class ProfileInfoActivity$$ViewBinder<T extends ProfileInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtSign, "field 'txtSign'");
    target.txtSign = finder.castView(view, R.id.txtSign, "field 'txtSign'");
    view = finder.findRequiredView(source, R.id.txtCity, "field 'txtCity'");
    target.txtCity = finder.castView(view, R.id.txtCity, "field 'txtCity'");
    view = finder.findRequiredView(source, R.id.txtSchool, "field 'txtSchool'");
    target.txtSchool = finder.castView(view, R.id.txtSchool, "field 'txtSchool'");
    view = finder.findRequiredView(source, R.id.txtbirthdate, "field 'txtBirthdate'");
    target.txtBirthdate = finder.castView(view, R.id.txtbirthdate, "field 'txtBirthdate'");
    view = finder.findRequiredView(source, R.id.photo_img, "field 'photoImg'");
    // No castView call here because photoImg is declared as a plain View rather than a TextView.
    target.photoImg = view;
  }

  /**
   * Nulling every bound field drops the activity's references to the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.txtSign = null;
    target.txtCity = null;
    target.txtSchool = null;
    target.txtBirthdate = null;
    target.photoImg = null;
  }
}
