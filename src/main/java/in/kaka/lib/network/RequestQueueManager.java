package in.kaka.lib.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import in.kaka.lib.BaseApplication;

import java.lang.ref.WeakReference;

public class RequestQueueManager {

    private static RequestQueue requestQueue;
    private static WeakReference<RequestQueue> weakRequestQueue;

    public static void init(Context context) {
        requestQueue = Volley.newRequestQueue(context);
    }

    public static void add(Request<?> request) {
        addWithTag(request, null);
    }

    public static void addWithTag(Request<?> request, Object tag) {
        if (tag != null) {
            request.setTag(tag);
        }

        requestQueue.add(request);
    }

    public static void addWeak(Request<?> request) {
        if (weakRequestQueue == null || (weakRequestQueue.get() == null)) {
            weakRequestQueue = new WeakReference<>(Volley.newRequestQueue(BaseApplication.getInstance()));
        }

        weakRequestQueue.get().add(request);
    }
}
