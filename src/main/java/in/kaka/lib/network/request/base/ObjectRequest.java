package in.kaka.lib.network.request.base;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.RequestHeaders;
import in.kaka.lib.network.RequestParams;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * POSTs its form fields (getParams() on top of RequestHeaders' common params, with the common
 * headers) and hands the response body, parsed as a fastjson JSONObject, to the listener. The
 * listener may be null.
 */
public class ObjectRequest<T extends BaseInfo> extends Request<JSONObject> {

    protected static final String PARAMS_ENCODING = "UTF-8";

    private final Response.Listener<JSONObject> listener;
    /**
     * The common params as they stand when the request is made, so it carries the login of that
     * moment (a sign-out queued right before the local logout still sends its token).
     */
    private final Map<String, String> commonParams = new HashMap<>(RequestHeaders.getParams());

    public <L extends Response.Listener<JSONObject> & Response.ErrorListener> ObjectRequest(String url, L listener) {
        this(url, listener, listener);
    }

    public ObjectRequest(String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        this.listener = listener;
        // POST answers differ by their fields, so none is cached under the bare URL.
        setShouldCache(false);
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return RequestParams.newInstance();
    }

    /**
     * The common params first, so a field the request sets itself wins.
     */
    protected Map<String, String> getAllParams() throws AuthFailureError {
        Map<String, String> params = new HashMap<>(commonParams);
        Map<String, String> own = getParams();
        if (own != null) {
            params.putAll(own);
        }
        return params;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return new HashMap<>(RequestHeaders.getCommonHeaders());
    }

    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=" + PARAMS_ENCODING;
    }

    /**
     * Fields with a null value are left out.
     */
    @Override
    public byte[] getBody() throws AuthFailureError {
        StringBuilder body = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : getAllParams().entrySet()) {
                if (entry.getKey() == null || entry.getValue() == null) {
                    continue;
                }
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(entry.getKey(), PARAMS_ENCODING))
                        .append('=')
                        .append(URLEncoder.encode(entry.getValue(), PARAMS_ENCODING));
            }
            return body.toString().getBytes(PARAMS_ENCODING);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Encoding not supported: " + PARAMS_ENCODING, e);
        }
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            String text = new String(readBody(response), HttpHeaderParser.parseCharset(response.headers, PARAMS_ENCODING));
            return Response.success(JSONObject.parseObject(text), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    /**
     * The raw bytes, un-gzipped when the server sent them with Content-Encoding gzip.
     */
    private static byte[] readBody(NetworkResponse response) throws IOException {
        String encoding = response.headers == null ? null : response.headers.get("Content-Encoding");
        if (response.data == null || encoding == null || !encoding.toLowerCase().contains("gzip")) {
            return response.data == null ? new byte[0] : response.data;
        }
        InputStream in = new GZIPInputStream(new ByteArrayInputStream(response.data));
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
