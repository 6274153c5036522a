/*
 * Each failure kind comes from a real request: a port that was just freed gives a network failure,
 * an unknown path on the test server a server error, and an image URL whose body is not JSON a
 * parse error. failWith queues a ParseListRequest with a recording listener, lets the looper run
 * until handleInfo receives the error info, and then maps the latest toast back to the string id
 * it came from. The test compares ids rather than text, so it does not depend on the wording.
 */
package in.kaka.lib.network;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import in.kaka.lib.R;
import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.request.parse.ParseListRequest;
import me.belnoza.heidian.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The request path's error branch: what the response listener makes of a network, server or parse
 * failure.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestPathTest {

    /** Records what a single-object listener received; handleInfo keeps its own behaviour. */
    private static class Got<T extends BaseInfo> extends BaseResponseListener<T> {
        /**
         * Stays null in every failing case; failWith asserts that nothing was delivered as a
         * loaded item.
         */
        T item;
        /**
         * Set by handleInfo; await polls it to know the error branch has run.
         */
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
    public void eachErrorKindShowsItsMessage() throws Exception {
        String base = AppDriver.server().baseUrl();
        int closed;
        // Binding port 0 takes a free port from the system; closing it at once leaves nothing
        // listening there, so a request to it is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        assertEquals(R.string.error_network, failWith("http://127.0.0.1:" + closed + "/Common/SMS"));
        assertEquals(R.string.error_server, failWith(base + "/Common/Nothing"));
        // The first image of topic 101 points to image bytes served successfully, which the JSON
        // parser cannot read.
        String image = AppDriver.server().topic("101").getJSONArray("image").getJSONObject(0).getString("sourceUrl");
        assertEquals(R.string.error_parse, failWith(image));
    }

    /** Sends a form post that fails; the error listener's message (as a string id) and the -1 info it hands on. */
    private static int failWith(String url) {
        Got<BaseInfo> got = new Got<>(BaseInfo.class);
        RequestQueueManager.add(new ParseListRequest<>(url, got));
        await(() -> got.error != null);
        // Every failure kind is expected to reach handleInfo as an info with error code -1.
        assertEquals(-1, got.error.getErrorCode());
        assertNull(got.item);
        String toast = ShadowToast.getTextOfLatestToast();
        // Compares the toast with each known error string in turn; if none match it returns 0, so
        // the caller's assertEquals fails and shows 0.
        for (int id : new int[] {R.string.error_network, R.string.error_timeout, R.string.error_parse, R.string.error_server, R.string.error_unknown}) {
            if (RuntimeEnvironment.getApplication().getString(id).equals(toast)) {
                return id;
            }
        }
        return 0;
    }

    private static void await(BooleanSupplier done) {
        // A wall-clock deadline of 5 s, pumping the looper in 100 ms steps; the final assertion
        // fails with "timed out" if the error never arrived.
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            AppDriver.run(100);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
