package in.kaka.lib.network;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import in.kaka.lib.BaseApplication;
import in.kaka.lib.R;
import in.kaka.lib.account.UserManager;
import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.models.UploadFileInfo;
import in.kaka.lib.models.UserSignInfo;
import in.kaka.lib.network.request.SignInRequest;
import in.kaka.lib.network.request.SignOutRequest;
import in.kaka.lib.network.request.SmsCodeRequest;
import in.kaka.lib.network.request.UploadImageRequest;
import in.kaka.lib.network.request.parse.ParseListRequest;
import me.belnoza.heidian.AppDriver;
import me.belnoza.heidian.activities.LoginActivity;
import me.belnoza.heidian.api.request.AddReplyRequest;
import me.belnoza.heidian.api.request.PostsListRequest;
import me.belnoza.heidian.models.TopicInfo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The request path end to end: the application's queue, the request bases (form post, multipart,
 * gzip, fastjson), the common params, and what the response listeners make of the answers.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestPathTest {

    /** Records what a single-object listener received; handleInfo keeps its own behaviour. */
    private static class Got<T extends BaseInfo> extends BaseResponseListener<T> {
        T item;
        BaseInfo error;

        Got(Class<T> cls) {
            super(cls);
        }

        @Override
        public void onItemLoaded(T info) {
            item = info;
        }

        @Override
        public void handleInfo(BaseInfo info) {
            error = info;
            super.handleInfo(info);
        }
    }

    @Test
    public void signInCarriesTheNewTokenAndLogoutDropsIt() {
        String phone = "13800000002";
        AppDriver.server();
        Got<BaseInfo> sms = new Got<>(BaseInfo.class);
        RequestQueueManager.add(new SmsCodeRequest(phone, sms));
        await(() -> sms.item != null);
        String code = AppDriver.server().smsCode(phone);

        Got<UserSignInfo> signed = new Got<>(UserSignInfo.class);
        RequestQueueManager.add(new SignInRequest(phone, code, signed));
        JSONObject user = AppDriver.server().user(phone);
        // After the sign-in, the user info request it sends on carries the new token.
        await(() -> user.getString("nickname").equals(UserManager.getUserInfo().getNickname()));
        assertEquals(user.getString("userId"), signed.item.getUserId());
        String token = signed.item.getToken();
        assertEquals(token, RequestHeaders.getParams().get("token"));
        assertEquals(user.getString("userId"), RequestHeaders.getParams().get("userId"));

        // Settings: the sign-out request is queued, then the local logout.
        RequestQueueManager.add(new SignOutRequest(null));
        BaseApplication.getInstance().logout();
        assertEquals("", RequestHeaders.getParams().get("token"));
        assertEquals("", RequestHeaders.getParams().get("userId"));
        await(() -> AppDriver.post("/User/UserInfo", "token=" + token).getIntValue("errorCode") == 6);
    }

    @Test
    public void theHotListPagesThroughTheListEnvelope() {
        AppDriver.server();
        int total = AppDriver.post("/Posts/HotPostsList", "pageIndex=0").getIntValue("total");
        String first = AppDriver.post("/Posts/HotPostsList", "pageIndex=0").getJSONArray("data").getJSONObject(0).getString("postsId");
        List<Object[]> pages = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            RequestQueueManager.add(new PostsListRequest(i, new PagedResponseListener<TopicInfo>(TopicInfo.class) {
                @Override
                public void onListLoaded(List<TopicInfo> model, int page, int count) {
                    pages.add(new Object[] {model, page, count});
                }
            }));
            int expected = i + 1;
            await(() -> pages.size() == expected);
        }
        int rows = 0;
        for (int i = 0; i < 3; i++) {
            assertEquals(i, pages.get(i)[1]);
            assertEquals(total, pages.get(i)[2]);
            rows += ((List<?>) pages.get(i)[0]).size();
        }
        assertEquals(10, ((List<?>) pages.get(0)[0]).size());
        assertEquals(first, ((List<TopicInfo>) pages.get(0)[0]).get(0).getPostsId());
        assertTrue(((List<?>) pages.get(2)[0]).isEmpty());
        assertEquals(total, rows);
    }

    @Test
    public void anErrorCodeShowsTheServersMessage() {
        String phone = "13800000004";
        AppDriver.server();
        AppDriver.post("/Common/SMS", "phone=" + phone + "&type=0");
        Got<UserSignInfo> signed = new Got<>(UserSignInfo.class);
        RequestQueueManager.add(new SignInRequest(phone, "000000".equals(AppDriver.server().smsCode(phone)) ? "111111" : "000000", signed));
        await(() -> signed.error != null);

        assertEquals(2, signed.error.getErrorCode());
        assertEquals("验证码错误", signed.error.getMessage());
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(signed.item);
        assertFalse(UserManager.isLoggedIn());
    }

    @Test
    public void errorCodeSixClearsTheUserAndOpensLogin() {
        AppDriver.server();
        AppDriver.signIn("13800000003");
        AppDriver.post("/User/SignOut", "token=" + UserManager.getToken());
        int replies = AppDriver.server().replies("101").size();

        Got<BaseInfo> reply = new Got<>(BaseInfo.class);
        RequestQueueManager.add(new AddReplyRequest("还有人吗", "101", reply));
        await(() -> reply.error != null);

        assertEquals(6, reply.error.getErrorCode());
        assertNull(reply.item);
        String hint = RuntimeEnvironment.getApplication().getString(R.string.login_error_hint);
        assertEquals(hint, ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(UserManager.isLoggedIn());
        assertEquals("", RequestHeaders.getParams().get("token"));
        assertEquals(replies, AppDriver.server().replies("101").size());
        LoginActivity login = (LoginActivity) AppDriver.startNext();
        assertEquals("source_go_home", login.getIntent().getStringExtra("extra_source"));
    }

    @Test
    public void eachErrorKindShowsItsMessage() throws Exception {
        String base = AppDriver.server().baseUrl();
        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        assertEquals(R.string.error_network, failWith("http://127.0.0.1:" + closed + "/Common/SMS"));
        assertEquals(R.string.error_server, failWith(base + "/Common/Nothing"));
        String image = AppDriver.server().topic("101").getJSONArray("image").getJSONObject(0).getString("sourceUrl");
        assertEquals(R.string.error_parse, failWith(image));
    }

    @Test
    public void anUploadSendsTheFileAsMultipart() throws Exception {
        AppDriver.server();
        AppDriver.signIn("13800000005");
        File png = File.createTempFile("upload", ".png");
        ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", png);

        Got<UploadFileInfo> uploaded = new Got<>(UploadFileInfo.class);
        UploadImageRequest request = new UploadImageRequest(uploaded);
        request.addFile("file", png.getAbsolutePath());
        request.execute();
        await(() -> uploaded.item != null);

        assertNull(uploaded.error);
        try (InputStream in = new URL(uploaded.item.getFileName()).openStream()) {
            assertArrayEquals(Files.readAllBytes(png.toPath()), in.readAllBytes());
        }
    }

    /** Sends a form post that fails; the error listener's message (as a string id) and the -1 info it hands on. */
    private static int failWith(String url) {
        Got<BaseInfo> got = new Got<>(BaseInfo.class);
        RequestQueueManager.add(new ParseListRequest<>(url, got));
        await(() -> got.error != null);
        assertEquals(-1, got.error.getErrorCode());
        assertNull(got.item);
        String toast = ShadowToast.getTextOfLatestToast();
        for (int id : new int[] {R.string.error_network, R.string.error_timeout, R.string.error_parse, R.string.error_server, R.string.error_unknown}) {
            if (RuntimeEnvironment.getApplication().getString(id).equals(toast)) {
                return id;
            }
        }
        return 0;
    }

    private static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            AppDriver.run(100);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
