/*
 * Robolectric tests that drive the channel features through the app's real screens against the
 * stub server: the directory on Home's channel tab, a group's full page, a channel's newest and
 * hot pages, posting words and photos, a channel's intro and share, creating a channel and opening
 * banner links. Each test first goes through AppDriver.server(), directly or through channelTab,
 * so the preferences, user store and image cache point at that test's new application. The test
 * then signs in if it needs to, starts screens, lets the main looper run while answers arrive, and
 * reads what is visible. The rows and titles helpers lay a list out so that every row is bound,
 * then turn each row's visible texts into a string such as "[校园生活, 更多]".
 */
package me.belnoza.heidian;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import in.kaka.lib.activities.FragmentControlActivity;
import in.kaka.lib.models.ActivityBannerInfo;
import in.kaka.lib.views.widget.infiniteviewpager.InfinitePagerAdapter;
import in.kaka.photopicker.PhotoPickerActivity;
import me.belnoza.heidian.activities.ChannelDetailActivity;
import me.belnoza.heidian.activities.HomeActivity;
import me.belnoza.heidian.activities.LoginActivity;
import me.belnoza.heidian.activities.ProfileCenterActivity;
import me.belnoza.heidian.activities.TopicDetailActivity;
import me.belnoza.heidian.fragments.ActivityBannerFragment;
import me.belnoza.heidian.fragments.channel.ChannelListFragment;
import me.belnoza.heidian.fragments.channel.ChannelTopicListFragment;
import me.belnoza.heidian.fragments.channel.ConfirmCreateChannelFragment;
import me.belnoza.heidian.fragments.channel.CreateChannelFragment;
import me.belnoza.heidian.navigation.BannerLinkHandler;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChannelJobsTest {

    @Test
    public void directoryShowsGroupsAndTheBannerOpensItsChannel() {
        // channelTab starts Home, switches it to the channel tab and waits two seconds for the
        // directory to load.
        HomeActivity home = channelTab();
        // rows lays the list out first, so titles reads the same bound rows, taking the first text
        // of each.
        List<String> rows = rows(list(home));
        List<String> titles = titles(list(home));
        // group headers, "more" only where the group holds more than it shows
        assertEquals(List.of("官方频道", "意见反馈", "公告", "校园生活", "晒照片"), titles.subList(0, 5));
        // Row 0 is a header showing only its name, while row 3 is a header whose group holds more
        // than it shows, so it adds 更多.
        assertEquals("[官方频道]", rows.get(0));
        assertEquals("[校园生活, 更多]", rows.get(3));
        // 美食 belongs to 校园生活, as the group page below shows, but it is the fifth channel there and
        // the directory leaves it out.
        assertTrue(titles.contains("兴趣小组") && titles.contains("跑步") && !titles.contains("美食"));

        // The pager is laid out 400 px tall so that it creates its page views before child 0 is
        // clicked.
        ViewPager banner = bannerOf(home).getView().findViewById(R.id.viewpager);
        layout(banner, 400);
        banner.getChildAt(0).performClick();
        // The click only queues an intent on the application's shadow; startNext builds the
        // activity from it.
        FragmentActivity channel = (FragmentActivity) AppDriver.startNext();
        AppDriver.run(1500);
        // opened by id alone: the channel comes from /Channel/ChannelDetails
        assertTrue(channel instanceof ChannelDetailActivity);
        assertTrue(AppDriver.texts(channel).containsAll(List.of("晒照片", "最新", "最热")));

        ((ActivityBannerFragment) bannerOf(home)).setBanners(List.of(new ActivityBannerInfo(), new ActivityBannerInfo()));
        assertEquals(2, ((InfinitePagerAdapter) banner.getAdapter()).getRealCount());
    }

    @Test
    public void moreOpensTheWholeGroupPaged() {
        HomeActivity home = channelTab();
        RecyclerView list = list(home);
        // rows is called only to lay out and bind the rows, so the txtMore views exist; its result
        // is not used.
        rows(list);
        // Every visible 更多 is clicked; the test then expects the 校园生活 group page to open.
        for (int i = 0; i < list.getChildCount(); i++) {
            View more = list.getChildAt(i).findViewById(R.id.txtMore);
            if (more != null && more.getVisibility() == View.VISIBLE) {
                more.performClick();
            }
        }
        Activity group = AppDriver.startNext();
        AppDriver.run(1500);
        assertTrue(AppDriver.texts(group).contains("校园生活"));
        RecyclerView groupList = group.findViewById(R.id.rv_recyclerview_data);
        // The group page lists all five channels, including 美食, which the directory does not show.
        assertEquals(List.of("晒照片", "吐槽大会", "二手交易", "学习交流", "美食"), titles(groupList));

        // the next page is empty: the rows stay as they are, none repeated
        ((BGARefreshLayout) group.findViewById(R.id.rl_recyclerview_refresh)).beginLoadingMore();
        AppDriver.run(1500);
        assertEquals(5, titles(groupList).size());

        // Child 4 is 美食 in the list above; the started intent is only checked, not built, so the
        // test reads its component and extra_title.
        groupList.getChildAt(4).performClick();
        Intent open = shadowOf(group).getNextStartedActivity();
        assertEquals(ChannelDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("美食", open.getStringExtra("extra_title"));
    }

    @Test
    public void channelPageShowsNewestAndHotOnlyWhenTheChannelShowsHot() {
        HomeActivity home = channelTab();
        RecyclerView list = list(home);
        rows(list);
        // Index 4 of the directory rows is the 晒照片 channel, as the titles in the first test show.
        list.getChildAt(4).performClick(); // 晒照片
        FragmentActivity photos = (FragmentActivity) AppDriver.startNext();
        AppDriver.run(1500);
        // pages reads the topic lists from the child fragments of the fragment in
        // fragmentControlLayout.
        List<ChannelTopicListFragment> pages = pages(photos);
        assertEquals(2, pages.size());
        String newest = rows(pages.get(0)).toString();
        // Newest and hot order the same two posts differently: on the newest page 雨后的操场 comes
        // before the lakeside post, while the hot page puts the lakeside post first.
        int rain = newest.indexOf("雨后的操场");
        assertTrue(rain >= 0 && rain < newest.indexOf("今天傍晚的湖边，随手拍一张"));
        assertTrue(rows(pages.get(1)).get(0).contains("今天傍晚的湖边，随手拍一张"));

        // Home stays alive after the channel screen starts, so its directory can still be clicked.
        list.getChildAt(1).performClick(); // 意见反馈
        FragmentActivity feedback = (FragmentActivity) AppDriver.startNext();
        AppDriver.run(1500);
        // The feedback channel does not show hot, so there is a single page and the page indicator
        // is GONE.
        assertEquals(1, pages(feedback).size());
        assertEquals(View.GONE, feedback.findViewById(R.id.viewPagerIndicator).getVisibility());
        assertTrue(rows(pages(feedback).get(0)).toString().contains("希望能加一个夜间模式"));
    }

    @Test
    public void postAPhotoInAnImageChannel() throws Exception {
        // The server is reset before signIn, so the login is stored in this test's application.
        AppDriver.server();
        AppDriver.signIn("13800000002");
        // Channel 12 is 晒照片, which the share link in the intro test also shows; type 2 is the
        // image kind, which creating a channel through imageType stores as category 2.
        FragmentActivity channel = openChannel(12, 2);
        String photo = pickPhoto(channel);
        // After a photo is picked the preview shows; tapping it opens a viewer given the picked
        // file's path in extra_image_list.
        assertEquals(View.VISIBLE, channel.findViewById(R.id.previewLayout).getVisibility());
        channel.findViewById(R.id.previewLayout).performClick();
        assertEquals(List.of(photo), shadowOf(channel).getNextStartedActivity().getStringArrayListExtra("extra_image_list"));

        ((TextView) channel.findViewById(R.id.editReply)).setText("操场边的晚霞");
        channel.findViewById(R.id.sendAction).performClick();
        AppDriver.run(2500);

        assertEquals("发帖成功", ShadowToast.getTextOfLatestToast());
        JSONObject post = AppDriver.server().topicByContent("操场边的晚霞");
        assertEquals(12, post.getIntValue("channelId"));
        // Width 40 matches the 40×30 bitmap that pickPhoto writes, so the server received the
        // picked image itself.
        assertEquals(40, post.getJSONArray("image").getJSONObject(0).getIntValue("width"));
        // After a send succeeds, the preview is hidden, the text box is cleared and the new post
        // heads the newest page.
        assertEquals(View.GONE, channel.findViewById(R.id.previewLayout).getVisibility());
        assertEquals("", ((TextView) channel.findViewById(R.id.editReply)).getText().toString());
        assertTrue(rows(pages(channel).get(0)).get(0).contains("操场边的晚霞"));
    }

    @Test
    public void emptyPostsAreRefusedAndARemovedPhotoIsNotSent() throws Exception {
        AppDriver.server();
        // No one is signed in yet in this test's application, so sending opens the login screen.
        FragmentActivity guest = openChannel(13, 1);
        guest.findViewById(R.id.sendAction).performClick();
        assertTrue(AppDriver.startNext() instanceof LoginActivity);

        AppDriver.signIn("13800000004");
        // Totals are read from the server before each send and compared afterwards, so the test
        // does not rely on fixed post counts.
        int wordPosts = total(13);
        FragmentActivity word = openChannel(13, 1);
        // In a word channel (type 1) the image button opens no picker; the empty send after it
        // must not post.
        word.findViewById(R.id.imageType).performClick();
        assertNull(shadowOf(word).getNextStartedActivity());
        word.findViewById(R.id.sendAction).performClick();

        int imagePosts = total(14);
        FragmentActivity image = openChannel(14, 2);
        // An empty send in an image channel, with no photo and no text, must not post either.
        image.findViewById(R.id.sendAction).performClick();
        AppDriver.run(1500);
        // Neither empty send added a post to its channel.
        assertEquals(wordPosts, total(13));
        assertEquals(imagePosts, total(14));

        pickPhoto(image);
        // imgDelete drops the picked photo and hides the preview, so the text-only post that
        // follows has an empty image array.
        image.findViewById(R.id.imgDelete).performClick();
        assertEquals(View.GONE, image.findViewById(R.id.previewLayout).getVisibility());
        ((TextView) image.findViewById(R.id.editReply)).setText("只有文字的一帖");
        image.findViewById(R.id.sendAction).performClick();
        AppDriver.run(2000);
        assertTrue(AppDriver.server().topicByContent("只有文字的一帖").getJSONArray("image").isEmpty());
    }

    @Test
    public void introShowsTheChannelOpensTheCreatorAndShares() {
        HomeActivity home = channelTab();
        RecyclerView list = list(home);
        rows(list);
        list.getChildAt(4).performClick(); // 晒照片
        Activity channel = AppDriver.startNext();
        AppDriver.run(1000);
        // The title bar's right button opens the channel's intro screen.
        channel.findViewById(R.id.titlebar_right).performClick();
        Activity intro = AppDriver.startNext();
        AppDriver.run(300);
        assertTrue(AppDriver.texts(intro).containsAll(List.of("晒照片", "阿杰", "分享你身边的风景")));

        intro.findViewById(R.id.nameLayout).performClick();
        // The profile start is read from the application's shadow, not the intro's; 1001 is the id
        // of the creator 阿杰.
        Intent profile = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProfileCenterActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("1001", profile.getStringExtra("extra_userId"));

        intro.findViewById(R.id.btn_submit).performClick();
        // Sharing goes through a chooser, so the send intent itself is inside the chooser's
        // EXTRA_INTENT.
        Intent send = shadowOf(intro).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String base = AppDriver.server().baseUrl();
        assertEquals("晒照片", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The share text links to channel 12 on the server's base URL, and the attached stream
        // points at the server's /files/ path.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(base + "/Channel/ChannelDetails?channelId=12"));
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith(base + "/files/"));
    }

    @Test
    public void createAChannelAndTheDirectoryShowsIt() {
        AppDriver.server();
        // This phone's user has id 1003, which the new channel's createrId shows.
        AppDriver.signIn("13800000003");
        HomeActivity home = channelTab();
        home.findViewById(R.id.createChannelLayout).performClick();
        Activity confirm = AppDriver.startNext();
        AppDriver.run(1500);
        assertTrue(AppDriver.texts(confirm).contains("已登录"));
        // The third condition box is checked for this user.
        assertTrue(((CheckBox) ((ViewGroup) confirm.findViewById(R.id.conditionLayout)).getChildAt(2)).isChecked());
        // Creating a channel takes three steps, confirm, choose a kind, then fill in the form, and
        // each step is started with startNext.
        confirm.findViewById(R.id.btn_submit).performClick();
        Activity choose = AppDriver.startNext();
        choose.findViewById(R.id.imageType).performClick();
        Activity create = AppDriver.startNext();
        ((TextView) create.findViewById(R.id.txtName)).setText("手工社");
        ((TextView) create.findViewById(R.id.txtDesc)).setText("折纸、编织和木工");
        create.findViewById(R.id.btn_submit).performClick();
        AppDriver.run(2500);

        JSONObject channel = AppDriver.server().channel("手工社");
        // Choosing imageType gives category 2.
        assertEquals(2, channel.getIntValue("category"));
        assertEquals("1003", channel.getString("createrId"));
        assertTrue(create.isFinishing());
        // The new channel shows up in the directory of the Home already open, with no posts yet.
        assertTrue(rows(list(home)).contains("[手工社, 0个帖子]"));
    }

    @Test
    public void creatingIsRefusedOnAnUnmetConditionOrAnEmptyField() {
        HomeActivity home = channelTab();
        // Without a login, tapping create opens the login screen.
        home.findViewById(R.id.createChannelLayout).performClick();
        assertTrue(AppDriver.startNext() instanceof LoginActivity);

        AppDriver.signIn("13800000005");
        // The confirm screen is started directly: FragmentControlActivity hosts the fragment named
        // in the intent.
        Activity confirm = AppDriver.start(FragmentControlActivity.class, screen(ConfirmCreateChannelFragment.class));
        AppDriver.run(1500);
        // The second condition, a minimum post count, is unmet for this user; submitting shows
        // that condition's text as a toast and starts nothing.
        CheckBox posts = (CheckBox) ((ViewGroup) confirm.findViewById(R.id.conditionLayout)).getChildAt(1);
        assertFalse(posts.isChecked());
        confirm.findViewById(R.id.btn_submit).performClick();
        assertEquals(posts.getText().toString(), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("至少发过2个帖子"));
        assertNull(shadowOf(confirm).getNextStartedActivity());

        // A type 1 form with a name but no description must be refused with a toast, create
        // nothing on the server and stay open.
        Activity create = AppDriver.start(FragmentControlActivity.class,
                screen(CreateChannelFragment.class).putExtra(CreateChannelFragment.EXTRA_TYPE, 1));
        ((TextView) create.findViewById(R.id.txtName)).setText("没有简介");
        create.findViewById(R.id.btn_submit).performClick();
        AppDriver.run(1000);
        assertEquals("请输入完整", ShadowToast.getTextOfLatestToast());
        assertNull(AppDriver.server().channel("没有简介"));
        assertFalse(create.isFinishing());
    }

    @Test
    public void bannerLinksOpenByTheirType() {
        AppDriver.server();
        // openLink picks its screen by type: 3 opens a topic by id, 1 opens a web page by URL, and
        // 2 opens a channel by id.
        BannerLinkHandler.openLink(RuntimeEnvironment.getApplication(), 3, "105");
        Intent topic = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("105", topic.getStringExtra("extra_TopicID"));

        BannerLinkHandler.openLink(RuntimeEnvironment.getApplication(), 1, "https://www.example.com/events/spring");
        assertEquals("https://www.example.com/events/spring",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("extra_url"));

        // Signing in first makes the later null mean that no picker opened; for a guest the image
        // button would open the login screen.
        AppDriver.signIn("13800000002");
        BannerLinkHandler.openLink(RuntimeEnvironment.getApplication(), 2, "17"); // a word channel, by its id alone
        Activity words = AppDriver.startNext();
        AppDriver.run(1500);
        words.findViewById(R.id.imageType).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()); // no photo picker
        BannerLinkHandler.openLink(RuntimeEnvironment.getApplication(), 2, "abc");
        BannerLinkHandler.openLink(RuntimeEnvironment.getApplication(), 2, "");
        // An id that is not a number, and an empty one, start nothing; one null check covers both,
        // since either start would have been queued.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aBannerWithoutSliderLoadsNewActivitiesAndScrollsOnItsOwn() {
        AppDriver.server();
        // An empty banner list means no slider was handed in, so the fragment loads its banners
        // from the server.
        Intent intent = screen(ActivityBannerFragment.class)
                .putExtra(ActivityBannerFragment.EXTRA_BANNERS, new ArrayList<ActivityBannerInfo>());
        Activity host = AppDriver.start(FragmentControlActivity.class, intent);
        AppDriver.run(1500);
        ViewPager banner = host.findViewById(R.id.viewpager);
        assertEquals(15, banner.getAdapter().getCount()); // three banners, repeated
        int first = banner.getCurrentItem();
        // Four seconds of looper time let the banner's auto scroll move on from the first item.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNotEquals(first, banner.getCurrentItem());
    }

    // ---- helpers

    private static HomeActivity channelTab() {
        // The server is set up before Home starts, so the app already points at it.
        AppDriver.server();
        HomeActivity home = AppDriver.start(HomeActivity.class, new Intent());
        ((RadioButton) home.findViewById(R.id.tabChannel)).setChecked(true);
        AppDriver.run(2000);
        return home;
    }

    private static ChannelListFragment directory(HomeActivity home) {
        // The channel directory is found among Home's fragments by its type.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChannelListFragment) {
                return (ChannelListFragment) f;
            }
        }
        throw new AssertionError("no channel directory");
    }

    private static RecyclerView list(HomeActivity home) {
        return directory(home).getView().findViewById(R.id.rv_recyclerview_data);
    }

    private static Fragment bannerOf(HomeActivity home) {
        // The banner is a child of the directory fragment, found by its tag.
        return directory(home).getChildFragmentManager().findFragmentByTag(ActivityBannerFragment.TAG);
    }

    /** The channel's pager pages, which the channel screen holds as its own. */
    private static List<ChannelTopicListFragment> pages(FragmentActivity channel) {
        List<ChannelTopicListFragment> out = new ArrayList<>();
        Fragment screen = channel.getSupportFragmentManager().findFragmentById(R.id.fragmentControlLayout);
        for (Fragment f : screen.getChildFragmentManager().getFragments()) {
            if (f instanceof ChannelTopicListFragment) {
                out.add((ChannelTopicListFragment) f);
            }
        }
        return out;
    }

    private static FragmentActivity openChannel(int channelId, int type) {
        // The channel id travels as an int under extra_TopicID, and EXTRA_TYPE chooses a word or
        // an image channel.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelDetailActivity.class)
                .putExtra("extra_TopicID", channelId).putExtra(CreateChannelFragment.EXTRA_TYPE, type);
        FragmentActivity channel = AppDriver.start(ChannelDetailActivity.class, intent);
        AppDriver.run(1500);
        return channel;
    }

    private static Intent screen(Class<?> fragment) {
        // The fragment is named by its class name in the extra that FragmentControlActivity reads.
        return new Intent(RuntimeEnvironment.getApplication(), FragmentControlActivity.class)
                .putExtra("fragment_extral_name", fragment.getName());
    }

    /** Taps the image button and hands back a real PNG as the photo picker returns it. */
    private static String pickPhoto(Activity channel) throws Exception {
        channel.findViewById(R.id.imageType).performClick();
        // The picker is started for a result, so its intent is kept to feed the reply back through
        // receiveResult.
        Intent pick = shadowOf(channel).getNextStartedActivityForResult().intent;
        assertEquals(PhotoPickerActivity.class.getName(), pick.getComponent().getClassName());
        // A real 40×30 PNG filled with one color; postAPhotoInAnImageChannel checks its width of
        // 40 on the server.
        File png = File.createTempFile("pick", ".png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> picked = new ArrayList<>(List.of(png.getAbsolutePath()));
        // The reply comes back the way the picker sends it: RESULT_OK with the chosen paths under
        // KEY_SELECTED_PHOTOS.
        shadowOf(channel).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(PhotoPickerActivity.KEY_SELECTED_PHOTOS, picked));
        AppDriver.run(300);
        return png.getAbsolutePath();
    }

    private static int total(int channelId) {
        // The total is read from the server's newest-posts list for the channel.
        return AppDriver.post("/Posts/ChannelNewPostsList", "channelId=" + channelId).getIntValue("total");
    }

    private static List<String> rows(ChannelTopicListFragment page) {
        return rows((RecyclerView) page.getView().findViewById(R.id.rv_recyclerview_data));
    }

    /** The texts of each bound row, after laying the list out tall enough to hold them all. */
    private static List<String> rows(RecyclerView list) {
        // At 6000 px tall every row is laid out; with a shorter list, rows off screen would not be
        // bound and getChildCount would miss them.
        layout(list, 6000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collect(list.getChildAt(i), texts);
            // Each row becomes its texts in List.toString form, for example "[手工社, 0个帖子]".
            out.add(texts.toString());
        }
        return out;
    }

    private static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (String row : rows(list)) {
            // The brackets are cut off and the part before the first ", " is kept, so a title that
            // itself contains ", " would be cut short.
            out.add(row.substring(1, row.length() - 1).split(", ")[0]);
        }
        return out;
    }

    private static void layout(View view, int height) {
        // Both dimensions are EXACTLY, so the view takes 1080 × height whatever its layout asks
        // for.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, height);
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Unlike AppDriver.texts, texts are not trimmed and are skipped only when empty, so a
        // row's strings match what the view holds.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
