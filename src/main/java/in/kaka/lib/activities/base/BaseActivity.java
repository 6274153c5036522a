/*
 * A base activity that hands title-bar setup, activity launching and the loading dialog to a
 * BaseActivityHelper, and passes each lifecycle step on to it. setContentView() inflates the
 * layout, which runs findViews() and registerListeners() through SimpleBaseActivity. It then binds
 * the title bar and applies the "extra_title" intent extra. onResume and onPause also report to
 * Umeng's MobclickAgent, and onCreate and onDestroy both call trackActivity on the application.
 * The click and title-bar hooks are empty here for subclasses to override.
 */
package in.kaka.lib.activities.base;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import in.kaka.lib.BaseApplication;
import in.kaka.lib.R;
import in.kaka.lib.utils.Colors;
import in.kaka.lib.utils.ToastUtils;
import in.kaka.lib.fragments.base.AbstractFragment;
import in.kaka.lib.views.widget.AppNavTitleBar;

public class BaseActivity extends SimpleBaseActivity implements View.OnClickListener, AppNavTitleBar.OnTitleBarClickListener {
  /**
   * Time of the last back press that showed the exit toast; 0 means none yet, so the first
   * confirmExit() call always shows it.
   */
  private long mFirstExitTimestamp = 0;

  /**
   * Activity辅助
   */
  private BaseActivityHelper mBaseActivityHelper = BaseActivityHelper.create(this, this);

  protected int getStatusBarColor() {
    return Colors.backgroundColor;
  }

  @Override public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // This must follow super.setContentView, because the helper searches the decor view, which
    // holds the layout only after inflation. As a result, findViews() and registerListeners() run
    // before the title bar is bound.
    mBaseActivityHelper.initTitleBar();
    // A missing extra gives null, which the helper ignores, so the title bar keeps whatever it
    // had.
    setHeaderTitle(getIntent().getStringExtra("extra_title"));
  }

  /**
   * 绑定监听，该监听是BaseActivity对OnClickListener的实现
   */
  protected void registerListener(@IdRes int id) {
    // The id must exist in the current layout; otherwise view is null and the next line throws.
    View view = findViewById(id);
    view.setOnClickListener(this);
  }

  protected void registerListener(View view) {
    view.setOnClickListener(this);
  }

  /**
   * 设置标题
   *
   * @param title
   */
  public void setHeaderTitle(String title) {
    mBaseActivityHelper.setTitleText(title);
  }

  protected void setHeaderTitle(int title) {
    mBaseActivityHelper.setTitleTextRes(title);
  }

  public TextView getRightView() {
    return mBaseActivityHelper.getRightView();
  }

  public void setTitleDrawable(Drawable drawable) {
    mBaseActivityHelper.setTitleDrawable(drawable);
  }

  public void setTitleDrawable(@DrawableRes int resId) {
    mBaseActivityHelper.setTitleDrawableRes(resId);
  }

  public void setRightTitle(String rightText){
    mBaseActivityHelper.setRightText(rightText);
  }

  public void setRightTitle(@StringRes int rightText){
    mBaseActivityHelper.setRightTextRes(rightText);
  }

  public void setRightDrawable(Drawable drawable) {
    mBaseActivityHelper.setRightDrawable(drawable);
  }

  public void setRightDrawable(@DrawableRes int res) {
    mBaseActivityHelper.setRightDrawableRes(res);
  }

  protected void openActivity(Class<?> pClass) {
    mBaseActivityHelper.openActivity(pClass, null);
  }

  protected void openActivity(Class<?> pClass, Bundle pBundle) {
    mBaseActivityHelper.openActivity(pClass, pBundle);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mBaseActivityHelper.onCreate(savedInstanceState);
    BaseApplication.getInstance().trackActivity(this);
  }

  @Override protected void onStart() {
    super.onStart();
    mBaseActivityHelper.onStart();
  }

  @Override protected void onResume() {
    super.onResume();
    mBaseActivityHelper.onResume();
    MobclickAgent.onResume(this);
  }

  @Override protected void onPause() {
    super.onPause();
    mBaseActivityHelper.onPause();
    MobclickAgent.onPause(this);
  }

  @Override protected void onStop() {
    super.onStop();
    mBaseActivityHelper.onStop();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Any loading dialog is dismissed on destroy, allowing state loss, so none is left attached to
    // this activity.
    dismissLoadDialog();
    mBaseActivityHelper.onDestroy();
    BaseApplication.getInstance().trackActivity(this);
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    return super.onKeyDown(keyCode, event);
  }

  public void hiddenRightCtv() {
    mBaseActivityHelper.hideRightCtv();
  }

  public void showRightCtv() {
    mBaseActivityHelper.showRightCtv();
  }

  @Override public void onClickTitle() {

  }

  @Override public void onClickRight() {

  }

  /**
   * Returning false leaves the left-button click unhandled by the activity.
   */
  @Override public boolean onClickLeft() {
    return false;
  }

  public void showLeftCirclePointBadge() {
    mBaseActivityHelper.showLeftBadgePoint();
  }

  public void hiddenLeftBadge() {
    mBaseActivityHelper.hideLeftBadge();
  }

  @Override public void onClick(View v) {

  }

  /**
   * 启动AbstractFragment切换的Activity
   *
   * @param fragmentClazz Fragment类
   * @param pBundle 传给Fragment的数据
   */
  public void startFragmentControlActivity(Class<? extends AbstractFragment> fragmentClazz, Bundle pBundle) {
    mBaseActivityHelper.startFragmentControlActivityWithBundle(fragmentClazz, pBundle);
  }

  /**
   * 启动AbstractFragment切换的Activity
   *
   * @param fragmentClazz Fragment类
   */
  public void startFragmentControlActivity(Class<? extends AbstractFragment> fragmentClazz) {
    mBaseActivityHelper.startFragmentControlActivity(fragmentClazz);
  }

  public Activity getSelfActivity() {
    return this;
  }

  protected void dismissLoadDialog() {
    mBaseActivityHelper.dismissLoadDialog();
  }

  protected void showLoadDialog() {
    // The loading dialog is shown with an empty title.
    showLoadDialog("");
  }

  protected void showLoadDialog(String title) {
    mBaseActivityHelper.showLoadDialog(getSupportFragmentManager(), title);
  }

  /**
   * Returns true, shows the toast and restarts the timer when more than 1000 ms have passed since
   * the last toast; otherwise it returns false. For example, presses at 5000, 5600 and 7000 ms
   * return true, false and true, since the gaps are 5000, 600 and 1400 ms.
   */
  protected boolean confirmExit() {
    if (System.currentTimeMillis() - mFirstExitTimestamp > 1000) {
      ToastUtils.show(R.string.exit_app_title);
      mFirstExitTimestamp = System.currentTimeMillis();

      return true;
    } else {
      return false;
    }
  }
}
