/*
 * A toolbar of back, forward and refresh buttons that drives a WebView given through setWebView.
 * onFinishInflate inflates the toolbar layout into this view and then wires the buttons.
 * setWebView must be called before any click or updateButtons call, because both use the WebView.
 * Refresh plays a scale animation and reloads the page when its second phase starts;
 * updateButtons, called by the host, ends that refreshing state and enables or disables the
 * buttons.
 */
package in.kaka.lib.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import in.kaka.lib.R;

/**
 * 带toolbar的webview
 */
public class WebViewControl extends LinearLayout implements
		Animation.AnimationListener {

	private WebView webView;
	private View btnBack;
	private View btnForward;
	private View btnRefresh;
	private ProgressBar progressBar;

	/**
	 * Host-set flags that updateButtons combines with the WebView's own history; both start true,
	 * so by default history alone decides.
	 */
	private boolean canGoBack = true;
	private boolean canGoForward = true;

	/**
	 * Set by a refresh click and cleared only by updateButtons, so refresh clicks in between do
	 * nothing.
	 */
	private boolean refreshing;

	private static int instanceCount = 0;

	private BackInterceptor interceptor;

	public WebViewControl(Context context, AttributeSet attributes) {
		super(context, attributes);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		LayoutInflater.from(getContext()).inflate(R.layout.webview_toolbar_view,
				this);
		initToolbar();
	}

	public void initToolbar() {
		btnBack = findViewById(R.id.btn_goback);
		btnBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The interceptor is asked only when there is history to go back to; if it returns
				// true, the click is consumed and no navigation happens.
				if (webView.canGoBack()
						&& (interceptor == null || !interceptor
								.interceptBack())) {
					webView.goBack();
				}
			}
		});

		btnForward = findViewById(R.id.btn_forward);
		btnForward.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (webView.canGoForward()) {
					webView.goForward();
				}
			}
		});

		btnRefresh = findViewById(R.id.btn_refresh);
		btnRefresh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!refreshing) {
					refreshing = true;
					AnimationSet set = new AnimationSet(true);
					// The scale pivot is the button's centre, for example (24, 24) for a 48x48
					// button.
					float px = (float) btnRefresh.getWidth() / 2;
					float py = (float) btnRefresh.getHeight() / 2;
					ScaleAnimation anim1 = new ScaleAnimation(1.0f, 1.2f, 1.0f,
							1.2f, px, py);
					anim1.setDuration(200);
					set.addAnimation(anim1);

					// The shrink phase starts at 200 ms, just as the grow phase ends, and it
					// carries the listener, so onAnimationStart reloads the page at that moment
					// rather than at the click.
					ScaleAnimation anim2 = new ScaleAnimation(1.2f, 0.001f,
							1.2f, 0.001f, px, py);
					anim2.setDuration(299);
					anim2.setStartOffset(200);
					anim2.setAnimationListener(WebViewControl.this);
					set.addAnimation(anim2);
					btnRefresh.startAnimation(set);
				}
			}
		});
	}

	public void setWebViewControlCallback(BackInterceptor callback) {
		this.interceptor = callback;
	}

	public void updateButtons() {
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}

		if (btnRefresh != null) {
			btnRefresh.setVisibility(View.VISIBLE);
		}

		refreshing = false;

		// Each button is enabled only when both the WebView's history in that direction and the
		// matching host flag allow it.
		if (webView.canGoBack() && canGoBack) {
			btnBack.setEnabled(true);
		} else {
			btnBack.setEnabled(false);
		}

		if (webView.canGoForward() && canGoForward) {
			btnForward.setEnabled(true);
		} else {
			btnForward.setEnabled(false);
		}
	}

	public void setWebView(WebView webView) {
		this.webView = webView;
	}

	public void setCanGoBack(boolean canGoBack) {
		this.canGoBack = canGoBack;
	}

	public void setCanGoForward(boolean canGoForward) {
		this.canGoForward = canGoForward;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		webView.reload();
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	public static interface BackInterceptor {
		// return true to intercept the back action, false to let the webview go back.
		public boolean interceptBack();
	}
}
