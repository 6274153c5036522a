/*
 * Fills an optional multiStateView in the layout with default empty, error and loading views for
 * any state the layout leaves unset. The retry buttons of the empty and error views call
 * onRetry(false) and onRetry(true).
 */
package in.kaka.lib.activities.base;

import android.view.View;

import in.kaka.lib.R;
import in.kaka.lib.views.widget.MultiStateView;

public class BaseLoadStateActivity extends BaseActivity {

  private MultiStateView multiStateView;

  /**
   * This replaces BaseActivity's findViews() without calling super and runs from setContentView.
   * Subclasses that override it must call super to get the default state views.
   */
  @Override protected void findViews() {
    setupStateViews();
  }

  private void setupStateViews() {
    multiStateView = findViewById(R.id.multiStateView);

    // Layouts without a multiStateView are left untouched.
    if (multiStateView != null) {
      if (multiStateView.getViewForState(MultiStateView.ViewState.EMPTY) == null) {
        multiStateView.setViewForLayout(R.layout.load_empty_view, MultiStateView.ViewState.EMPTY);
        // The default layout must contain a retry view, or this lookup returns null and the call
        // throws.
        multiStateView.getViewForState(MultiStateView.ViewState.EMPTY).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View view) {
            onRetry(false);
          }
        });
      }

      if (multiStateView.getViewForState(MultiStateView.ViewState.ERROR) == null) {
        multiStateView.setViewForLayout(R.layout.load_error_view, MultiStateView.ViewState.ERROR);
        multiStateView.getViewForState(MultiStateView.ViewState.ERROR).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View view) {
            onRetry(true);
          }
        });
      }

      if (multiStateView.getViewForState(MultiStateView.ViewState.LOADING) == null) {
        multiStateView.setViewForLayout(R.layout.loading, MultiStateView.ViewState.LOADING);
      }
    }
  }

  protected void onRetry(boolean error) {

  }
}
