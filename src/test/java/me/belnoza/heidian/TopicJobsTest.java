/*
 * Robolectric tests that drive the app's topic screens (the hot feed in HomeActivity,
 * TopicDetailActivity and ImagePagerActivity) by clicking views, then check both what the views
 * show and what AppDriver.server() reports it has stored. Several tests sign in a new user with
 * freshUser, post their own topic with newTopic and open its detail by id with detail. detailOf
 * instead hands the activity a TopicInfo built in the test. After each click that goes to the
 * server, a test calls AppDriver.run with a wait before it asserts. The row helpers lay the
 * RecyclerView out 60000 pixels tall so every bound row is a child that can be read or clicked.
 */
package me.belnoza.heidian;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import in.kaka.lib.account.UserManager;
import in.kaka.lib.views.widget.MultiStateView;
import me.belnoza.heidian.activities.HomeActivity;
import me.belnoza.heidian.activities.ImagePagerActivity;
import me.belnoza.heidian.activities.LoginActivity;
import me.belnoza.heidian.activities.TopicDetailActivity;
import me.belnoza.heidian.models.TopicInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TopicJobsTest {

    /**
     * Pages through the whole hot feed by load-more and compares the rows with the server's pages
     * fetched directly. It then checks that a pull-to-refresh cuts the list back to the first 10
     * rows and that tapping a row opens its detail.
     */
    @Test
    public void hotFeedLoadsMoreUntilAnEmptyPageAndRefreshReplacesIt() {
        AppDriver.server();
        HomeActivity home = AppDriver.start(HomeActivity.class, new Intent());
        AppDriver.run(2500);
        RecyclerView list = home.findViewById(R.id.rv_recyclerview_data);
        // The server's own first page, fetched after the activity's first load, is the expected
        // data for the first row.
        JSONObject first = AppDriver.post("/Posts/HotPostsList", "pageIndex=0");
        JSONObject top = first.getJSONArray("data").getJSONObject(0);
        assertEquals(10, list.getAdapter().getItemCount());
        View row = rows(list).get(0);
        // Each JSON field is paired by position with its TextView, so both lists must keep the
        // same order; the counts are compared as the strings the row shows.
        assertEquals(Arrays.asList(top.getString("nickname"), top.getString("content"), top.getString("createDate"),
                top.getString("replyCount"), top.getString("supportCount")), Arrays.asList(text(row, R.id.txtName),
                text(row, R.id.txtContent), text(row, R.id.txtTime), text(row, R.id.txtReplyCount), text(row, R.id.txtZanCount)));

        BGARefreshLayout refresh = home.findViewById(R.id.rl_recyclerview_refresh);
        // The loop stops at the first load-more that leaves the row count unchanged, which is what
        // an empty page from the server gives.
        int before;
        do {
            before = list.getAdapter().getItemCount();
            refresh.beginLoadingMore();
            AppDriver.run(1500);
        } while (list.getAdapter().getItemCount() > before);
        List<String> shown = new ArrayList<>();
        for (View each : rows(list)) {
            shown.add(text(each, R.id.txtContent));
        }
        List<String> all = new ArrayList<>();
        JSONArray page;
        // Reads pages 0, 1, 2 and on straight from the server until the first page whose data
        // array is empty, keeping the feed's order; for example, two full pages of 10 and an empty
        // third give 20 contents.
        for (int i = 0; !(page = AppDriver.post("/Posts/HotPostsList", "pageIndex=" + i).getJSONArray("data")).isEmpty(); i++) {
            for (int j = 0; j < page.size(); j++) {
                all.add(page.getJSONObject(j).getString("content"));
            }
        }
        // The list must hold every topic of every page, in order, with no row repeated by the
        // extra loads.
        assertEquals(all, shown);

        refresh.beginRefreshing();
        AppDriver.run(1500);
        // A refresh drops the loaded-more rows and leaves only the first page.
        assertEquals(10, list.getAdapter().getItemCount());

        // After the refresh the first row is top again, so its detail must show top's content.
        rows(list).get(0).performClick();
        Activity detail = AppDriver.startNext();
        assertTrue(detail instanceof TopicDetailActivity);
        assertTrue(AppDriver.texts(detail).contains(top.getString("content")));
    }

    /**
     * Opens topic 101 by id alone, so the header must come from the server. Only one load-more is
     * made, so topic 101 must have no more replies than the first 10 plus one more page.
     */
    @Test
    public void detailByIdFillsTheHeaderAndPagesRepliesByCursor() {
        AppDriver.server();
        TopicDetailActivity detail = detail("101");
        RecyclerView list = detail.findViewById(R.id.rv_recyclerview_data);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.topicXDetailLayout).getVisibility());
        assertEquals("今天傍晚的湖边，随手拍一张", text(detail.findViewById(R.id.topicXDetailLayout), R.id.txtContent));
        assertEquals(10, list.getAdapter().getItemCount());

        BGARefreshLayout refresh = detail.findViewById(R.id.rl_recyclerview_refresh);
        refresh.beginLoadingMore();
        AppDriver.run(1500);
        // The server's full reply list is the expected content, and its last reply must be the
        // last row.
        JSONArray replies = AppDriver.server().replies("101");
        assertEquals(replies.size(), list.getAdapter().getItemCount());
        List<View> rows = rows(list);
        assertEquals(replies.getJSONObject(replies.size() - 1).getString("content"),
                text(rows.get(rows.size() - 1), R.id.txtContent));
        // the quote of the fifth floor shows under it
        assertEquals("木木: 这是哪个湖？", text(rows.get(4), R.id.txtQuote));
    }

    /**
     * Checks that an empty box sends nothing, that a sent reply empties the box and adds a row,
     * and that tapping a reply turns the next send into a quote of it.
     */
    @Test
    public void replyToTheTopicThenQuoteAReply() {
        AppDriver.server();
        freshUser();
        String postsId = newTopic("有人一起去看电影吗");
        TopicDetailActivity detail = detail(postsId);
        EditText box = detail.findViewById(R.id.editReply);
        View send = detail.findViewById(R.id.sendAction);
        // With an empty box the send view is disabled; the click below also confirms that nothing
        // reaches the server.
        assertFalse(send.isEnabled());
        send.performClick();
        AppDriver.run(500);
        assertEquals(0, AppDriver.server().replies(postsId).size());

        box.setText("我去");
        send.performClick();
        AppDriver.run(2000);
        assertEquals("我去", AppDriver.server().replies(postsId).getJSONObject(0).getString("content"));
        assertEquals("", box.getText().toString());
        RecyclerView list = detail.findViewById(R.id.rv_recyclerview_data);
        assertEquals(1, list.getAdapter().getItemCount());

        rows(list).get(0).performClick();
        // Tapping a reply row puts that reply's author into the hint; here that author is the
        // signed-in user.
        assertEquals(detail.getString(R.string.reply_to_reply_format, UserManager.getUserInfo().getNickname()), box.getHint().toString());
        box.setText("几点？");
        send.performClick();
        AppDriver.run(2000);
        // The second stored reply carries the first one as its quote.
        JSONObject quoted = AppDriver.server().replies(postsId).getJSONObject(1);
        assertEquals("我去", quoted.getJSONObject("quote").getString("content"));
        assertEquals(2, list.getAdapter().getItemCount());
        // The quote shows in the detail as "nickname: content".
        assertTrue(AppDriver.texts(detail).contains(UserManager.getUserInfo().getNickname() + ": 我去"));
    }

    /**
     * A second user likes the topic and a reply twice each, and only one like may count. Once
     * logged out, the like and send views in the detail and the like view in the feed must open
     * LoginActivity and change nothing on the server.
     */
    @Test
    public void likesCountOnceAndLoggedOutLeadToLogin() {
        AppDriver.server();
        freshUser();
        String postsId = newTopic("今天的晚霞");
        // The author's own reply, posted directly so that there is a reply row to like.
        AppDriver.post("/Reply/AddReply", "postsId=" + postsId + "&content=好看&token=" + UserManager.getToken());
        // Switches to a second new user, who has no likes on this topic yet.
        freshUser();
        TopicDetailActivity detail = detail(postsId);
        // Two clicks before any wait; the count both shown and stored must still be 1.
        detail.findViewById(R.id.imgZan).performClick();
        detail.findViewById(R.id.imgZan).performClick();
        AppDriver.run(1000);
        assertEquals("1", text(detail.findViewById(R.id.topicXDetailLayout), R.id.txtZanCount));
        assertEquals(1, (int) AppDriver.server().topic(postsId).getInteger("supportCount"));

        View reply = rows(detail.findViewById(R.id.rv_recyclerview_data)).get(0);
        reply.findViewById(R.id.imgZan).performClick();
        reply.findViewById(R.id.imgZan).performClick();
        AppDriver.run(1000);
        assertEquals(1, (int) AppDriver.server().replies(postsId).getJSONObject(0).getInteger("supportCount"));
        assertEquals("1", text(rows(detail.findViewById(R.id.rv_recyclerview_data)).get(0), R.id.txtZanCount));

        UserManager.clear();
        // Empties Robolectric's queue of started activities so that earlier starts do not linger
        // before the LoginActivity checks below.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        detail = detail(postsId);
        detail.findViewById(R.id.imgZan).performClick();
        assertTrue(AppDriver.startNext() instanceof LoginActivity);
        ((EditText) detail.findViewById(R.id.editReply)).setText("游客回复");
        detail.findViewById(R.id.sendAction).performClick();
        assertTrue(AppDriver.startNext() instanceof LoginActivity);
        HomeActivity home = AppDriver.start(HomeActivity.class, new Intent());
        AppDriver.run(2500);
        // Whatever topic the feed's first row holds, a like while logged out must lead to login.
        rows(home.findViewById(R.id.rv_recyclerview_data)).get(0).findViewById(R.id.imgZan).performClick();
        assertTrue(AppDriver.startNext() instanceof LoginActivity);
        AppDriver.run(500);
        // The like stays at the second user's 1, and the guest's reply was not added beside the
        // author's one.
        assertEquals(1, (int) AppDriver.server().topic(postsId).getInteger("supportCount"));
        assertEquals(1, AppDriver.server().replies(postsId).size());
    }

    /**
     * The author's own topic offers a single menu entry, which asks for confirmation. After
     * confirming, the server marks the topic deleted, the row leaves the feed and HomeActivity
     * stays open.
     */
    @Test
    public void authorDeletesFromTheFeedAndHomeStaysOpen() {
        AppDriver.server();
        freshUser();
        String postsId = newTopic("这条我要删掉");
        HomeActivity home = AppDriver.start(HomeActivity.class, new Intent());
        AppDriver.run(2500);
        RecyclerView list = home.findViewById(R.id.rv_recyclerview_data);
        // shown scrolls to the row first, so the click goes to a row that is on screen.
        shown(list, "这条我要删掉").findViewById(R.id.imgDoMore).performClick();
        AlertDialog menu = dialog();
        assertEquals(1, menu.getListView().getAdapter().getCount());
        menu.getListView().performItemClick(null, 0, 0);
        // dialog returns the newest dialog, which after the item click is the confirmation, not
        // the menu.
        AlertDialog confirm = dialog();
        assertEquals("确定删除该内容", text(confirm.getWindow().getDecorView(), android.R.id.message));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.run(2000);
        assertTrue(AppDriver.server().topic(postsId).getBooleanValue("deleted"));
        assertNull(rowOf(list, "这条我要删掉"));
        assertFalse(home.isFinishing());
    }

    /**
     * In another user's detail, the menu's first item reports the topic: a toast, reportCount 1,
     * and the detail stays open. Its second item hides the topic for this user: blockedBy holds
     * the user, the detail finishes and the row leaves the still-open feed.
     */
    @Test
    public void othersReportOrHideFromTheDetailAndTheTopicLeavesTheFeed() {
        AppDriver.server();
        freshUser();
        String postsId = newTopic("别人的帖子");
        String me = freshUser();
        HomeActivity home = AppDriver.start(HomeActivity.class, new Intent());
        AppDriver.run(2500);
        RecyclerView list = home.findViewById(R.id.rv_recyclerview_data);
        // The row must be in the feed before the hide, so its absence at the end comes from the
        // hide.
        assertNotNull(rowOf(list, "别人的帖子"));
        TopicDetailActivity detail = detail(postsId);

        detail.findViewById(R.id.imgDoMore).performClick();
        dialog().getListView().performItemClick(null, 0, 0);
        AppDriver.run(1500);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, (int) AppDriver.server().topic(postsId).getInteger("reportCount"));
        assertFalse(detail.isFinishing());

        detail.findViewById(R.id.imgDoMore).performClick();
        dialog().getListView().performItemClick(null, 1, 1);
        AppDriver.run(1500);
        assertTrue(AppDriver.server().topic(postsId).getJSONArray("blockedBy").contains(me));
        assertTrue(detail.isFinishing());
        assertNull(rowOf(list, "别人的帖子"));
        assertFalse(home.isFinishing());
    }

    @Test
    public void imageViewerOpensAtTheTappedImageAndSwipes() {
        AppDriver.server();
        HomeActivity home = AppDriver.start(HomeActivity.class, new Intent());
        AppDriver.run(2500);
        View row = rowOf(home.findViewById(R.id.rv_recyclerview_data), "食堂新开的窗口味道不错");
        ViewGroup grid = row.findViewById(R.id.picturesLLayout);
        ((ViewGroup) grid.getChildAt(0)).getChildAt(1).performClick();
        ImagePagerActivity pager = (ImagePagerActivity) AppDriver.startNext();
        assertTrue(AppDriver.texts(pager).contains("2/2"));
        ((ViewPager) pager.findViewById(R.id.viewpager)).setCurrentItem(0);
        assertTrue(AppDriver.texts(pager).contains("1/2"));
    }

    /**
     * Four images leave the single-image view hidden and fill two grid rows. The fourth image sits
     * alone at the start of the second row, with the cell after it hidden, and opens the pager at
     * 4/4.
     */
    @Test
    public void gridShowsOnlyTheImagesItHasAndAGifLoadsBeforeItOpens() {
        // The image URLs point at AppDriver's server, from which the GIF below loads within the
        // 2000 ms wait.
        String files = AppDriver.server().baseUrl() + "/files/";
        TopicDetailActivity detail = detailOf(image(files + "15.png", 0), image(files + "16.png", 0),
                image(files + "17.png", 0), image(files + "18.png", 0));
        ViewGroup grid = detail.findViewById(R.id.picturesLLayout);
        assertEquals(View.GONE, detail.findViewById(R.id.postOneImage).getVisibility());
        assertEquals(2, grid.getChildCount());
        ViewGroup second = (ViewGroup) grid.getChildAt(1);
        assertEquals(View.VISIBLE, second.getChildAt(0).getVisibility());
        assertEquals(View.GONE, second.getChildAt(1).getVisibility());
        second.getChildAt(0).performClick();
        assertTrue(AppDriver.texts(AppDriver.startNext()).contains("4/4"));

        // One image marked as a GIF uses postOneImage and shows a progress view until it has
        // loaded.
        detail = detailOf(image(files + "15.png", 1));
        View one = detail.findViewById(R.id.postOneImage);
        View gif = detail.findViewById(R.id.imgGifProgress);
        assertEquals(View.VISIBLE, gif.getVisibility());
        one.performClick();
        // A tap while the GIF is still loading must start no activity; after the load the same tap
        // opens the pager.
        assertNull(AppDriver.startNext());
        AppDriver.run(2000);
        assertEquals(View.GONE, gif.getVisibility());
        one.performClick();
        assertTrue(AppDriver.startNext() instanceof ImagePagerActivity);
    }

    /**
     * Tapping a reply sets up a quote. Emptying the box must reset the hint to the plain topic
     * reply and drop the quote, so the next send stores none.
     */
    @Test
    public void clearingTheBoxDropsTheQuote() {
        AppDriver.server();
        freshUser();
        String postsId = newTopic("周末去哪儿");
        AppDriver.post("/Reply/AddReply", "postsId=" + postsId + "&content=爬山&token=" + UserManager.getToken());
        TopicDetailActivity detail = detail(postsId);
        EditText box = detail.findViewById(R.id.editReply);
        rows(detail.findViewById(R.id.rv_recyclerview_data)).get(0).performClick();
        box.setText("好");
        box.setText("");
        assertEquals(detail.getString(R.string.reply_topic_format), box.getHint().toString());
        box.setText("我也去");
        detail.findViewById(R.id.sendAction).performClick();
        AppDriver.run(2000);
        // Index 1 is the reply sent here, after the directly posted one at index 0.
        assertNull(AppDriver.server().replies(postsId).getJSONObject(1).get("quote"));
    }

    /**
     * Opening a deleted topic by id shows the toast and the error state, and a reply sent there
     * still gives exactly one more toast. A topic deleted after its detail has loaded refuses a
     * reply with the same toast, and the box keeps the text.
     */
    @Test
    public void aDeletedTopicShowsTheErrorAndARefusedReplyKeepsItsText() {
        AppDriver.server();
        freshUser();
        String gone = newTopic("马上删除");
        AppDriver.post("/Posts/DeletePosts", "postsId=" + gone + "&token=" + UserManager.getToken());
        TopicDetailActivity detail = detail(gone);
        assertEquals("帖子不存在或已删除", ShadowToast.getTextOfLatestToast());
        assertEquals(MultiStateView.ViewState.ERROR,
                ((MultiStateView) detail.findViewById(R.id.multiStateView)).getViewState());
        // Counts the toasts so far, so the refused send must show as exactly one more.
        int toasts = ShadowToast.shownToastCount();
        ((EditText) detail.findViewById(R.id.editReply)).setText("在吗");
        detail.findViewById(R.id.sendAction).performClick(); // no topic came: the reply goes by its id
        AppDriver.run(1500);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());

        String postsId = newTopic("还在");
        detail = detail(postsId);
        AppDriver.post("/Posts/DeletePosts", "postsId=" + postsId + "&token=" + UserManager.getToken());
        EditText box = detail.findViewById(R.id.editReply);
        box.setText("还在吗");
        detail.findViewById(R.id.sendAction).performClick();
        AppDriver.run(1500);
        assertEquals("帖子不存在或已删除", ShadowToast.getTextOfLatestToast());
        // A refused reply keeps its text for another try, unlike a successful send, which empties
        // the box.
        assertEquals("还在吗", box.getText().toString());
    }

    /** The topic detail opened with a topic in hand, as a row tap opens it. */
    private static TopicDetailActivity detailOf(TopicInfo.ImageInfo... images) {
        TopicInfo topic = new TopicInfo();
        // Topic id 101 with only the given images. The activity gets the object under
        // extra_TopicInfo instead of loading by id, so a shorter wait follows.
        topic.setPostsId("101");
        topic.setImage(new ArrayList<>(Arrays.asList(images)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class);
        intent.putExtra("extra_TopicInfo", topic);
        TopicDetailActivity detail = AppDriver.start(TopicDetailActivity.class, intent);
        AppDriver.run(1000);
        return detail;
    }

    /**
     * Preview and source share one URL at a fixed 100 by 50 size; gif goes straight to setIsGif,
     * and the tests pass 1 for a GIF and 0 otherwise.
     */
    private static TopicInfo.ImageInfo image(String url, int gif) {
        TopicInfo.ImageInfo image = new TopicInfo.ImageInfo();
        image.setPreviewUrl(url);
        image.setSourceUrl(url);
        image.setWidth(100);
        image.setHeight(50);
        image.setIsGif(gif);
        return image;
    }

    /**
     * Counter for freshUser's phone numbers, started from System.nanoTime() % 900000 and raised by
     * one per call within this JVM.
     */
    private static int phones = (int) (System.nanoTime() % 900000);

    /** Signs in as a new user (the server makes one on a first login), so no other test's likes or hides meet ours. */
    private static String freshUser() {
        // Pads the counter to seven digits after "1376"; for example, phones 4321 gives
        // "13760004321".
        return AppDriver.signIn("1376" + String.format("%07d", phones++));
    }

    /** Posts a topic as the signed-in user into a word channel; its postsId. */
    private static String newTopic(String content) {
        // The reply's postsId is the new topic's id, and the token ties the topic to the user who
        // is signed in.
        return AppDriver.post("/Posts/AddPosts", "channelId=17&content=" + content + "&token=" + UserManager.getToken())
                .getString("postsId");
    }

    /**
     * Opens the detail with only extra_TopicID, so the activity has to load the topic itself
     * during the 2000 ms wait.
     */
    private static TopicDetailActivity detail(String postsId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class);
        intent.putExtra("extra_TopicID", postsId);
        TopicDetailActivity detail = AppDriver.start(TopicDetailActivity.class, intent);
        AppDriver.run(2000);
        return detail;
    }

    /** Every bound row, laid out tall enough to hold them all. */
    private static List<View> rows(RecyclerView list) {
        // Measuring and laying out at 1080 by 60000 pixels makes the RecyclerView bind every row
        // that fits as a child; rows beyond that height would not be returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 60000);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(list.getChildAt(i));
        }
        return out;
    }

    /**
     * Gives the first row whose txtContent equals content, or null, which the delete and hide
     * tests expect.
     */
    private static View rowOf(RecyclerView list, String content) {
        for (View row : rows(list)) {
            if (content.equals(text(row, R.id.txtContent))) {
                return row;
            }
        }
        return null;
    }

    /** Scrolls the list until the row with that content is on the screen, as a person would; that row. */
    private static View shown(RecyclerView list, String content) {
        // Finds the adapter position through rowOf's tall layout, scrolls there and, after the
        // wait, looks again among the children the list now holds.
        list.scrollToPosition(list.getChildAdapterPosition(rowOf(list, content)));
        AppDriver.run(200);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (content.equals(text(row, R.id.txtContent))) {
                return row;
            }
        }
        return null;
    }

    /**
     * A row without that id makes findViewById give null, so getText throws a
     * NullPointerException; a view that is not a TextView throws a ClassCastException.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static AlertDialog dialog() {
        // Waits 100 ms so that a dialog opened by the last click is showing, then takes
        // Robolectric's newest dialog as a support AlertDialog.
        AppDriver.run(100);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }
}
