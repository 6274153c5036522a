/*
 * Shows one of four stacked children (content, loading, empty or error) inside a FrameLayout and
 * hides the rest with GONE. The loading, empty and error views can be inflated from layout
 * attributes at construction, or set later through setViewForState or setViewForLayout. The
 * content view is the first added child that is not one of those three, and every addView and
 * addViewInLayout override checks for it. The starting state comes from the msv_viewState
 * attribute and is applied in onAttachedToWindow, which fails if no content view exists; after
 * that, setViewState re-applies visibility on each change.
 */
package in.kaka.lib.views.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import in.kaka.lib.R;

public class MultiStateView extends FrameLayout {

    /**
     * The states are listed in a different order from the 0..3 integers of the msv_viewState
     * attribute, so code must not map attribute values by ordinal.
     */
    public enum ViewState {
        CONTENT,
        LOADING,
        EMPTY,
        ERROR
    }

    private View contentView;
    private View loadingView;
    private View errorView;
    private View emptyView;
    private LayoutInflater layoutInflater;
    /**
     * Stays CONTENT when the attribute is absent or holds a value outside 0..3.
     */
    private ViewState viewState = ViewState.CONTENT;

    public MultiStateView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs);
    }

    public MultiStateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public MultiStateView(Context context) {
        this(context, null);
    }

    private void initAttributes(AttributeSet attrs) {
        // Created once here because every constructor reaches this method; setViewForLayout reuses
        // it.
        layoutInflater = LayoutInflater.from(getContext());
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MultiStateView);

        // The -1 default means the attribute is absent, and then no loading view is created.
        int loadingViewResId = a.getResourceId(R.styleable.MultiStateView_msv_loadingView, -1);
        if (loadingViewResId > -1) {
            // Inflating against this parent without attaching gives FrameLayout layout params,
            // which addView then uses. The field is assigned before addView so that
            // isContentViewCandidate sees the child as the loading view and not as content.
            loadingView = layoutInflater.inflate(loadingViewResId, this, false);
            addView(loadingView, loadingView.getLayoutParams());
        }

        int emptyViewResId = a.getResourceId(R.styleable.MultiStateView_msv_emptyView, -1);
        if (emptyViewResId > -1) {
            emptyView = layoutInflater.inflate(emptyViewResId, this, false);
            addView(emptyView, emptyView.getLayoutParams());
        }

        int errorViewResId = a.getResourceId(R.styleable.MultiStateView_msv_errorView, -1);
        if (errorViewResId > -1) {
            errorView = layoutInflater.inflate(errorViewResId, this, false);
            addView(errorView, errorView.getLayoutParams());
        }

        // Maps the integer value of the msv_viewState attribute to a state
        int viewState = a.getInt(R.styleable.MultiStateView_msv_viewState, -1);
        if (viewState != -1) {
            // Attribute values map as 0 CONTENT, 1 ERROR, 2 EMPTY and 3 LOADING; for example a
            // value of 1 selects ERROR, not LOADING.
            switch (viewState) {
                case 0:
                    this.viewState = ViewState.CONTENT;
                    break;
                case 1:
                    this.viewState = ViewState.ERROR;
                    break;
                case 2:
                    this.viewState = ViewState.EMPTY;
                    break;
                case 3:
                    this.viewState = ViewState.LOADING;
                    break;
            }
        }

        // Runs only after every attribute has been read, because a recycled TypedArray must not be
        // read again.
        a.recycle();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // A content child must be added before the view is attached, from XML children or from
        // setViewForState with CONTENT.
        if (contentView == null) {
            throw new IllegalArgumentException("Content view is not defined");
        }

        // Applies the state read from attributes, or any state set earlier, now that the children
        // exist.
        updateVisibility();
    }

    /**
     * All the addView and addViewInLayout overloads do the same check, so a child becomes content
     * whichever path adds it. Example: children A then B added to a view with no content yet gives
     * A as content, and B stays an ordinary child.
     */
    @Override
    public void addView(View child) {
        if (isContentViewCandidate(child)) {
            contentView = child;
        }

        super.addView(child);
    }

    @Override
    public void addView(View child, int index) {
        if (isContentViewCandidate(child)) {
            contentView = child;
        }

        super.addView(child, index);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (isContentViewCandidate(child)) {
            contentView = child;
        }

        super.addView(child, index, params);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        if (isContentViewCandidate(child)) {
            contentView = child;
        }

        super.addView(child, params);
    }

    @Override
    public void addView(View child, int width, int height) {
        if (isContentViewCandidate(child)) {
            contentView = child;
        }

        super.addView(child, width, height);
    }

    /**
     * Layout-time additions go through this path rather than addView, so the content check is
     * repeated here.
     */
    @Override
    protected boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params) {
        if (isContentViewCandidate(child)) {
            contentView = child;
        }

        return super.addViewInLayout(child, index, params);
    }

    @Override
    protected boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params,
                                      boolean preventRequestLayout) {
        if (isContentViewCandidate(child)) {
            contentView = child;
        }

        return super.addViewInLayout(child, index, params, preventRequestLayout);
    }

    /**
     * Returns the view set for the given {@link ViewState}, or null if none is set.
     *
     * @param state - the {@link ViewState} for which the view should be returned.
     */
    @Nullable
    public View getViewForState(ViewState state) {
        // Returns whichever field is currently set for the state, and that may be null when no
        // view was ever given for it.
        switch (state) {
            case CONTENT:
                return contentView;
            case LOADING:
                return loadingView;
            case EMPTY:
                return emptyView;
            case ERROR:
                return errorView;
            default:
                return null;
        }
    }

    /**
     * Returns the current {@link ViewState}.
     */
    public ViewState getViewState() {
        return viewState;
    }

    /**
     * Switches to the view for the given state if it differs from the current one.
     *
     * @param state - the state to switch to.
     */
    public void setViewState(final ViewState state) {
        // Setting the state it already holds does nothing, so visibility is not re-applied.
        if (state != viewState) {
            viewState = state;
            updateVisibility();
        }
    }


    private void updateVisibility() {
        // The view for the selected state must exist, or a NullPointerException naming it is
        // thrown before any visibility changes; for example EMPTY with no empty view throws "Empty
        // View". Views that are present for the other states are set to GONE, so they take no
        // space in the frame.
        switch (viewState) {
            case CONTENT:
                if (contentView == null) {
                    throw new NullPointerException("Content View");
                }
                contentView.setVisibility(View.VISIBLE);

                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }

                if (errorView != null) {
                    errorView.setVisibility(View.GONE);
                }

                if (emptyView != null) {
                    emptyView.setVisibility(View.GONE);
                }
                break;
            case LOADING:
                if (loadingView == null) {
                    throw new NullPointerException("Loading View");
                }
                loadingView.setVisibility(View.VISIBLE);

                if (contentView != null) {
                    contentView.setVisibility(View.GONE);
                }

                if (errorView != null) {
                    errorView.setVisibility(View.GONE);
                }

                if (emptyView != null) {
                    emptyView.setVisibility(View.GONE);
                }
                break;
            case EMPTY:
                if (emptyView == null) {
                    throw new NullPointerException("Empty View");
                }
                emptyView.setVisibility(View.VISIBLE);

                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }

                if (errorView != null) {
                    errorView.setVisibility(View.GONE);
                }

                if (contentView != null) {
                    contentView.setVisibility(View.GONE);
                }
                break;
            case ERROR:
                if (errorView == null) {
                    throw new NullPointerException("Error View");
                }
                errorView.setVisibility(View.VISIBLE);

                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }

                if (contentView != null) {
                    contentView.setVisibility(View.GONE);
                }

                if (emptyView != null) {
                    emptyView.setVisibility(View.GONE);
                }
                break;
        }
    }

    private boolean isContentViewCandidate(View child) {
        // True only when no content view is recorded yet or the same child is being added again,
        // and the child is not a loading, error or empty view.
        return (contentView == null || contentView == child)
                && child != loadingView
                && child != errorView
                && child != emptyView;
    }

    /**
     * Sets the given {@link View} for the specific {@link ViewState}. A view previously set for that state
     * is removed before the new one is added.
     *
     * @param view          - the {@link View} to set for the given state
     * @param state         - the {@link ViewState} for which the view should be set.
     * @param switchToState - whether to switch to the given state afterwards.
     */
    public void setViewForState(View view, ViewState state, boolean switchToState) {
        // Each case removes the previous view for the state and then assigns the field before
        // calling addView. The order lets isContentViewCandidate classify the new child, which is
        // appended after the existing children.
        switch (state) {
            case CONTENT:
                if (contentView != null) {
                    removeView(contentView);
                }
                contentView = view;
                addView(contentView);
                break;
            case LOADING:
                if (loadingView != null) {
                    removeView(loadingView);
                }
                loadingView = view;
                addView(loadingView);
                break;
            case EMPTY:
                if (emptyView != null) {
                    removeView(emptyView);
                }
                emptyView = view;
                addView(emptyView);
                break;
            case ERROR:
                if (errorView != null) {
                    removeView(errorView);
                }
                errorView = view;
                addView(errorView);
                break;
        }

        // Uses setViewState, which re-applies visibility only when the state actually changes.
        if (switchToState) {
            setViewState(state);
        }
    }


    /**
     * Convenience method for using a layout resource to create the {@link View} for the given {@link ViewState}.
     *
     * @param layoutRes     - the layout resource id to be inflated
     * @param state         - the {@link ViewState} to use for the inflated layout resource.
     * @param switchToState - whether to switch to the given state afterwards.
     */
    public void setViewForLayout(@LayoutRes int layoutRes, ViewState state, boolean switchToState) {
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(getContext());
        }
        // Inflated with this as parent for FrameLayout layout params but not attached;
        // setViewForState adds it.
        final View inflatedView = layoutInflater.inflate(layoutRes, this, false);
        setViewForState(inflatedView, state, switchToState);
    }

    /**
     * Replaces the view without switching to its state.
     */
    public void setViewForLayout(@LayoutRes int layoutRes, ViewState state) {
        setViewForLayout(layoutRes, state, false);
    }

    public void setLoadingContent(String message) {
        // Assumes the loading view is a ViewGroup containing a TextView with id txtLoading;
        // otherwise the cast or the setText call fails.
        ViewGroup viewGroup = (ViewGroup) getViewForState(ViewState.LOADING);
        TextView txt = viewGroup.findViewById(R.id.txtLoading);
        txt.setText(message);
    }

    public void setEmptyContent(String message) {
        // Looks up the same txtLoading id, so an empty layout must use that id for its message
        // text.
        ViewGroup viewGroup = (ViewGroup) getViewForState(ViewState.EMPTY);
        TextView txt = viewGroup.findViewById(R.id.txtLoading);
        txt.setText(message);
    }

    public void setEmptyContentWithIcon(@DrawableRes int drawRes, String message) {
        ViewGroup viewGroup = (ViewGroup) getViewForState(ViewState.EMPTY);
        TextView txt = viewGroup.findViewById(R.id.txtLoading);
        txt.setText(message);
        // The drawable goes in the top slot, above the message, with the zeros leaving the other
        // sides without a drawable; the padding separates the icon from the text.
        txt.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.empty_drawable_padding));
        txt.setCompoundDrawablesWithIntrinsicBounds(0, drawRes, 0, 0);
    }
}
