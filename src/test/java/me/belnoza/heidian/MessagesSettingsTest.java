/*
 * Covers the message list and the settings screen, each reached from the profile tab's title
 * buttons: left for messages, right for settings. The message tests read the list by laying out
 * its RecyclerView and reading each row's title. They compare what is shown with the notifications
 * the local server holds, and add replies through its HTTP paths to change that data between
 * reads. The settings tests drive each row and check the toast, dialog, started intent or screen
 * text it leads to, plus the Glide disk entry the cache clearing must remove.
 */
package me.belnoza.heidian;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.signature.StringSignature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import in.kaka.lib.account.UserManager;
import in.kaka.lib.activities.BaseWebActivity;
import in.kaka.lib.activities.FragmentControlActivity;
import in.kaka.lib.models.AppInfo;
import in.kaka.lib.utils.DeviceUtils;
import in.kaka.lib.views.recycler.holder.BaseViewHolder;
import me.belnoza.heidian.activities.ChannelDetailActivity;
import me.belnoza.heidian.activities.HomeActivity;
import me.belnoza.heidian.activities.ProfileCenterActivity;
import me.belnoza.heidian.activities.TopicDetailActivity;
import me.belnoza.heidian.fragments.MessageListFragment;
import me.belnoza.heidian.fragments.ProfileCenterFragment;
import me.belnoza.heidian.fragments.SettingsFragment;
import me.belnoza.heidian.models.MessageInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessagesSettingsTest {

    @Test
    public void messagesFromTheProfileShowSectionsLoadMoreAndRefresh() {
        AppDriver.server();
        AppDriver.signIn("13800000001");
        Activity messages = openFromProfile(R.id.titlebar_left);
        AppDriver.run(2000);
        List<String> first = rowTexts(messages);
        // The first page is one section header plus ten message rows, newest first.
        assertEquals("回复我的", first.get(0));
        assertEquals("老周 回复了你的评论", first.get(1));
        assertEquals(1 + 10, first.size());

        BGARefreshLayout refresh = messages.findViewById(R.id.rl_recyclerview_refresh);
        MessageListFragment list = fragment(messages, MessageListFragment.class);
        // Loading more is triggered straight on the fragment rather than by scrolling, so the
        // paging logic runs without a swipe.
        for (int end = 0; end < 2; end++) {   // the list's end reached twice: one more page, then none
            list.onBGARefreshLayoutBeginLoadingMore(refresh);
            AppDriver.run(1500);
        }
        List<String> all = rowTexts(messages);
        // Paging must only append, so the first page's rows stay unchanged at the front.
        assertEquals(first, all.subList(0, first.size()));
        // The extra page adds a second section, its header and one row, giving 11 + 2 = 13 rows.
        // The second load must add nothing.
        assertEquals(List.of("系统通知", "欢迎加入"), all.subList(first.size(), first.size() + 2));
        assertEquals(first.size() + 2, all.size());

        // A second user signs in with a fresh SMS code and replies to post 101, which gives the
        // signed-in user a new notification.
        String other = AppDriver.post("/User/SignIn", "phone=13800000002&code=" + smsCode("13800000002")).getString("token");
        AppDriver.post("/Reply/AddReply", "token=" + other + "&postsId=101&content=再来一张&quote=0");
        refresh.beginRefreshing();
        AppDriver.run(1500);
        List<String> fresh = rowTexts(messages);
        assertEquals(List.of("回复我的", "小雨 回复了你的帖子"), fresh.subList(0, 2));
        // After the refresh the page is again header plus ten. The new reply takes the first
        // message slot, the old rows shift down by one, and the oldest one (first's last) falls
        // off. The second section loaded earlier is gone too: 2 + 9 = 11 rows.
        assertEquals(first.subList(1, first.size() - 1), fresh.subList(2, fresh.size()));
    }

    @Test
    public void aFurtherPageTellsTheListJustItsNewRows() {
        AppDriver.server();
        String other = AppDriver.post("/User/SignIn", "phone=13800000002&code=" + smsCode("13800000002")).getString("token");
        AppDriver.signIn("13700000077"); // a new user, whose topic gets a page of replies and two more
        String postsId = AppDriver.post("/Posts/AddPosts", "channelId=17&content=问一下&token=" + UserManager.getToken()).getString("postsId");
        for (int i = 0; i < 12; i++) {
            AppDriver.post("/Reply/AddReply", "token=" + other + "&postsId=" + postsId + "&content=" + i + "&quote=0");
        }
        Activity messages = openFromProfile(R.id.titlebar_left);
        AppDriver.run(2000);
        int before = rowTexts(messages).size();
        // A one-element array so the anonymous observer can add to a count the test reads
        // afterwards.
        int[] told = {0};
        // The observer is registered after the first page, so it counts only what the further page
        // reports.
        layOut(messages).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                told[0] += count;
            }
        });
        // The growth must be reported as a range insertion of exactly the new rows. A full
        // data-set-changed notice would leave the count at 0, and re-inserting old rows would make
        // it too high.
        fragment(messages, MessageListFragment.class).onBGARefreshLayoutBeginLoadingMore(
                (BGARefreshLayout) messages.findViewById(R.id.rl_recyclerview_refresh));
        AppDriver.run(1500);
        assertEquals(rowTexts(messages).size() - before, told[0]);
    }

    @Test
    public void openingAnUnreadMessageShowsItMarksItReadAndLinksToPostAndSender() {
        AppDriver.server();
        AppDriver.signIn("13800000001");
        Activity messages = openFromProfile(R.id.titlebar_left);
        AppDriver.run(2000);
        RecyclerView rows = layOut(messages);
        // Child 2 is the second message row, since child 0 is the section header; its bound data
        // carries the notification id.
        MessageInfo message = (MessageInfo) ((BaseViewHolder<?>) rows.getChildViewHolder(rows.getChildAt(2))).getData();
        JSONObject held = note("1001", message.getNid());
        // On the server the notification starts at status 1 and holds the body text the detail
        // screen must show.
        assertEquals(1, held.getIntValue("status"));
        assertEquals("天气真好", held.getString("body"));

        rows.getChildAt(2).performClick();
        AppDriver.run(1500);
        // Opening the row must change the server-side status to 2. The list is laid out again
        // before reading, so the row shows the rebound data and not the state from before the
        // click.
        assertEquals(2, note("1001", message.getNid()).getIntValue("status"));
        rows = layOut(messages);
        assertEquals(2, ((MessageInfo) ((BaseViewHolder<?>) rows.getChildViewHolder(rows.getChildAt(2))).getData()).getStatus());

        Activity detail = AppDriver.startNext();
        // The detail shows the sender's name twice, then the server's date, the title, the body
        // and the post link's text, in this order.
        assertEquals(List.of("老周", "老周", held.getString("date"), "老周 回复了你的帖子", "天气真好", "查看原帖"),
                AppDriver.texts(detail));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.imagePost).getVisibility());

        detail.findViewById(R.id.tvGotoPost).performClick();
        Activity topic = AppDriver.startNext();
        assertTrue(topic instanceof TopicDetailActivity);
        AppDriver.run(2000);
        // The post link leads to the topic screen, which must show topic 101's content as the
        // server stores it.
        assertTrue(AppDriver.texts(topic).contains(AppDriver.server().topic("101").getString("content")));

        detail.findViewById(R.id.imageView).performClick();
        Activity sender = AppDriver.startNext();
        assertTrue(sender instanceof ProfileCenterActivity);
        AppDriver.run(1500);
        assertTrue(AppDriver.texts(sender).contains("老周"));
    }

    @Test
    public void settingsClearCacheCheckUpdateHelpAboutAndFeedback() {
        AppDriver.server();
        AppDriver.signIn("13800000001");
        FragmentActivity settings = (FragmentActivity) openFromProfile(R.id.titlebar_right);
        // Glide keeps one disk cache per process: the one its loads and its clearing use.
        DiskCache disk = DiskLruCacheWrapper.get(Glide.getPhotoCacheDir(settings), 250 * 1024 * 1024);
        Key image = new StringSignature("an image seen before");
        // The writer only creates an empty file, which is enough for the key to count as cached.
        disk.put(image, file -> {
            try {
                return file.createNewFile();
            } catch (java.io.IOException e) {
                return false;
            }
        });
        assertNotNull(disk.get(image));

        settings.findViewById(R.id.clearCacheLayout).performClick();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // The main looper is moved by exact amounts so the timing can be pinned down. At 2900 ms
        // the loading dialog still shows and no success toast has appeared; by 3100 ms the toast
        // is shown and the dialog is closed.
        main.idleFor(Duration.ofMillis(2900));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertFalse("清除缓存成功".equals(ShadowToast.getTextOfLatestToast()));
        main.idleFor(Duration.ofMillis(200));
        assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());
        assertFalse(loading.isShowing());
        // Further run time is given before the disk entry must be gone.
        AppDriver.run(1000);
        assertNull(disk.get(image));

        settings.findViewById(R.id.checkUpdateRLayout).performClick();   // its dialog opens, then closes
        AppDriver.run(300);
        Dialog checking = ShadowDialog.getLatestDialog();
        // The update check must show its own dialog, not the earlier loading one, and that dialog
        // must already be closed 300 ms after the click.
        assertTrue(checking != loading && !checking.isShowing());

        settings.findViewById(R.id.helpRLayout).performClick();
        // The help row starts the library's web activity; the URL arrives in its extra_url extra.
        Intent help = shadowOf(settings).getNextStartedActivity();
        assertEquals(BaseWebActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("http://www.campus-site.example/M/FAQStudent", help.getStringExtra("extra_url"));

        settings.findViewById(R.id.contactLayout).performClick();
        AppDriver.run(300);
        assertTrue(AppDriver.texts(settings).contains(
                settings.getString(R.string.setting_version_format, DeviceUtils.getVersionName(settings))));

        settings.findViewById(R.id.feedbackLayout).performClick();
        Activity feedback = AppDriver.startNext();
        assertTrue(feedback instanceof ChannelDetailActivity);
        AppDriver.run(2000);
        List<String> shown = AppDriver.texts(feedback);
        // The feedback row opens a channel screen. The shown texts go into the failure message so
        // a mismatch can be seen.
        assertTrue(shown.toString(), shown.contains("意见反馈") && shown.contains("希望能加一个夜间模式"));
    }

    @Test
    public void theServerVersionLabelSaysNewestOnlyForAStoredMatchingVersion() {
        AppDriver.server();
        // Three cases are tried: nothing stored, a stored version number of 5, and one of 4. A
        // case stores AppInfo only when its value is non-null.
        for (String stored : new String[]{null, "5", "4"}) {
            if (stored != null) {
                AppInfo info = new AppInfo();
                info.setAndroidVerNum(stored);
                AppInfo.saveToSharedPrefs(info);
            }
            // The settings fragment is opened on its own through the library's fragment host, with
            // the class name in the extra key as it is spelled.
            Intent intent = new Intent().putExtra("fragment_extral_name", SettingsFragment.class.getName());
            Activity settings = AppDriver.start(FragmentControlActivity.class, intent);
            String label = ((TextView) settings.findViewById(R.id.txtServerVersion)).getText().toString();
            // The stored value is the failure message. The label must be the newest-version text
            // only for 4, and empty for no stored value and for 5.
            assertEquals(stored, "4".equals(stored) ? settings.getString(R.string.check_update_newest) : "", label);
        }
    }

    /** Home, the profile tab, then one of its title buttons: the screen that opens. */
    private static Activity openFromProfile(int titleButton) {
        // Home is started, the profile tab checked and given time to load, and then the chosen
        // title button is tapped on the profile fragment's view; the screen started next is
        // returned.
        HomeActivity home = AppDriver.start(HomeActivity.class, new Intent());
        ((RadioButton) home.findViewById(R.id.tabProfile)).setChecked(true);
        AppDriver.run(1000);
        fragment(home, ProfileCenterFragment.class).getView().findViewById(titleButton).performClick();
        return AppDriver.startNext();
    }

    private static <F extends Fragment> F fragment(Activity activity, Class<F> cls) {
        // Returns the first support fragment that is an instance of cls, or null if none is
        // attached.
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        return null;
    }

    /** The message list, laid out on a tall screen so every row is bound. */
    private static RecyclerView layOut(Activity activity) {
        RecyclerView rv = activity.findViewById(R.id.rv_recyclerview_data);
        // Measuring exactly at 1080 by 8000 px and laying out binds every row of the list. Callers
        // lay out again before each read so rows reflect the latest data.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 8000);
        return rv;
    }

    /** The list's rows as shown: a header's title, a message row's title (its date left out). */
    private static List<String> rowTexts(Activity activity) {
        RecyclerView rv = layOut(activity);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            // A row without txtName is read through title_text, so every row must have one of the
            // two views.
            TextView title = (row.findViewById(R.id.txtName) != null ? row.findViewById(R.id.txtName)
                    : row.findViewById(R.id.title_text));
            out.add(title.getText().toString());
        }
        return out;
    }

    private static String smsCode(String phone) {
        // The SMS request with type 0 must come first, so the server holds a code for the phone to
        // read back.
        AppDriver.post("/Common/SMS", "phone=" + phone + "&type=0");
        return AppDriver.server().smsCode(phone);
    }

    private static JSONObject note(String userId, int nid) {
        // Searches the user's notifications on the server for the given nid; returns null if none
        // matches.
        for (Object o : AppDriver.server().notifications(userId)) {
            if (((JSONObject) o).getIntValue("nid") == nid) {
                return (JSONObject) o;
            }
        }
        return null;
    }
}
