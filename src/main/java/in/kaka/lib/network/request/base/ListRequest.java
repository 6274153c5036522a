/*
 * Keeps a map of part names to file paths. While the map is empty the request behaves like
 * ObjectRequest and sends a URL-encoded form. After addFile, getBodyContentType and getBody both
 * switch to multipart: every field from getAllParams becomes a text part, every file a binary
 * part, all split by one random boundary made with the request.
 */
package in.kaka.lib.network.request.base;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.AuthFailureError;
import com.android.volley.Response;

import in.kaka.lib.models.BaseInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * An ObjectRequest that can also upload files: once addFile was called, the fields and the files
 * are sent as multipart/form-data.
 */
public class ListRequest<T extends BaseInfo> extends ObjectRequest<T> {

    /**
     * Multipart headers and part ends use CRLF, not a bare newline.
     */
    private static final String LINE_END = "\r\n";

    /**
     * Insertion order is kept, so files go out in the order they were added; adding the same name
     * twice keeps only the later path.
     */
    private final Map<String, String> files = new LinkedHashMap<>();
    /**
     * "----" followed by the 32 hex digits of a random UUID, 36 characters in all; being random
     * per request, it is unlikely to appear inside a field or a file.
     */
    private final String boundary = "----" + UUID.randomUUID().toString().replace("-", "");

    public <L extends Response.Listener<JSONObject> & Response.ErrorListener> ListRequest(String url, L listener) {
        super(url, listener, listener);
    }

    public ListRequest(String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
    }

    /**
     * Sends the file at path as the part called name.
     */
    public void addFile(String name, String path) {
        files.put(name, path);
    }

    @Override
    public String getBodyContentType() {
        // The content type and the body must agree, so both test the same map.
        if (files.isEmpty()) {
            return super.getBodyContentType();
        }
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        if (files.isEmpty()) {
            return super.getBody();
        }
        try {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // For a field token=abc the part reads: --boundary CRLF, Content-Disposition:
            // form-data; name="token" CRLF, Content-Type: text/plain; charset=UTF-8 CRLF CRLF, abc
            // CRLF. Null keys and values are skipped, as in the URL-encoded body.
            for (Map.Entry<String, String> entry : getAllParams().entrySet()) {
                if (entry.getKey() == null || entry.getValue() == null) {
                    continue;
                }
                write(body, "--" + boundary + LINE_END);
                write(body, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END);
                // The empty line after the headers marks where the part's value begins.
                write(body, "Content-Type: text/plain; charset=" + PARAMS_ENCODING + LINE_END + LINE_END);
                write(body, entry.getValue() + LINE_END);
            }
            for (Map.Entry<String, String> entry : files.entrySet()) {
                File file = new File(entry.getValue());
                // Guessed from the file name's extension; an unknown extension gives null, which
                // is sent as application/octet-stream.
                String type = URLConnection.guessContentTypeFromName(file.getName());
                write(body, "--" + boundary + LINE_END);
                write(body, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\"" + file.getName() + "\"" + LINE_END);
                write(body, "Content-Type: " + (type == null ? "application/octet-stream" : type) + LINE_END + LINE_END);
                // The whole file is read into the in-memory body, so large files cost that much
                // memory.
                copy(file, body);
                write(body, LINE_END);
            }
            // The closing boundary carries a trailing "--" to end the message.
            write(body, "--" + boundary + "--" + LINE_END);
            return body.toByteArray();
        } catch (IOException e) {
            // A missing or unreadable file lands here; getBody may only throw AuthFailureError, so
            // the IOException is wrapped in one.
            throw new AuthFailureError("Cannot build the upload body", e);
        }
    }

    private static void write(ByteArrayOutputStream out, String text) throws IOException {
        out.write(text.getBytes(PARAMS_ENCODING));
    }

    private static void copy(File file, ByteArrayOutputStream out) throws IOException {
        // Closed in finally so a failed read does not leave the file open.
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } finally {
            in.close();
        }
    }
}
