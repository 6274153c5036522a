/*
 * Checks the profile center tab and the profile editor under Robolectric with native graphics, so
 * the picked photo can be written as a real PNG and cropped. Every screen a row opens is finished
 * by hand, and its result is passed back to the caller through the answer helper, the way the
 * system would return it. A test edits every field and the avatar, then checks the saved user on
 * the local server and the refreshed profile header. Other tests cover another user's read-only
 * profile, the logged-out hints that lead to login, and the text input refusing blank text.
 */
package me.belnoza.heidian;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import in.kaka.lib.account.UserManager;
import in.kaka.lib.activities.CropImageActivity;
import in.kaka.lib.activities.SelectGendarActivity;
import me.belnoza.heidian.activities.HomeActivity;
import me.belnoza.heidian.activities.LoginActivity;
import me.belnoza.heidian.activities.ProfileInfoActivity;
import me.belnoza.heidian.activities.TextInputActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile center and editing one's profile. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileJobsTest {

    @Test
    public void editProfileFieldsAndAvatarThenSave() throws Exception {
        AppDriver.server();
        AppDriver.signIn("13800000001");
        HomeActivity home = openProfileTab();
        AppDriver.run(1000);
        AppDriver.profileView(home, R.id.basicInfoLayout).performClick();
        // The intent Home started is peeked here and kept, so Home can later be handed the
        // editor's result for that same request.
        Intent editIntent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        ProfileInfoActivity edit = (ProfileInfoActivity) AppDriver.startNext();

        typeInRow(edit, R.id.nameLayout, "阿杰新");
        typeInRow(edit, R.id.schoolLayout, "第二中学");
        typeInRow(edit, R.id.signLayout, "周末去爬山");

        edit.findViewById(R.id.gendarLayout).performClick();
        SelectGendarActivity gender = (SelectGendarActivity) AppDriver.startNext();
        gender.findViewById(R.id.femaleButton).performClick();
        answer(edit, gender);

        edit.findViewById(R.id.birthdateLayout).performClick();
        ViewGroup content = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((DatePicker) content.getChildAt(1)).updateDate(1995, 4, 20);
        content.getChildAt(0).performClick(); // confirm

        edit.findViewById(R.id.cityLayout).performClick();
        Activity cities = AppDriver.startNext();
        ((ListView) ((ViewGroup) cities.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(null, 7, 7); // 杭州
        answer(edit, cities);

        edit.findViewById(R.id.imageView).performClick();
        // The photo picker's intent is taken, not started. The result is faked with one PNG path
        // under SELECTED_PHOTOS, which is what makes the editor open the crop screen.
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent picked = new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Arrays.asList(photo())));
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, picked);
        CropImageActivity crop = (CropImageActivity) AppDriver.startNext();
        AppDriver.run(1500); // the photo loads into the crop view
        crop.findViewById(R.id.titlebar_right).performClick();
        answer(edit, crop);

        assertTrue(AppDriver.texts(edit).containsAll(Arrays.asList(
                "阿杰新", "第二中学", "周末去爬山", edit.getString(R.string.female), "1995-05-20", "杭州")));
        edit.findViewById(R.id.titlebar_right).performClick();
        // Saving uploads the avatar and then the profile, so it gets 3000 ms before the toast and
        // server state are checked.
        AppDriver.run(3000);

        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        JSONObject user = AppDriver.server().user("1001");
        assertEquals("阿杰新", user.getString("nickname"));
        assertEquals("第二中学", user.getString("school"));
        assertEquals("周末去爬山", user.getString("profile"));
        // Female is stored as false in the gender field.
        assertFalse(user.getBooleanValue("gender"));
        assertEquals("1995-05-20", user.getString("birthday"));
        assertEquals("杭州", user.getString("city"));
        // The avatar must now be served from the local server's files path as a numbered PNG.
        assertTrue(user.getString("headShowUrl").matches("http://127.0.0.1:\\d+/files/\\d+\\.png"));
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        // Returning OK to Home for the peeked edit intent makes the profile header reload and show
        // the new name and sign.
        shadowOf(home).receiveResult(editIntent, Activity.RESULT_OK, null);
        assertEquals("阿杰新", AppDriver.profileText(home, R.id.txtName));
        assertEquals("周末去爬山", AppDriver.profileText(home, R.id.txtContent));
    }

    @Test
    public void ownProfileShowsHeaderTopicsAndChannels() {
        AppDriver.server();
        AppDriver.signIn("13800000001");
        HomeActivity home = openProfileTab();
        AppDriver.run(1500);
        List<String> shown = AppDriver.texts(home);
        assertEquals(AppDriver.server().user("1001").getString("nickname"), AppDriver.profileText(home, R.id.txtName));
        assertEquals(AppDriver.server().user("1001").getString("profile"), AppDriver.profileText(home, R.id.txtContent));
        // The profile must show the first of the user's posts and the first of their channel
        // history as the server lists them.
        assertTrue(shown.contains(first("/Posts/UserPostsList", "otherUserId=1001", "content")));
        assertTrue(shown.contains(first("/Channel/UserChannelHistory", "otherUserId=1001", "title")));
    }

    @Test
    public void anotherUsersProfileFromATopicAvatarIsReadOnly() {
        AppDriver.server();
        AppDriver.signIn("13800000002");
        String own = UserManager.getUserInfo().getNickname();
        HomeActivity home = AppDriver.start(HomeActivity.class, new Intent());
        AppDriver.run(1500);
        RecyclerView topics = home.findViewById(R.id.rv_recyclerview_data); // the hot topics
        topics.getChildAt(0).findViewById(R.id.imageView).performClick();
        Activity other = AppDriver.startNext();
        String userId = other.getIntent().getStringExtra("extra_userId");
        // The tapped avatar must belong to someone other than the signed-in user, 1002.
        assertFalse("1002".equals(userId));
        AppDriver.run(1500);

        JSONObject user = AppDriver.server().user(userId);
        List<String> shown = AppDriver.texts(other);
        assertTrue(shown.contains(user.getString("nickname")));
        assertTrue(shown.contains(first("/Posts/UserPostsList", "otherUserId=" + userId, "content")));
        assertEquals(own, UserManager.getUserInfo().getNickname()); // the local user is kept

        other.findViewById(R.id.basicInfoLayout).performClick();
        ProfileInfoActivity info = (ProfileInfoActivity) AppDriver.startNext();
        assertTrue(AppDriver.texts(info).contains(user.getString("nickname")));
        // The info screen opened from another user's profile hides the photo view, and tapping a
        // row starts nothing, so nothing can be edited.
        assertEquals(View.GONE, info.findViewById(R.id.photo_img).getVisibility());
        info.findViewById(R.id.nameLayout).performClick();
        assertNull(AppDriver.startNext());

        other.findViewById(R.id.titlebar_left).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void loggedOutProfileShowsTheHintAndItsButtonsLeadToLogin() {
        AppDriver.server();
        HomeActivity home = openProfileTab();
        // Logged out, the header shows the product name and the login hint in place of a name and
        // sign.
        assertEquals(home.getString(R.string.product_name), AppDriver.profileText(home, R.id.txtName));
        assertEquals(home.getString(R.string.login_hint), AppDriver.profileText(home, R.id.txtContent));
        assertTrue(AppDriver.texts(home).contains("登录后查看"));

        AppDriver.profileView(home, R.id.retry).performClick(); // on the topics page
        Activity login = AppDriver.startNext();
        assertTrue(login instanceof LoginActivity);
        // The retry button on the topics page opens login with source_go_home as its source extra.
        assertEquals("source_go_home", login.getIntent().getStringExtra("extra_source"));
        AppDriver.profileView(home, R.id.basicInfoLayout).performClick();
        assertTrue(AppDriver.startNext() instanceof LoginActivity);
    }

    @Test
    public void emptiedTextIsNotTakenAndSavingWaitsForAChange() {
        AppDriver.server();
        AppDriver.signIn("13800000001");
        ProfileInfoActivity edit = AppDriver.start(ProfileInfoActivity.class, new Intent());
        String sign = AppDriver.server().user("1001").getString("profile");
        edit.findViewById(R.id.signLayout).performClick();
        TextInputActivity input = (TextInputActivity) AppDriver.startNext();
        assertEquals(sign, ((EditText) input.findViewById(R.id.txtContent)).getText().toString());
        // The save button stays disabled until the text differs from the current sign.
        assertFalse(input.getRightView().isEnabled());

        ((EditText) input.findViewById(R.id.txtContent)).setText("  ");
        // Two spaces count as a change and enable saving, but the saved text is refused.
        assertTrue(input.getRightView().isEnabled());
        input.getRightView().performClick();
        // The blank text is answered with RESULT_CANCELED, so the editor keeps the old sign.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(input).getResultCode());
        answer(edit, input);
        assertEquals(sign, ((TextView) edit.findViewById(R.id.txtSign)).getText().toString());
    }

    // ---- helpers

    /** Opens the row's text input, types the text, saves and hands the text back. */
    private static void typeInRow(Activity edit, int row, String text) {
        // Opens the row's input screen, sets the text, taps save and returns the result to the
        // editor.
        edit.findViewById(row).performClick();
        TextInputActivity input = (TextInputActivity) AppDriver.startNext();
        ((EditText) input.findViewById(R.id.txtContent)).setText(text);
        input.getRightView().performClick();
        answer(edit, input);
    }

    /** A field of the first item of a list the server answers. */
    private static String first(String path, String form, String field) {
        // Posts the form to the path and reads the field from element 0 of the answer's data
        // array; an empty array fails here.
        return AppDriver.post(path, form).getJSONArray("data").getJSONObject(0).getString(field);
    }

    /** Hands the result the screen set back to the screen that asked for it. */
    private static void answer(Activity caller, Activity picker) {
        // The picker must have finished itself before its result counts. Passing its own start
        // intent lets Robolectric find the request code the caller used for it.
        assertTrue(picker.isFinishing());
        shadowOf(caller).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** A PNG photo on the device, as a gallery holds it. */
    private static String photo() throws Exception {
        // A 200 by 120 bitmap filled with one color; PNG is lossless, so the quality of 100 has no
        // effect.
        Bitmap bitmap = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(40, 120, 200));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    private static HomeActivity openProfileTab() {
        HomeActivity home = AppDriver.start(HomeActivity.class, new Intent());
        ((RadioButton) home.findViewById(R.id.tabProfile)).setChecked(true);
        // After the profile tab is checked, a short run comes before callers read the tab.
        AppDriver.run(300);
        return home;
    }
}
