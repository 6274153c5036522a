/*
 * A full-screen splash that shows the app version and then takes one of two paths. On a first
 * launch, or when the stored version name differs from the current one, it shows the pager and
 * calls onFirstLaunch(). Otherwise it hides the pager, holds the screen for splashDuration
 * milliseconds, then calls navigateNext(). Both hooks are protected; the base onFirstLaunch() is
 * empty and the base navigateNext() only finishes.
 */
package in.kaka.lib.activities;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import in.kaka.lib.BaseApplication;
import in.kaka.lib.R;
import in.kaka.lib.utils.DeviceUtils;
import in.kaka.lib.utils.PrefsUtils;

public class SplashActivity extends Activity {
  /**
   * Milliseconds the splash stays on screen before navigateNext() runs.
   */
  private int splashDuration = 2000;
  protected ViewPager viewPager;
  protected TextView versionText;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // requestWindowFeature has to run before setContentView, or Android throws.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setContentView(R.layout.splash_main);

    viewPager = findViewById(R.id.home_viewpage);
    final View welcomeBackground = findViewById(R.id.image_welecome_bg);

    versionText = findViewById(R.id.txtVersion);
    String versionName = DeviceUtils.getVersionName(BaseApplication.getInstance());
    // An empty version name hides the label instead of filling the format with a blank.
    if (!TextUtils.isEmpty(versionName)) {
      versionText.setText(getString(R.string.version_format, versionName));
    } else {
      versionText.setVisibility(View.GONE);
    }

    if (isFirstLaunchOrUpdated()) {
      viewPager.setVisibility(View.VISIBLE);
      welcomeBackground.setVisibility(View.GONE);
      versionText.setVisibility(View.GONE);
      onFirstLaunch();
    } else {
      viewPager.setVisibility(View.GONE);
      playFadeAnimation();
    }
  }

  /**
   * 是否是第一次启动或版本更新后第一次启动？
   */
  private boolean isFirstLaunchOrUpdated() {
    boolean launched = PrefsUtils.getBoolean("key_launched", false);
    // The stored version defaults to the current one, so a missing key counts as not updated.
    // Any other stored version counts as updated; "1.9" against "1.10" does too.
    boolean isUpdated =
        !PrefsUtils.getString("key_versionName", DeviceUtils.getVersionName(getApplicationContext())).equals(DeviceUtils.getVersionName(getApplicationContext()));
    return !launched || isUpdated;
  }

  protected void onFirstLaunch() {

  }

  /**
   * Keeps the splash visible for splashDuration, then moves on
   */
  private void playFadeAnimation() {
    View rootView = findViewById(R.id.splashLayout);
    // Alpha from 1 to 1 changes nothing visible; the animation acts only as a timer whose end
    // callback fires after splashDuration.
    Animation fadeIn = new AlphaAnimation(1f, 1f);
    fadeIn.setDuration(splashDuration);
    rootView.startAnimation(fadeIn);
    // The listener is attached in the same call as startAnimation, before the next frame starts
    // the animation, so onAnimationEnd still reaches it.
    fadeIn.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {

      }

      @Override
      public void onAnimationEnd(Animation animation) {
        navigateNext();
      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });
  }

  /**
   * Subclasses can override this to open the next screen instead of just closing the splash.
   */
  protected void navigateNext() {
    finish();
  }

  @Override public void onDestroy() {
    super.onDestroy();
  }
}
