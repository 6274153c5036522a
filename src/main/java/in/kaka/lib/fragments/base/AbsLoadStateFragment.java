/*
 * Switches the page between loading, content, empty and error states through an optional
 * MultiStateView with id multiStateView. findViews looks it up and fills in default empty, error
 * and loading layouts, but only for states the layout has not already defined. The retry buttons
 * in the default empty and error views call onRetry with false and true. Every show method goes
 * through setViewState, which does nothing when the layout has no MultiStateView; the empty and
 * error paths also dismiss the loading dialog.
 */
package in.kaka.lib.fragments.base;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.View;

import in.kaka.lib.R;
import in.kaka.lib.views.widget.MultiStateView;

public abstract class AbsLoadStateFragment extends AbsLoadDialogStateFragment {
    private MultiStateView multiStateView;


    @Override
    protected void findViews() {
        // Subclasses call super.findViews first, so the state view is looked up before their own
        // views are.
        initMultiStateView();
    }

    private void initMultiStateView() {
        multiStateView = findView(R.id.multiStateView);

        if (multiStateView != null) {
            // A layout that declares its own empty view keeps it, and no retry listener is
            // attached to it here.
            if (multiStateView.getViewForState(MultiStateView.ViewState.EMPTY) == null) {
                multiStateView.setViewForLayout(R.layout.load_empty_view, MultiStateView.ViewState.EMPTY);

                multiStateView.getViewForState(MultiStateView.ViewState.EMPTY)
                        .findViewById(R.id.retry)
                        .setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                onRetry(false);
                            }
                        });
            }

            // The same rule as for the empty view applies; a default error view's retry passes
            // true, so subclasses can tell error retries from empty retries.
            if (multiStateView.getViewForState(MultiStateView.ViewState.ERROR) == null) {
                multiStateView.setViewForLayout(R.layout.load_error_view, MultiStateView.ViewState.ERROR);

                multiStateView.getViewForState(MultiStateView.ViewState.ERROR)
                        .findViewById(R.id.retry)
                        .setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                onRetry(true);
                            }
                        });
            }

            if (multiStateView.getViewForState(MultiStateView.ViewState.LOADING) == null)
                multiStateView.setViewForLayout(R.layout.loading,
                        MultiStateView.ViewState.LOADING);
        }

    }

    protected void showLoading() {
        showLoadingMessage("");
    }

    /**
     * A null or empty message keeps the previous loading text, and the LOADING state is still
     * requested.
     */
    protected void showLoadingMessage(String message) {
        if (multiStateView != null) {
            if (!TextUtils.isEmpty(message))
                multiStateView.setLoadingContent(message);
        }
        setViewState(MultiStateView.ViewState.LOADING);
    }

    protected void showContent() {
        setViewState(MultiStateView.ViewState.CONTENT);
    }

    protected void showError() {
        dismissLoadingDialog();
        setViewState(MultiStateView.ViewState.ERROR);
    }

    protected void showEmpty() {
        dismissLoadingDialog();
        setViewState(MultiStateView.ViewState.EMPTY);
    }

    /**
     * The icon and text are applied only when the state view exists; the loading dialog is
     * dismissed either way.
     */
    protected void showEmptyWithImage(@DrawableRes int imageRes, @StringRes int textRes) {
        dismissLoadingDialog();
        if (multiStateView != null) {
            multiStateView.setEmptyContentWithIcon(imageRes, getString(textRes));
        }
        setViewState(MultiStateView.ViewState.EMPTY);
    }

    private void setViewState(MultiStateView.ViewState state) {
        if (multiStateView != null) {
            multiStateView.setViewState(state);
        }
    }

    /**
     * Empty hook that the retry buttons call; AbsRefreshFragment decides whether a retry refreshes
     * or loads more.
     */
    protected void onRetry(boolean isError) {
    }

}
