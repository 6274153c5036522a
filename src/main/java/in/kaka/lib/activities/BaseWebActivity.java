/*
 * Shows a web page from the launching intent's extras in a WebView and keeps its own list of
 * visited URLs, which drives back navigation from the back key, the header's left button and the
 * optional WebViewControl. Every load goes through handleUrl: tel: links open the dialer, and only
 * pages on the host of the URL the screen was opened with get the common query parameters and
 * headers. handleUrl also sets pageTrusted, and each method of the JavaScript bridge registered as
 * KKBridge returns early unless it is set. Main-frame load errors switch to a bundled asset page.
 * Downloads are handed to an installed browser.
 */
package in.kaka.lib.activities;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;

import in.kaka.lib.R;
import in.kaka.lib.activities.base.BaseActivity;
import in.kaka.lib.utils.BrowserUtils;
import in.kaka.lib.utils.ShareUtils;
import in.kaka.lib.utils.ToastUtils;
import in.kaka.lib.models.CouponInfo;
import in.kaka.lib.models.ShareContentInfo;
import in.kaka.lib.network.RequestParams;
import in.kaka.lib.network.RequestHeaders;
import in.kaka.lib.views.widget.WebViewControl;

import java.net.URLDecoder;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class BaseWebActivity extends BaseActivity {
    private final String TAG = BaseWebActivity.class.getSimpleName();
    /**
     * Lowest value the progress bar shows while a page loads, and the value it restarts at in
     * onPageStarted, so the bar never appears empty.
     */
    private final int minProgress = 8;

    private ProgressBar progressBar;
    private WebView webView = null;
    private WebViewControl webViewControl;
    private String title = "";
    protected String url = "";
    private boolean showNavigationBar;
    /**
     * Own back stack of URLs, where the last element is the page currently shown; loadIntent,
     * shouldOverrideUrlLoading and loadErrorPage append to it and goBack removes from it.
     */
    private LinkedList<String> history = new LinkedList<String>();
    /**
     * URL that goBack loaded most recently; goBack refuses to load the same URL twice in a row,
     * and a followed link resets it to null.
     */
    private String lastUrl;
    /**
     * Extra query parameters from the intent; handleUrl adds them last, so they replace common
     * parameters of the same name.
     */
    private Map<String, String> params = null;
    /** The host of the page this screen was opened with; only its pages get the common params and the bridge. */
    private String trustedHost;
    /**
     * Written by handleUrl on each load and read by the bridge methods; it is volatile because
     * JavascriptInterface methods are called on a WebView background thread, not on the UI thread
     * that sets it.
     */
    private volatile boolean pageTrusted;
    private final String assetIndexUrl = "file:///android_asset/www/index.html";

    private WebChromeClient chromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // For example, 50 shows 50, 3 is raised to minProgress (8), and anything from 99 up
            // hides the bar and resets it to 0.
            if (newProgress > 98) {
                progressBar.setVisibility(View.GONE);
                progressBar.setProgress(0);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress <= minProgress ? minProgress : newProgress);
            }
        }


        @Override
        public void onReceivedTitle(WebView view, String receivedTitle) {
            // A title passed in the intent wins; the page's own title is used only when the intent
            // gave none.
            if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(receivedTitle)) {
                BaseWebActivity.this.setHeaderTitle(receivedTitle);
            }

            super.onReceivedTitle(view, receivedTitle);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(
                String origin,
                GeolocationPermissions.Callback callback) {
            // Grants location access only when the origin's host equals trustedHost, and passes
            // false for retain so the answer is not remembered.
            callback.invoke(origin, isTrustedHost(origin), false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews has to run before loadIntent, because handleUrl loads into the webView field
        // that initViews fills.
        setContentView(getLayoutId());
        hiddenRightCtv();
        initViews();
        loadIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Clears the old history so back cannot return to pages of the previous intent; loadIntent
        // then sets a new trustedHost and adds the new start URL.
        history.clear();
        loadIntent(intent);
    }

    @LayoutRes
    protected int getLayoutId() {
        return R.layout.webview_main;
    }

    private void loadIntent(Intent intent) {
        title = intent.getStringExtra("extra_title");
        if (TextUtils.isEmpty(title)) {
            setHeaderTitle("");
        } else {
            setHeaderTitle(title);
        }

        url = intent.getStringExtra("extra_url");
        if (!TextUtils.isEmpty(url) && url.startsWith("www")) {
            url = "http://" + url;
        }
        Logger.d(" Base mUrl = %s", url);
        showNavigationBar = intent.getBooleanExtra("extra_navigationbar", false);
        showNavigationBar = false;
        if (!showNavigationBar && webViewControl != null) {
            webViewControl.setVisibility(View.GONE);
        }
        // 请求参数
        params = (Map<String, String>) intent.getSerializableExtra("extra_params");

        // A missing or empty URL falls back to a fixed default address, so trustedHost below is
        // always taken from some URL.
        if (TextUtils.isEmpty(url)) {
            url = "http://v1.api.belnoza.me";
        }
        trustedHost = Uri.parse(url).getHost();
        history.add(url);
        handleUrl(url);
    }

    private void initViews() {
        webView = findViewById(R.id.webview);
        if (webView == null) {
            throw new RuntimeException("You must provide the WebView with Id : 'webview'");
        }
        progressBar = findViewById(R.id.myProgress);
        webViewControl = findViewById(R.id.webcontrol);
        if (hasWebViewControl()) {
            webViewControl.setWebView(webView);
            // The control's back button steps back through history and closes the screen once
            // goBack has nothing left to load; returning true marks the back action as handled
            // either way.
            webViewControl.setWebViewControlCallback(new WebViewControl.BackInterceptor() {

                @Override
                public boolean interceptBack() {
                    if (!goBack()) {
                        finish();
                    }
                    return true;
                }
            });
        }
        initWebSetting();
        // The bridge stays registered for every page this WebView loads, so each bridge method
        // checks pageTrusted itself.
        webView.addJavascriptInterface(this, "KKBridge");
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A tel: link opens the dialer and stays out of the history, so back does not dial again.
                // A followed link clears lastUrl, so back can return to a page it went back to before.
                if (!url.startsWith("tel:")) {
                    lastUrl = null;
                    history.add(url);
                }
                // handleUrl always returns true, so the WebView never loads a link by itself;
                // every navigation goes through handleUrl, which adds the parameters and sets
                // pageTrusted.
                return handleUrl(url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(minProgress);
                if (hasWebViewControl()) {
                    webViewControl.setVisibility(showNavigationBar ? View.VISIBLE : View.GONE);
                    // Back and forward are enabled on every page start; updateButtons in
                    // onPageFinished then sets their real state.
                    webViewControl.setCanGoBack(true);
                    webViewControl.setCanGoForward(true);
                    webViewControl.setWebView(webView);
                }
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
                if (hasWebViewControl()) {
                    webViewControl.updateButtons();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Logger.d(" onReceivedError = %s", errorCode);
                loadErrorPage();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Logger.d(" onReceivedError = %s", error);
                // Errors of subresources such as images or scripts are ignored; only a failed main
                // page is replaced by the asset page.
                if (request.isForMainFrame()) {
                    loadErrorPage();
                }
            }

            private void loadErrorPage() {
                progressBar.setVisibility(View.GONE);
                // When the asset page is already last in history it is not added again, so
                // repeated errors do not stack it and one back press leaves it.
                if (!isOnAssetIndex()) {
                    history.add(assetIndexUrl);
                }
                // The asset URL starts with file:, so handleUrl loads it without parameters and
                // sets pageTrusted to false.
                handleUrl(assetIndexUrl);
            }
        });

        webView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the asset error page is shown, any touch calls goBack; the touch is
                // consumed only when goBack actually loaded the previous page.
                return isOnAssetIndex() ? goBack() : false;
            }
        });
        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(
                    String url,
                    String userAgent,
                    String contentDisposition,
                    String mimetype,
                    long contentLength) {
                try {
                    // Opens the download URL in the first activity that BrowserUtils.queryBrowsers
                    // returns; any exception on the way, such as a URL no activity can take, shows
                    // a toast with the URL instead.
                    List<ResolveInfo> list = BrowserUtils.queryBrowsers(BaseWebActivity.this);
                    if (list != null && list.size() > 0) {
                        String packageName = list.get(0).activityInfo.packageName;
                        String className = list.get(0).activityInfo.name;
                        Intent intent = new Intent();
                        intent.setComponent(new ComponentName(packageName, className));
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri uri = Uri.parse(url);
                        intent.setData(uri);
                        startActivity(intent);
                    } else {
                        ToastUtils.show("系统没有可用浏览器");
                    }

                } catch (Exception e) {
                    ToastUtils.show("链接无法识别：" + url);
                }
            }
        });
    }

    private boolean isOnAssetIndex() {
        // Uses startsWith rather than equals, so the asset URL with a query or fragment added
        // still counts as the error page.
        return history.size() > 0 && history.getLast().startsWith(assetIndexUrl);
    }

    private boolean isTrustedHost(String url) {
        // TextUtils.equals treats two null hosts as equal, so a URL without a host matches when
        // trustedHost is null.
        return TextUtils.equals(Uri.parse(url).getHost(), trustedHost);
    }

    private boolean hasWebViewControl() {
        return webViewControl != null;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initWebSetting() {
        // Guards against being called while webView is still null; initViews calls it only after
        // the view has been found.
        if (getWebView() != null) {
            WebSettings webSettings = getWebView().getSettings();
            webSettings.setDatabaseEnabled(true);
            webSettings.setDomStorageEnabled(true); // enable storage
            getWebView().setVerticalScrollBarEnabled(false);
            getWebView().setHorizontalScrollBarEnabled(false);
            // 禁止缩放
            webSettings.setSupportZoom(false);
            webSettings.setUseWideViewPort(true); //手机页面自适应
            webSettings.setLoadWithOverviewMode(true);
            // 支持javascript
            webSettings.setJavaScriptEnabled(true);
            // Every load goes to the network, so pages always see the current parameters and
            // headers.
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // no cache
            webSettings.setGeolocationEnabled(true);
        }
    }

    /**
     * Loads a URL by one of three routes (dialer, plain load, or load with parameters and headers)
     * and always returns true, which shouldOverrideUrlLoading passes on to keep the WebView from
     * loading the link itself.
     */
    public boolean handleUrl(String pageUrl) {
        if (pageUrl.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(pageUrl));
            startActivity(intent);
        } else if (pageUrl.startsWith("file:") || !isTrustedHost(pageUrl)) {
            // Pages of other hosts load without the common params and headers, and without the bridge.
            pageTrusted = false;
            webView.loadUrl(pageUrl);
        } else {
            pageTrusted = true;
            // Parameters go in this order: base request parameters, header parameters,
            // userClient=1, then the intent's params; a later put with the same key replaces the
            // earlier value.
            Map<String, String> params = RequestParams.newInstance();

            params.putAll(RequestHeaders.getParams());
            params.put("userClient", "1");

            if (this.params != null) {
                params.putAll(this.params);
            }

            Uri.Builder builder = Uri.parse(pageUrl).buildUpon();
            for (Map.Entry<String, String> param : params.entrySet()) {
                // appendQueryParameter encodes each value and adds it even when the page URL
                // already carries that key, so such a key can appear twice.
                builder.appendQueryParameter(param.getKey(), param.getValue());
            }
            String urlWithParams = builder.build().toString();
            Logger.d("Base Url = %s ", urlWithParams);
            // The common headers are sent only on this branch, for pages on trustedHost.
            webView.loadUrl(urlWithParams, RequestHeaders.getCommonHeaders());
        }
        return true;
    }

    /**
     * Drops the current page from history and loads the one before it. It returns false when
     * nothing is left or when that page equals lastUrl. For example, with history [A, B] and
     * lastUrl null, it removes B, loads A, sets lastUrl to A and returns true; a second call
     * empties history and returns false. The last entry is removed even when the result is false.
     */
    private boolean goBack() {
        if (history.size() > 0) {
            history.removeLast();
            if (history.size() > 0) {
                String previousUrl = history.getLast();
                if (!previousUrl.equals(lastUrl)) {
                    lastUrl = previousUrl;
                    handleUrl(previousUrl);

                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed only when goBack loaded a page; otherwise the default handling
        // runs, which closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && goBack()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public WebView getWebView() {
        return webView;
    }

    @Override
    public void onClickRight() {

    }

    @Override
    public boolean onClickLeft() {
        // The header's left button behaves like the back key and reports whether goBack loaded a
        // page.
        return goBack();
    }

    @JavascriptInterface
    public void couponSelected(double actuallyAmount, String couponID, String couponTxt) {
        if (!pageTrusted) {
            return;
        }
        Logger.d("actuallyAmount ＝ %s, %s %s", actuallyAmount, couponID, couponTxt);
        CouponInfo couponInfo = new CouponInfo();
        couponInfo.setCouponId(couponID);
        couponInfo.setRealFee(actuallyAmount);
        couponInfo.setCouponTxt(couponTxt);
        EventBus.getDefault().post(couponInfo);

        Intent data = new Intent();
        // Activity produces a result
        data.putExtra("extra_couponId", couponID);
        data.putExtra("extra_real_fee", actuallyAmount);
        data.putExtra("extra_content", couponTxt);
        // Activity finished ok, return the data
        setResult(RESULT_OK, data);
        finish();
    }

    @JavascriptInterface
    public void bridgeCanShare(boolean canShare) {
        if (!pageTrusted) {
            return;
        }
        if (canShare) {
            showRightCtv();
        } else {
            hiddenRightCtv();
        }
    }

    @JavascriptInterface
    public void bridgeDoShare(String title, String link) {
        // Two-argument form for pages without an image; it passes an empty image URL.
        bridgeDoShare(title, link, "");
    }

    @JavascriptInterface
    public void bridgeDoShare(String title, String link, String imgUrl) {
        if (!pageTrusted) {
            return;
        }
        ShareContentInfo contentInfo = new ShareContentInfo();
        contentInfo.setTitle(title);
        try {
            // Link and image URL come URL-encoded from the page, for example "a%2Fb" becomes
            // "a/b"; if either decode throws, both fall back to the raw values passed in.
            contentInfo.setLink(URLDecoder.decode(link, "UTF-8"));
            contentInfo.setImgUrl(URLDecoder.decode(imgUrl, "UTF-8"));
        } catch (Exception e) {
            contentInfo.setLink(link);
            contentInfo.setImgUrl(imgUrl);

        }
        Logger.d(" @@ %s ", contentInfo);
        ShareUtils.share(getSelfActivity(), contentInfo);
    }
}
