/*
 * Base fragment that builds its view in a fixed order. onCreateView inflates the content through
 * createContentView, wraps it in a BaseActivityHelper that drives the title bar and loading
 * dialog, and calls findViews. It then applies an extra_title argument as the title and calls
 * bindEvents. The fragment is the click listener for views passed to bindClick and consumes
 * touches on its root view. It reports page start and end to the analytics agent in onResume and
 * onPause, and offers helpers to start fragments, navigate through an optional listener and go
 * back by popping the back stack.
 */
package in.kaka.lib.fragments.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import in.kaka.lib.activities.base.BaseActivityHelper;
import in.kaka.lib.views.widget.AppNavTitleBar;

public abstract class AbstractFragment extends Fragment implements View.OnClickListener, View.OnTouchListener,
	AppNavTitleBar.OnTitleBarClickListener {
	/**
	 * Set in onCreateView; findView and the bind step in AbsBindModelFragment rely on it being
	 * non-null.
	 */
	protected View rootView;

	/**
	 * Null until onCreateView runs, so the title, dialog and fragment-start helpers cannot be used
	 * before then.
	 */
	protected BaseActivityHelper activityHelper;

    // this is for fragment to show another
    public OnNavigateListener navigationListener;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = createContentView(inflater, container, savedInstanceState);
		// Built before findViews and setTitle, both of which may go through the helper.
		activityHelper = BaseActivityHelper.createWithRootView(getActivity(), rootView, this);
		activityHelper.initTitleBar();

		findViews();

        // Runs after findViews and before bindEvents. A missing or empty extra_title leaves the
        // title as initTitleBar set it.
        if (getArguments() != null) {
            String title = getArguments().getString("extra_title");
            if(!TextUtils.isEmpty(title)) setTitle(title);
        }

		bindEvents();

		return rootView;
	}


	protected abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

	protected abstract void findViews();

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
        // 防止底部子控件被点到
		view.setOnTouchListener(this);
	}


	protected View getRootView() {
		return rootView;
	}

	/**
	 * Called for touches that no child view consumed. Returning true for every event stops such
	 * touches from passing to views behind this fragment.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}


	/**
	 * Bind your page data after all needed views are found. Bind click listeners
	 */
	protected void bindEvents() {
	}

	protected final void setClickListener(View v) {
		v.setOnClickListener(this);
	}

	/**
	 * The id must exist under rootView; otherwise findView returns null and setOnClickListener
	 * throws.
	 */
	protected final void bindClick(@IdRes int resId) {
		setClickListener(findView(resId));
	}

	/**
	 * The cast is unchecked, so a caller expecting the wrong view type gets a ClassCastException
	 * where it assigns the result.
	 */
	@SuppressWarnings("unchecked")
	protected <T> T findView(@IdRes int id) {
		return (T) rootView.findViewById(id);
	}

	public <T extends View> T findViewById(@IdRes int id) {
		return findView(id);
	}

	@Override
	public void onClick(View v) {

	}


	public void handleIntent(Intent intent) {
	}

	public void startFragment(Class<? extends AbstractFragment> cls) {
		activityHelper.startFragmentControlActivity(cls);
	}

	public void startFragment(Class<? extends AbstractFragment> cls, Bundle args) {
		activityHelper.startFragmentControlActivityWithBundle(cls, args);
	}


    public void setNavigationListener(OnNavigateListener navigationListener) {
        this.navigationListener = navigationListener;
    }

    /**
     * Does nothing when no listener has been set; args may be null, as in the two-argument
     * overload.
     */
    public void navigateTo(Class<? extends AbstractFragment> cls, Bundle args, boolean add) {
        if (navigationListener != null){
            navigationListener.onNavigate(cls, args, add);
        }
    }
    public void navigateTo(Class<? extends AbstractFragment> cls, boolean add) {
        navigateTo(cls, null, add);
    }


	public void finishActivity() {
		if (getActivity() != null) {
			getActivity().finish();
		}
	}

    public interface OnNavigateListener {
        public void onNavigate(Class<? extends AbstractFragment> fragmentCls, Bundle args, boolean add);
    }


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.d("");
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.d("");
	}


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    /**
	 * Goes back to the previous view.
	 */
	protected void goBack() {
        onClickLeft();
	}


    @Override
    public boolean onClickLeft() {
        // Returns false when the back stack is empty; in that case goBack leaves the screen as it
        // is.
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
            return true;
        }
        return false;
    }

    @Override
    public void onClickTitle() {
    }

    @Override
    public void onClickRight() {
    }

	public void openActivity(Class<? extends Activity> cls) {
		startActivity(new Intent(getContext(), cls));
	}
    public void hideTitleBar(){
        activityHelper.hideTitleBar();
    }
	public void setTitle(String title) {
		activityHelper.setTitleText(title);
	}

    public void setLeftDrawable(Drawable drawable) {
        activityHelper.setLeftDrawable(drawable);
    }
	public void hideRightView(){
		activityHelper.hideRightCtv();
	}
}
