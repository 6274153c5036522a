/*
 * Binds the five views that ProfileCenterFragment uses to its fields, and clears them again. bind
 * looks up each id in the source with findRequiredView, passing a description of the field for the
 * error, then casts the view to the field's type with castView. unbind sets the same five fields
 * back to null, so the fragment stops holding views once the layout is let go.
 */
package me.belnoza.heidian.fragments;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.kaka.lib.views.widget.ViewPagerIndicator;

import me.belnoza.heidian.R;

public class ProfileCenterFragment$$ViewBinder<T extends ProfileCenterFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.txtName, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txtName, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.txtContent, "field 'txtContent'");
    target.txtContent = finder.castView(view, R.id.txtContent, "field 'txtContent'");
    view = finder.findRequiredView(source, R.id.viewPagerIndicator, "field 'viewPagerIndicator'");
    target.viewPagerIndicator = finder.castView(view, R.id.viewPagerIndicator, "field 'viewPagerIndicator'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
  }

  /**
   * After this runs, any use of these fields before the next bind throws a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.imageView = null;
    target.txtName = null;
    target.txtContent = null;
    target.viewPagerIndicator = null;
    target.viewPager = null;
  }
}
