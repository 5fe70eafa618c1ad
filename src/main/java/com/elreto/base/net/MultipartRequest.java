/*
 * Builds a multipart/form-data POST for Volley and hands the server's answer back as text. Volley
 * reads getBodyContentType and getBody, and both must use the same random boundary chosen in the
 * constructor. The body is built once from the text params and the optional file, then cached for
 * any later getBody call. parseNetworkResponse decodes the answer, and deliverResponse passes it
 * on unless cancel has already cleared the listener; one lock guards both the cached body and the
 * listener.
 */
package com.elreto.base.net;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.UUID;

/**
 * Volley POST of a multipart/form-data body: one text part per entry of params, then one file
 * part. The file part's name and file name are fileKey (the caller passes the name the server
 * should store, e.g. the file's name or "video.mp4"); its bytes are the file's. The response is
 * read as UTF-8 text.
 */
public class MultipartRequest extends Request<String> {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final String LINE_END = "\r\n";

    /**
     * Guards body and listener, because getBody, deliverResponse and cancel can be called from
     * different threads.
     */
    private final Object lock = new Object();
    /**
     * Not final, because cancel sets it to null to drop a late response.
     */
    private Response.Listener<String> listener;
    private final String fileKey;
    private final File file;
    private final Map<String, String> params;
    private final String boundary;
    private byte[] body;

    public MultipartRequest(Context context, String url, Response.ErrorListener errorListener,
                            Response.Listener<String> listener, String fileKey, File file,
                            Map<String, String> params) {
        super(Method.POST, url, errorListener);
        this.listener = listener;
        this.fileKey = fileKey;
        this.file = file;
        this.params = params;
        // A random UUID without dashes makes the boundary unlikely to occur in the file bytes or
        // param values, e.g. "----MultipartBoundary" followed by 32 hex digits.
        this.boundary = "----MultipartBoundary" + UUID.randomUUID().toString().replace("-", "");
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public byte[] getBody() {
        synchronized (lock) {
            // Built lazily on the first call. An IOException from reading the file is rethrown
            // unchecked, because this override cannot throw IOException.
            if (body == null) {
                try {
                    body = buildBody();
                } catch (IOException e) {
                    throw new RuntimeException("Cannot read upload file " + file, e);
                }
            }
            return body;
        }
    }

    private byte[] buildBody() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Entries with a null key are skipped; a null value is sent as an empty part.
                if (entry.getKey() == null) {
                    continue;
                }
                write(out, "--" + boundary + LINE_END);
                write(out, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END);
                write(out, "Content-Type: text/plain; charset=UTF-8" + LINE_END);
                write(out, LINE_END);
                write(out, entry.getValue() == null ? "" : entry.getValue());
                write(out, LINE_END);
            }
        }
        if (file != null) {
            // Falls back to the file's own name when fileKey is null or empty, so a file "a.jpg"
            // with no fileKey is sent with name and filename "a.jpg".
            String name = fileKey != null && !fileKey.isEmpty() ? fileKey : file.getName();
            write(out, "--" + boundary + LINE_END);
            write(out, "Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + name + "\"" + LINE_END);
            write(out, "Content-Type: " + contentTypeOf(name) + LINE_END);
            write(out, LINE_END);
            // Streams the file in 8 KB chunks into the in-memory buffer, so the whole file ends up
            // in the body array.
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                in.close();
            }
            write(out, LINE_END);
        }
        // The closing delimiter ends with "--". With no params and no file, the body is only this
        // line.
        write(out, "--" + boundary + "--" + LINE_END);
        return out.toByteArray();
    }

    private String contentTypeOf(String name) {
        // The type is guessed from the sent name first, then from the real file name; a name with
        // no known extension falls back to application/octet-stream.
        String type = URLConnection.guessContentTypeFromName(name);
        if (type == null) {
            type = URLConnection.guessContentTypeFromName(file.getName());
        }
        return type == null ? "application/octet-stream" : type;
    }

    private static void write(ByteArrayOutputStream out, String text) {
        byte[] bytes = text.getBytes(UTF_8);
        out.write(bytes, 0, bytes.length);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        // Always decoded as UTF-8, whatever charset the response headers declare.
        String text = new String(response.data, UTF_8);
        return Response.success(text, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        Response.Listener<String> current;
        // Reads the listener under the lock but calls it outside the lock, so the callback never
        // runs while the lock is held.
        synchronized (lock) {
            current = listener;
        }
        if (current != null) {
            current.onResponse(response);
        }
    }

    @Override
    public void cancel() {
        // After cancellation a response that was already parsed is dropped, because
        // deliverResponse finds no listener.
        super.cancel();
        synchronized (lock) {
            listener = null;
        }
    }
}
