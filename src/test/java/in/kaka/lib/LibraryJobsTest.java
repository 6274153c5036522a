/*
 * Robolectric tests that drive library screens and widgets end to end against the AppDriver test
 * server. They cover feedback, setting and changing the trade password, the paged assessment list,
 * the QR encode screen, the web screen, its script bridge, the banner strip, the tab and pager
 * widgets and the two-level menu. Fragment screens run inside FragmentControlActivity, chosen by
 * class name through host(). Answers arrive asynchronously, so waitFor and AppDriver.run let the
 * main looper run before a check. Plain widgets are built in code, with children added before
 * onFinishInflate as inflation would do.
 */
package in.kaka.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import in.kaka.lib.account.UserManager;
import in.kaka.lib.activities.BaseWebActivity;
import in.kaka.lib.activities.EncodeActivity;
import in.kaka.lib.activities.FragmentControlActivity;
import in.kaka.lib.activities.SetTradePasswordActivity;
import in.kaka.lib.fragments.AssessmentListFragment;
import in.kaka.lib.fragments.BannerFragment;
import in.kaka.lib.fragments.FeedbackFragment;
import in.kaka.lib.fragments.UpdateTradePasswordFragment;
import in.kaka.lib.models.ActivityBannerInfo;
import in.kaka.lib.views.widget.ViewPagerIndicator;
import in.kaka.lib.views.widget.expandtabview.ViewMiddle;
import me.belnoza.heidian.AppDriver;
import me.belnoza.heidian.views.widget.TabHomeBarLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LibraryJobsTest {

    @Test
    public void feedbackFormSendsTheTextShowsTheMessageAndCloses() {
        AppDriver.server();
        // Signing in before the screen opens gives the feedback request a user id, which the
        // server later stores alongside the text.
        String userId = AppDriver.signIn("13800000002");
        FragmentControlActivity screen = host(FeedbackFragment.class, new Bundle());
        EditText content = screen.findViewById(R.id.editContent);
        View submit = screen.findViewById(R.id.btn_submit);

        // Whitespace-only input must leave submit disabled. performClick still calls the click
        // listener on a disabled view, so the handler's own empty check and its toast are tested
        // as well.
        content.setText("   ");
        assertFalse(submit.isEnabled());
        submit.performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());

        // The spaces at both ends should be trimmed: the server entry expected below is the user
        // id, ": " and the bare text.
        content.setText(" 希望消息能按时间排序 ");
        submit.performClick();
        // The screen finishes only after the server's answer, so finishing is the signal that the
        // request completed.
        waitFor(screen::isFinishing);
        assertEquals(screen.getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast());
        assertTrue(AppDriver.server().feedback().contains(userId + ": 希望消息能按时间排序"));
    }

    @Test
    public void settingTheTradePasswordMarksTheAccount() {
        AppDriver.server();
        String userId = AppDriver.signIn("13900000091");
        // The result is checked in three places: the screen's result code, the locally cached
        // profile flag and the server's user record.
        SetTradePasswordActivity screen = AppDriver.start(SetTradePasswordActivity.class, new Intent());
        type(screen, R.id.editPsw, "135790");
        type(screen, R.id.editConfirmNewPsw, "135790");
        screen.findViewById(R.id.btn_submit).performClick();
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(UserManager.getProfile().isTradePassword());
        assertTrue(AppDriver.server().user(userId).getBooleanValue("tradePassword"));
    }

    @Test
    public void settingTheTradePasswordRefusesShortOrUnequalInput() {
        AppDriver.server();
        String userId = AppDriver.signIn("13900000092");
        SetTradePasswordActivity set = AppDriver.start(SetTradePasswordActivity.class, new Intent());
        // Each row holds the password, its confirmation and the expected toast. The first has 5
        // digits, one below the 6-digit minimum. The second pairs two different 6-digit values.
        // The same screen is reused for both rows.
        String[][] cases = {{"12345", "12345", "密码不能少于6位"}, {"123456", "654321", "两次密码输入不一致"}};
        for (String[] c : cases) {
            type(set, R.id.editPsw, c[0]);
            type(set, R.id.editConfirmNewPsw, c[1]);
            set.findViewById(R.id.btn_submit).performClick();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // Gives any request that the refused clicks might have sent 500 ms to reach the server
        // before the server flag is read.
        AppDriver.run(500);
        assertFalse(AppDriver.server().user(userId).getBooleanValue("tradePassword"));
    }

    @Test
    public void changingTheTradePasswordChecksTheOldOne() {
        AppDriver.server();
        AppDriver.signIn("13900000093");
        // Sets the starting password directly through the server API, so the fragment meets a
        // known old password, 111111.
        AppDriver.post("/User/SetTradePassword", "token=" + UserManager.getToken() + "&tradePassword=111111&confirmPassword=111111");
        FragmentControlActivity screen = host(UpdateTradePasswordFragment.class, new Bundle());

        // A wrong old password comes first. change() waits for a new toast, so each assertion
        // reads the toast of its own submit and not an older one.
        change(screen, "999999", "222222");
        assertEquals("原交易密码错误", ShadowToast.getTextOfLatestToast());

        change(screen, "111111", "222222");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void assessmentsListShowsTheTeachersReviewsPageByPage() {
        AppDriver.server();
        AppDriver.signIn("13800000002");
        Bundle args = new Bundle();
        // Passing a teacher id shows that teacher's reviews; the server's first page for 1001 is
        // expected to hold three.
        args.putInt("extra_teacherId", 1001);
        FragmentControlActivity screen = host(AssessmentListFragment.class, args);
        RecyclerView list = rows(screen);
        assertEquals(3, list.getAdapter().getItemCount());
        View first = list.getChildAt(0);
        assertEquals("老周", ((TextView) first.findViewById(R.id.txtName)).getText().toString());
        assertEquals("很有帮助", ((TextView) first.findViewById(R.id.txtContent)).getText().toString());
        // The rating is a float, so it is compared within 0.01 of 5.
        assertEquals(5f, ((RatingBar) first.findViewById(R.id.ratingBar)).getRating(), 0.01f);
        // Only the shape of the date is checked, four digits, two and two joined by dashes, so the
        // test does not depend on which day the review carries.
        assertTrue(((TextView) first.findViewById(R.id.txtTime)).getText().toString().matches("\\d{4}-\\d{2}-\\d{2}"));
        ImageView avatar = first.findViewById(R.id.imageView);
        waitFor(() -> avatar.getDrawable() instanceof TransitionDrawable); // the placeholder crossfades to the image
        assertTrue(avatar.getDrawable() instanceof TransitionDrawable);

        BGARefreshLayout refresh = screen.findViewById(R.id.rl_recyclerview_refresh);
        // Asking for more when the server has no further reviews must keep the count at 3, with no
        // duplicates appended.
        refresh.beginLoadingMore();
        waitFor(() -> !refresh.isLoadingMore());
        assertEquals(3, list.getAdapter().getItemCount());

        // With no teacher id in the arguments, the list holds the signed-in user's own reviews,
        // one of them here.
        RecyclerView own = rows(host(AssessmentListFragment.class, new Bundle())); // no teacher: the user's own
        assertEquals(1, own.getAdapter().getItemCount());
        assertEquals("不错", ((TextView) own.getChildAt(0).findViewById(R.id.txtContent)).getText().toString());
    }

    @Test
    public void qrCodeScreenEncodesTheServersDataAndShowsTheName() throws Exception {
        AppDriver.server();
        String userId = AppDriver.signIn("13800000003");
        // The screen is reached by the encode action string, not by class, so the intent
        // resolution to EncodeActivity is tested too.
        Intent intent = new Intent("com.google.zxing.client.android.ENCODE");
        intent.putExtra("ENCODE_DATA", "card-3");
        intent.putExtra("extra_title", "木木");
        intent.putExtra("extra_url", AppDriver.server().user(userId).getString("headShowUrl"));
        // Starting from the application context needs FLAG_ACTIVITY_NEW_TASK; Android refuses such
        // a start without it.
        RuntimeEnvironment.getApplication().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        Activity screen = AppDriver.startNext();
        assertTrue(screen instanceof EncodeActivity);
        ImageView code = screen.findViewById(R.id.imgQrcode);
        ImageView head = screen.findViewById(R.id.imageView);
        waitFor(() -> code.getDrawable() != null && head.getDrawable() != null);
        assertTrue(head.getDrawable() != null);
        assertEquals("木木", ((TextView) screen.findViewById(R.id.txtName)).getText().toString());
        Bitmap qr = ((BitmapDrawable) code.getDrawable()).getBitmap();
        // getPixels fills the array row by row in ARGB form, with the stride equal to the width; a
        // 300 by 300 bitmap, for example, fills 90000 ints.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        // The decoded text must equal the server's /Common/Encrypt result for the same content and
        // token, so the screen must encode that encrypted form and not the raw "card-3".
        assertEquals(AppDriver.post("/Common/Encrypt", "content=card-3&token=" + UserManager.getToken()).getString("data"), text);
    }

    @Test
    public void webPageLoadsWithTheCommonParamsAndWalksItsOwnHistory() {
        AppDriver.server();
        BaseWebActivity screen = web("www.help.example/M/FAQ");
        WebView web = screen.getWebView();
        ShadowWebView shadow = shadowOf(web);
        assertTrue(shadow.getLastLoadedUrl().startsWith("http://www.help.example/M/FAQ?"));
        assertTrue(shadow.getLastLoadedUrl().contains("userClient=1") && shadow.getLastLoadedUrl().contains("client=android"));

        WebViewClient client = shadow.getWebViewClient();
        // A link inside the same site, sent through shouldOverrideUrlLoading, must be reloaded
        // with the common parameters added as well.
        client.shouldOverrideUrlLoading(web, "http://www.help.example/M/Page2");
        assertTrue(shadow.getLastLoadedUrl().startsWith("http://www.help.example/M/Page2?"));
        // The proxy answers false to every method call, so isForMainFrame() is false and the error
        // stands for a subresource, which must leave the current page loaded.
        WebResourceRequest image = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> false); // not the main frame
        client.onReceivedError(web, image, null);
        assertTrue(shadow.getLastLoadedUrl().startsWith("http://www.help.example/M/Page2?"));
        // A tel: link must open the dialer with the same number instead of being loaded in the
        // page.
        client.shouldOverrideUrlLoading(web, "tel:4001234567");
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:4001234567", dial.getAction() + " " + dial.getDataString());

        // The older four-argument error callback with a host lookup failure must replace the page
        // with the bundled local error page.
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "offline", "http://www.help.example/M/Page2");
        assertEquals("file:///android_asset/www/index.html", shadow.getLastLoadedUrl());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // A true result means the screen consumed the key press: the first back goes from the
        // error page to Page2, the second to the FAQ, and no other screen is started.
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertTrue(shadow.getLastLoadedUrl().startsWith("http://www.help.example/M/Page2?"));
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertTrue(shadow.getLastLoadedUrl().startsWith("http://www.help.example/M/FAQ?"));
        assertNull(shadowOf(screen).getNextStartedActivity());

        // another site gets neither the params nor the location; back returns again to the FAQ
        client.shouldOverrideUrlLoading(web, "http://other.example/news");
        // Outside the help site the URL is loaded exactly as given, with no query added.
        assertEquals("http://other.example/news", shadow.getLastLoadedUrl());
        boolean[] located = new boolean[2];
        // Each callback writes its allow flag into its own slot, so one array records both
        // answers: allowed for the help site's origin, refused for the other one.
        shadow.getWebChromeClient().onGeolocationPermissionsShowPrompt("http://www.help.example/", (o, allow, keep) -> located[0] = allow);
        shadow.getWebChromeClient().onGeolocationPermissionsShowPrompt("http://other.example/", (o, allow, keep) -> located[1] = allow);
        assertTrue(located[0] && !located[1]);
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertTrue(shadow.getLastLoadedUrl().startsWith("http://www.help.example/M/FAQ?"));
    }

    @Test
    public void webBridgeSharesTheLinkAndReturnsTheChosenCoupon() {
        AppDriver.server();
        BaseWebActivity screen = web("http://www.help.example/pay");

        // The link arrives URL-encoded; the shared text must hold it decoded, so "%3A%2F%2F"
        // becomes "://" and "%3F" and "%3D" become "?" and "=".
        screen.bridgeDoShare("活动", "http%3A%2F%2Fwww.help.example%2Fa%3Fid%3D1");
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        // The started intent is a chooser, and the real ACTION_SEND intent rides inside it under
        // EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://www.help.example/a?id=1"));

        screen.couponSelected(88.5, "c7", "满100减11.5");
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        // The three result extras are joined with spaces; the double 88.5 prints as "88.5", so one
        // string compare checks all three.
        assertEquals("c7 88.5 满100减11.5", result.getStringExtra("extra_couponId") + " "
                + result.getDoubleExtra("extra_real_fee", 0) + " " + result.getStringExtra("extra_content"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void bannerStripPagesOpensTheLinkAndCloses() {
        AppDriver.server();
        ArrayList<ActivityBannerInfo> banners = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            ActivityBannerInfo banner = new ActivityBannerInfo();
            banner.setLink("http://www.help.example/event" + i);
            banners.add(banner);
        }
        Bundle args = new Bundle();
        // ArrayList is Serializable, as putSerializable requires. Two banners should give two
        // pages and a visible circle indicator.
        args.putSerializable("extra_banner_list", banners);
        FragmentControlActivity screen = host(BannerFragment.class, args);
        ViewPager pager = screen.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.indicator_circle).getVisibility());

        // Page 0 holds the first banner, so clicking it must open BaseWebActivity with event1's
        // link as its extra_url.
        pager.getChildAt(0).findViewById(R.id.bannerLayout).performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BaseWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.help.example/event1", web.getStringExtra("extra_url"));

        screen.findViewById(R.id.imageClose).performClick();
        // The close click hides the fragment through a transaction; 100 ms of looper time lets it
        // run before isHidden is read.
        AppDriver.run(100);
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.fragmentControlLayout).isHidden());
    }

    @Test
    public void placedTabWidgetsKeepTabsAndPagerInStep() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager pager = pager(host, 2);
        RadioButton[] tabs = {new RadioButton(host), new RadioButton(host), new RadioButton(host)};
        PlacedTabBar bar = new PlacedTabBar(host, tabs);
        // A click before any pager is attached must change nothing; once the pager is set, tab 0
        // is checked to match page 0.
        tabs[2].performClick(); // before the pager is set
        bar.setupWithViewPager(pager);
        assertTrue(tabs[0].isChecked());
        tabs[1].performClick();
        assertEquals(1, pager.getCurrentItem());
        assertFalse(tabs[0].isChecked());
        // The pager has 2 pages, so the third tab has none of its own and the current page stays
        // 1.
        tabs[2].performClick(); // no page of its own
        assertEquals(1, pager.getCurrentItem());
        // Moving the pager must move the checks back: tab 0 checked, tab 1 not.
        pager.setCurrentItem(0);
        assertTrue(tabs[0].isChecked() && !tabs[1].isChecked());

        ViewPager titled = pager(host, 3);
        TextView[] titles = {new TextView(host), new TextView(host), new TextView(host)};
        // Setting the pager with a start position of 1 must select title 1 at once, before any
        // scrolling.
        new PlacedIndicator(host, titles).setViewPager(titled, 1);
        assertTrue(titles[1].isSelected());
        titles[2].performClick();
        assertEquals(2, titled.getCurrentItem());
        assertTrue(titles[2].isSelected() && !titles[1].isSelected());
    }

    @Test
    public void twoLevelMenuSwapsTheRightListAndReportsTheChoice() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ViewMiddle menu = new ViewMiddle(host, null);
        List<String> picked = new ArrayList<>();
        menu.setOnSelectListener((view, left, right, text) -> picked.add(left + "/" + right + " " + text));
        // The right list shows the children of the selected left row, which starts as row 0, so it
        // holds two entries.
        menu.setData(Arrays.asList("北京", "上海"), Arrays.asList(Arrays.asList("海淀", "朝阳"), Arrays.asList("浦东")));
        ListView left = menu.findViewById(R.id.listView);
        ListView right = menu.findViewById(R.id.listView2);
        assertEquals(2, right.getAdapter().getCount());
        // Tapping left row 1 swaps the right list to that row's single entry.
        tap(left, 1);
        assertEquals(1, right.getAdapter().getCount());
        // Picking right row 0 reports left 1 and right 0 together with its text, and that text
        // becomes the menu's shown text.
        tap(right, 0);
        assertEquals("浦东", menu.getShowText());
        // New data resets the left choice to row 0, so the right list now holds that row's three
        // entries; tapping row 1 reports "0/1 越秀".
        menu.setData(Arrays.asList("广州", "深圳"), Arrays.asList(Arrays.asList("天河", "越秀", "海珠"), Arrays.asList("南山")));
        assertEquals(3, right.getAdapter().getCount());
        tap(right, 1);

        // With a flat item list the right list is hidden, and a left tap reports -1 for the
        // missing right choice.
        menu.setItems(Arrays.asList("不限", "本周"));
        assertEquals(View.GONE, right.getVisibility());
        tap(left, 1);
        assertEquals(Arrays.asList("1/0 浦东", "0/1 越秀", "1/-1 本周"), picked);
    }

    /** Lets the main looper run until the condition holds (at most 10 s: answers are real HTTP). */
    private static void waitFor(BooleanSupplier condition) {
        // Ends silently after 100 passes of 100 ms; it never fails by itself, so the caller's next
        // assertion reports a timeout.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            AppDriver.run(100);
        }
    }

    private static void change(Activity screen, String old, String next) {
        type(screen, R.id.editOldPsw, old);
        type(screen, R.id.editNewPsw, next);
        type(screen, R.id.editConfirmNewPsw, next);
        // Counting toasts before the click lets the wait end on a toast this submit produced, not
        // on one already shown.
        int toasts = ShadowToast.shownToastCount();
        screen.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static FragmentControlActivity host(Class<?> fragment, Bundle args) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentControlActivity.class);
        intent.putExtras(args);
        // FragmentControlActivity picks its fragment by the class name stored under this key; the
        // arguments travel as the intent's other extras.
        intent.putExtra("fragment_extral_name", fragment.getName());
        return AppDriver.start(FragmentControlActivity.class, intent);
    }

    private static BaseWebActivity web(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseWebActivity.class);
        return AppDriver.start(BaseWebActivity.class, intent.putExtra("extra_url", url));
    }

    private static RecyclerView rows(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.rv_recyclerview_data);
        // Waits for the first page, then measures and lays out the list at 1080 by 1920. Without
        // layout the RecyclerView creates no children, and getChildAt(0) would return null.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static void tap(ListView list, int position) {
        // Builds a fresh row through the adapter's getView with no view to reuse and clicks it. It
        // therefore reaches listeners the adapter sets on row views, not the ListView's item-click
        // listener.
        list.getAdapter().getView(position, null, list).performClick();
    }

    /**
     * Each page is a blank View that instantiateItem adds and returns itself, which is why
     * isViewFromObject can compare by identity.
     */
    private static ViewPager pager(Activity host, int count) {
        ViewPager pager = new ViewPager(host);
        pager.setAdapter(new PagerAdapter() {
            @Override public int getCount() { return count; }
            @Override public boolean isViewFromObject(View view, Object page) { return view == page; }
            @Override public void destroyItem(ViewGroup group, int position, Object page) { group.removeView((View) page); }
            @Override public Object instantiateItem(ViewGroup group, int position) {
                View page = new View(host);
                group.addView(page);
                return page;
            }
        });
        return pager;
    }

    /** Placed as a layout would: children added, then inflation finished. */
    private static class PlacedTabBar extends TabHomeBarLayout {
        /**
         * The tabs become direct children first, and onFinishInflate runs last, matching the order
         * a layout inflation follows.
         */
        PlacedTabBar(Context context, View... tabs) {
            super(context, null);
            for (View tab : tabs) {
                addView(tab);
            }
            onFinishInflate();
        }
    }

    private static class PlacedIndicator extends ViewPagerIndicator {
        PlacedIndicator(Context context, View... tabs) {
            super(context, null);
            for (View tab : tabs) {
                // A width of 0 with weight 1 splits the row equally, so each of three titles gets
                // a third of the width.
                addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            onFinishInflate();
        }
    }
}
