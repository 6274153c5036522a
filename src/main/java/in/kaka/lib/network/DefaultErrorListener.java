/*
 * Maps a Volley failure to a toast, chosen by testing the exception type in a fixed order. A
 * network failure also posts FlagEvent(false) on the default EventBus. The last branch catches
 * null and any other error type.
 */
package in.kaka.lib.network;

import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import in.kaka.lib.R;
import in.kaka.lib.event.FlagEvent;
import in.kaka.lib.utils.ToastUtils;

public class DefaultErrorListener implements Response.ErrorListener {

    @Override
    public void onErrorResponse(VolleyError e) {
        // In Volley, NoConnectionError is a subclass of NetworkError and takes this branch. An
        // AuthFailureError matches none of these tests and gets the unknown-error message.
        if (e instanceof NetworkError) {

            ToastUtils.show(R.string.error_network);
            de.greenrobot.event.EventBus.getDefault().post(new FlagEvent(false));

        } else if (e instanceof TimeoutError) {

           ToastUtils.show(R.string.error_timeout);

        } else if (e instanceof ParseError) {

            ToastUtils.show(R.string.error_parse);

        } else if (e instanceof ServerError) {

            ToastUtils.show(R.string.error_server);

        } else {

            ToastUtils.show(R.string.error_unknown);
        }

    }

    /**
     * Returns a new listener on each call; the class holds no state.
     */
    public static DefaultErrorListener create() {
        return new DefaultErrorListener();
    }
}
