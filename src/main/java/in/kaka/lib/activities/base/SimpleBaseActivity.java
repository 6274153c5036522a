/*
 * Hooks setContentView(int) so that findViews() binds views and then registerListeners() attaches
 * listeners, both right after the layout is inflated.
 */
package in.kaka.lib.activities.base;

import android.support.v7.app.AppCompatActivity;

public class SimpleBaseActivity extends AppCompatActivity {

  @Override public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);

    findViews();
    registerListeners();
  }

  protected void findViews() {

  }

  protected void registerListeners() {

  }
}
