/*
 * Holds two static Volley queues. The main queue is made by init and takes add and addWithTag. The
 * second is made lazily from the application instance and takes addWeak. init must run before add
 * or addWithTag, since requestQueue is null until then.
 */
package in.kaka.lib.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import in.kaka.lib.BaseApplication;

public class RequestQueueManager {

    private static RequestQueue requestQueue;
    /** The second queue, made on the first addWeak and kept, so its dispatcher threads are made once. */
    private static RequestQueue weakRequestQueue;

    public static void init(Context context) {
        requestQueue = Volley.newRequestQueue(context);
    }

    public static void add(Request<?> request) {
        addWithTag(request, null);
    }

    public static void addWithTag(Request<?> request, Object tag) {
        // A null tag leaves any tag already set on the request untouched.
        if (tag != null) {
            request.setTag(tag);
        }

        requestQueue.add(request);
    }

    public static void addWeak(Request<?> request) {
        // The queue is made from BaseApplication.getInstance(), so addWeak does not depend on init
        // having been called.
        if (weakRequestQueue == null) {
            weakRequestQueue = Volley.newRequestQueue(BaseApplication.getInstance());
        }

        weakRequestQueue.add(request);
    }
}
