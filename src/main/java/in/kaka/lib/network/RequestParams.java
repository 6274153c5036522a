package in.kaka.lib.network;

import java.util.HashMap;

/**
 * Form fields of a request. Numbers and flags are sent as their decimal / "true"/"false" text.
 */
public class RequestParams extends HashMap<String, String> {

    public static RequestParams newInstance() {
        return new RequestParams();
    }

    public String put(String key, int value) {
        return put(key, String.valueOf(value));
    }

    public String put(String key, boolean value) {
        return put(key, String.valueOf(value));
    }
}
