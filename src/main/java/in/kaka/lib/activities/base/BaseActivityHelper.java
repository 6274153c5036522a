/*
 * Holds the title bar, the root view and the loading dialog for one activity, and carries out
 * BaseActivity's requests on them. The title bar is null until initTitleBar() runs after the
 * layout is set, and it stays null if the layout has no appNavTitleBar. In that case most setters
 * do nothing, but the badge and right-view show/hide methods call it without a check. The loading
 * dialog fragment is kept between showLoadDialog() calls and dropped by dismissLoadDialog(). The
 * lifecycle methods only log or do nothing.
 */
package in.kaka.lib.activities.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.orhanobut.logger.Logger;

import in.kaka.lib.R;
import in.kaka.lib.activities.FragmentControlActivity;
import in.kaka.lib.fragments.base.AbstractFragment;
import in.kaka.lib.fragments.dialog.LoadingDialogFragment;
import in.kaka.lib.views.widget.AppNavTitleBar;

/**
 * 为Activity提供便利的方法，标题栏在setContentView()之后通过initTitleBar()初始化
 */
public final class BaseActivityHelper {
  private AppNavTitleBar titleBar;
  private Activity activity;
  private View rootView;
  private AppNavTitleBar.OnTitleBarClickListener titleBarListener;
  private LoadingDialogFragment loadingDialog;
  /**
   * Set to true by dismissLoadDialog() and reset to false at the start of showLoadDialog().
   */
  private boolean loadingDismissed;

  private BaseActivityHelper(Activity activity, AppNavTitleBar.OnTitleBarClickListener titleBarListener) {
    this.activity = activity;
    this.titleBarListener = titleBarListener;
  }

  /**
   * The given view is searched for the title bar instead of the window's decor view.
   */
  private BaseActivityHelper(Activity activity, View view, AppNavTitleBar.OnTitleBarClickListener titleBarListener) {
    this.activity = activity;
    this.titleBarListener = titleBarListener;
    rootView = view;
  }

  public static BaseActivityHelper create(Activity activity, AppNavTitleBar.OnTitleBarClickListener listener) {
    return new BaseActivityHelper(activity, listener);
  }

  public static BaseActivityHelper createWithRootView(Activity activity, View view, AppNavTitleBar.OnTitleBarClickListener listener) {
    return new BaseActivityHelper(activity, view, listener);
  }

  public void hideTitleBar() {
    if (titleBar != null) {
      titleBar.setVisibility(View.GONE);
    }
  }

  public void initTitleBar() {
    // Hardware volume keys adjust the music stream while this activity is in front.
    activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);

    // A root view given at creation is kept; otherwise the whole window's decor view is searched.
    rootView = rootView != null ? rootView : activity.getWindow().getDecorView();
    titleBar = rootView.findViewById(R.id.appNavTitleBar);

    if (titleBar != null) {
      titleBar.setTitleBarListener(titleBarListener);
    }
  }

  public void setTitleText(String title) {
    if (titleBar != null && !TextUtils.isEmpty(title)) {
      titleBar.setTitleText(title);
    }
  }

  public void setTitleTextRes(@StringRes int resId) {
    if (titleBar != null) {
      titleBar.setTitleText(resId);
    }
  }

  public void setTitleDrawable(Drawable drawable) {
    if (titleBar != null) {
      titleBar.setTitleDrawable(drawable);
    }
  }

  public void setTitleDrawableRes(@DrawableRes int resId) {
    // Resource ids are positive, so 0 or less counts as no resource and is ignored.
    if (titleBar != null && resId > 0) {
      titleBar.setTitleDrawable(resId);
    }
  }

  /**
   * Unlike setTitleText, null or empty text is passed through to the title bar.
   */
  public void setRightText(String rightText) {
    if (titleBar != null) {
      titleBar.setRightText(rightText);
    }
  }

  public void setRightTextRes(@StringRes int resId) {
    if (titleBar != null && resId > 0) {
      titleBar.setRightText(resId);
    }
  }

  public void setLeftDrawable(Drawable drawable) {
    if (titleBar != null) {
      titleBar.setLeftDrawable(drawable);
    }
  }

  public void setRightDrawable(Drawable drawable) {
    if (titleBar != null) {
      titleBar.setRightDrawable(drawable);
    }
  }

  public void setRightDrawableRes(@DrawableRes int resId) {
    if (titleBar != null && resId > 0) {
      titleBar.setRightDrawable(resId);
    }
  }

  public TextView getRightView() {
    return titleBar != null ? titleBar.getRightCtv() : null;
  }

  public void showLeftBadgePoint() {
    // There is no null check, so this throws if the layout has no title bar or initTitleBar() has
    // not run.
    titleBar.showLeftBadge();
  }

  public void hideLeftBadge() {
    titleBar.hideLeftBadge();
  }

  public void hideRightCtv() {
    titleBar.hideRightView();
  }

  public void showRightCtv() {
    titleBar.showRightView();
  }

  void onCreate(Bundle savedInstanceState) {
  }

  protected void onStart() {
    Logger.d(" %s", this.getClass().getSimpleName());
  }

  protected void onResume() {
    Logger.d(" %s", this.getClass().getSimpleName());
  }

  protected void onPause() {
    Logger.d(" %s", this.getClass().getSimpleName());
  }

  protected void onStop() {
    Logger.d(" %s", this.getClass().getSimpleName());
  }

  protected void onDestroy() {
    Logger.d(" %s", this.getClass().getSimpleName());
  }

  protected void openActivity(Class<?> pClass, Bundle pBundle) {
    Intent intent = new Intent(activity, pClass);
    if (pBundle != null) {
      intent.putExtras(pBundle);
    }
    activity.startActivity(intent);
  }

  /**
   * 启动AbstractFragment切换的Activity
   *
   * @param fragmentClazz Fragment类
   */
  public void startFragmentControlActivity(Class<? extends AbstractFragment> fragmentClazz) {
    startFragmentControlActivityWithBundle(fragmentClazz, null);
  }

  /**
   * 启动AbstractFragment切换的Activity
   *
   * @param fragmentClazz Fragment类
   * @param pBundle 传给Fragment的数据
   */
  public void startFragmentControlActivityWithBundle(Class<? extends AbstractFragment> fragmentClazz, Bundle pBundle) {
    Intent intent = new Intent(activity, FragmentControlActivity.class);
    if (pBundle != null) {
      intent.putExtras(pBundle);
    }
    // This is put after the bundle's extras, so a bundle key of the same name is overwritten by
    // the fragment class name.
    intent.putExtra("fragment_extral_name", fragmentClazz.getName());
    activity.startActivity(intent);
  }

  public void dismissLoadDialog() {
    // Only an attached dialog is dismissed. Allowing state loss lets this run after
    // onSaveInstanceState, as when it is called from onDestroy.
    if (loadingDialog != null && loadingDialog.isAdded()) {
      loadingDialog.dismissAllowingStateLoss();
    }

    loadingDismissed = true;
    // Dropping the reference makes the next showLoadDialog() build a new fragment.
    loadingDialog = null;
  }

  public void showLoadDialog(FragmentManager manager, String title) {
    loadingDismissed = false;

    // A new fragment with the given title is built when none is held or the held one's getDialog()
    // is null.
    if (loadingDialog == null || loadingDialog.getDialog() == null) {
      loadingDialog = LoadingDialogFragment.newInstance(title);
      showLoadDialogFragment(manager);
    } else {
      if (loadingDismissed) {
        showLoadDialogFragment(manager);
      }
    }
  }

  private void showLoadDialogFragment(FragmentManager manager) {
    // Showing a fragment that is already added would throw, so an added, visible or removing
    // dialog is skipped.
    if (!loadingDialog.isAdded() && !loadingDialog.isVisible() && !loadingDialog.isRemoving()) {
      loadingDialog.show(manager, "LoadingDialogFragment");
    }
  }
}
