/*
 * Covers the account flows from the user's side against the AppDriver test server. The flows are
 * logging in by phone and SMS code from the profile tab, the SMS button's checks and countdown,
 * refusal of a wrong or empty code, logging out from settings, and a token the server no longer
 * accepts. Screens are opened through AppDriver and reached with startNext, and AppDriver.run lets
 * timed and network work proceed between steps. After a sign-out, homeAsAndroidShowsIt gives back
 * the Home that Android would show, based on the manifest's launch mode.
 */
package me.belnoza.heidian;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import in.kaka.lib.account.UserManager;
import in.kaka.lib.activities.FragmentControlActivity;
import in.kaka.lib.views.widget.SmsCodeButton;
import me.belnoza.heidian.activities.HomeActivity;
import me.belnoza.heidian.activities.LoginActivity;
import me.belnoza.heidian.activities.MessageListActivity;
import me.belnoza.heidian.fragments.SettingsFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in by phone and SMS code, log out, and a login the server no longer knows. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Test
    public void logInFromTheProfilePageWithPhoneAndSmsCode() {
        AppDriver.server();
        HomeActivity home = openProfileTab();
        AppDriver.profileView(home, R.id.titlebar_left).performClick(); // "消息" while logged out
        LoginActivity login = (LoginActivity) AppDriver.startNext();

        EditText phone = login.findViewById(R.id.editPhone);
        // Characters are appended one at a time so that the input formatter runs on each edit and
        // groups 11 digits as 3, 4 and 4: "138 0000 0002".
        for (char c : "13800000002".toCharArray()) {
            phone.append(String.valueOf(c));
        }
        assertEquals("138 0000 0002", phone.getText().toString());
        SmsCodeButton sms = login.findViewById(R.id.txtCode);
        sms.performClick();
        // The countdown label appears right after the click, before the server has answered.
        assertEquals("60秒后重发", sms.getText().toString());
        // 1.5 s lets the SMS request complete, and its confirmation toast shows.
        AppDriver.run(1500);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.editSmsCode)).setText(AppDriver.server().smsCode("13800000002"));
        login.findViewById(R.id.btn_submit).performClick();
        AppDriver.run(2500);

        assertEquals("1002", UserManager.getUserId());
        String nickname = AppDriver.server().user("1002").getString("nickname");
        // /User/UserInfo without otherUserId needs the new token: it was carried.
        assertEquals(nickname, UserManager.getUserInfo().getNickname());
        assertTrue(login.isFinishing());
        // A null from startNext means no new activity was started for this source; the user lands
        // back on Home.
        assertNull(AppDriver.startNext()); // source_retail_stack: back to Home, no new screen
        AppDriver.run(1000);
        assertEquals(nickname, AppDriver.profileText(home, R.id.txtName)); // CommonEvent(1) reloaded the page and its topics
        String topic = AppDriver.post("/Posts/UserPostsList", "otherUserId=1002").getJSONArray("data").getJSONObject(0).getString("content");
        assertTrue(AppDriver.texts(home).contains(topic));
    }

    @Test
    public void smsButtonRefusesBadNumbersAndCountsDownToSendAgain() {
        AppDriver.server();
        LoginActivity login = startLogin("source_retail_stack");
        SmsCodeButton sms = login.findViewById(R.id.txtCode);
        EditText phone = login.findViewById(R.id.editPhone);

        // A 10-digit number that starts with 2 is refused before any request is sent, and the
        // button keeps its idle label.
        phone.setText("2380000000");
        sms.performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertEquals("获取验证码", sms.getText().toString());

        phone.setText("13800000003");
        sms.performClick();
        AppDriver.run(1500);
        String first = AppDriver.server().smsCode("13800000003");
        assertNotNull(first);
        // After 1.5 s of the 60 s countdown the label must read between 50 and 59 seconds; the
        // actual text is passed as the failure message.
        assertTrue(sms.getText().toString(), sms.getText().toString().matches("5\\d秒后重发"));
        // A click during the countdown must send nothing, so the server still holds the first
        // code.
        sms.performClick(); // still counting: no second code
        AppDriver.run(500);
        assertEquals(first, AppDriver.server().smsCode("13800000003"));

        // Sixty seconds of looper time end the countdown, and the button goes back to its idle
        // label and can send again.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals("获取验证码", sms.getText().toString());
        sms.performClick();
        assertEquals("60秒后重发", sms.getText().toString());
    }

    @Test
    public void signInRefusesAWrongOrEmptyCodeAndGoesHomeWhenAsked() {
        AppDriver.server();
        LoginActivity login = startLogin("source_go_home");
        ((EditText) login.findViewById(R.id.editPhone)).setText("13800000004");
        login.findViewById(R.id.txtCode).performClick();
        AppDriver.run(1500);

        int toasts = ShadowToast.shownToastCount();
        login.findViewById(R.id.btn_submit).performClick(); // empty code: nothing is sent
        AppDriver.run(800);
        assertEquals(toasts, ShadowToast.shownToastCount()); // the server's refusal would show

        EditText code = login.findViewById(R.id.editSmsCode);
        String good = AppDriver.server().smsCode("13800000004");
        // Chooses a code that surely differs from the real one: if the real code is 000000 it uses
        // 111111, otherwise 000000.
        code.setText(good.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.btn_submit).performClick();
        AppDriver.run(1500);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.isLoggedIn());
        // After a refusal the user stays logged out and the login screen stays open for another
        // try.
        assertFalse(login.isFinishing());

        code.setText(good);
        login.findViewById(R.id.btn_submit).performClick();
        AppDriver.run(2000);
        assertEquals("1004", UserManager.getUserId());
        // With source_go_home a successful login opens HomeActivity instead of only closing.
        assertTrue(AppDriver.startNext() instanceof HomeActivity);
    }

    @Test
    public void logOutFromSettingsClearsTheUserAndShowsHomeLoggedOut() throws Exception {
        AppDriver.server();
        AppDriver.signIn("13800000001");
        String token = UserManager.getToken();
        // The controller is kept so that the same Home can later receive the intent that the
        // logout starts.
        ActivityController<HomeActivity> running = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup();
        HomeActivity home = openProfileTab(running.get());
        AppDriver.profileView(home, R.id.titlebar_right).performClick(); // "设置"
        Activity settings = AppDriver.startNext();
        View logout = settings.findViewById(R.id.loginOutLayout);
        assertEquals(View.VISIBLE, logout.getVisibility());

        logout.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Only the positive button of the confirmation dialog carries out the logout.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.run(1500);

        assertFalse(UserManager.isLoggedIn());
        assertNull(UserManager.getUserInfo().getNickname());
        // The old token must now be refused by the server with errorCode 6, showing that the
        // logout reached the server and did not only clear local data.
        assertEquals(6, AppDriver.post("/User/UserInfo", "token=" + token).getIntValue("errorCode"));
        assertTrue(settings.isFinishing());
        HomeActivity shown = openProfileTab(homeAsAndroidShowsIt(running));
        // Logged out, the profile name area shows the product name instead of a nickname.
        assertEquals(shown.getString(R.string.product_name), AppDriver.profileText(shown, R.id.txtName));

        // A freshly opened settings screen hides the logout row once no user is logged in.
        Activity again = start(FragmentControlActivity.class, "fragment_extral_name", SettingsFragment.class.getName());
        assertEquals(View.GONE, again.findViewById(R.id.loginOutLayout).getVisibility());
    }

    @Test
    public void aLoginTheServerNoLongerKnowsIsClearedAndLoginOpens() {
        AppDriver.server();
        AppDriver.signIn("13800000001");
        AppDriver.post("/User/SignOut", "token=" + UserManager.getToken()); // e.g. signed out elsewhere
        HomeActivity home = openProfileTab();
        AppDriver.profileView(home, R.id.titlebar_left).performClick(); // messages
        Activity messages = AppDriver.startNext();
        assertTrue(messages instanceof MessageListActivity);
        AppDriver.run(1500);

        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.isLoggedIn());
        // The stored token is reset to the empty string, not null.
        assertEquals("", UserManager.getToken());
        Activity login = AppDriver.startNext();
        assertTrue(login instanceof LoginActivity);
        // The login screen opened after the failure carries source_go_home, so a new login leads
        // back to Home.
        assertEquals("source_go_home", login.getIntent().getStringExtra("extra_source"));
    }

    // ---- helpers

    private static HomeActivity openProfileTab() {
        return openProfileTab(AppDriver.start(HomeActivity.class, new Intent()));
    }

    private static HomeActivity openProfileTab(HomeActivity home) {
        ((RadioButton) home.findViewById(R.id.tabProfile)).setChecked(true);
        AppDriver.run(300);
        return home;
    }

    /**
     * openHome asks for Home with CLEAR_TOP: Android hands the intent to the running Home when the
     * manifest keeps a single one, else it finishes that Home and makes a new one.
     */
    private static HomeActivity homeAsAndroidShowsIt(ActivityController<HomeActivity> running) throws Exception {
        // The intent that openHome started must target HomeActivity; its launch mode decides how
        // it is delivered.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(next.getComponent(), 0);
        if (info.launchMode != ActivityInfo.LAUNCH_MULTIPLE) {
            return running.newIntent(next).get();
        }
        // Pausing, stopping and destroying the old Home before starting the new one matches
        // CLEAR_TOP finishing it.
        running.pause().stop().destroy();
        return AppDriver.start(HomeActivity.class, next);
    }

    private static LoginActivity startLogin(String source) {
        return (LoginActivity) start(LoginActivity.class, "extra_source", source);
    }

    private static Activity start(Class<? extends Activity> cls, String key, String value) {
        // The single extra picks the screen's mode, such as the login source or the hosted
        // fragment's class name.
        return AppDriver.start(cls, new Intent(RuntimeEnvironment.getApplication(), cls).putExtra(key, value));
    }
}
