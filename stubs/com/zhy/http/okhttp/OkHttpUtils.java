/*
 * Replacement of zhy's okhttputils (com.zhy.http.okhttp), which no registry serves: the members
 * that the app calls, doing the real work on okhttp3.
 */
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * One OkHttpClient for the app. Calls run on OkHttp's threads, the response is parsed there, and
 * the callback's onResponse / onError / onAfter / inProgress are delivered on the main thread.
 */
public class OkHttpUtils {

    /**
     * System property naming a base URL (e.g. http://127.0.0.1:8080): when set, every request to a
     * host ending in ".example" goes to its scheme, host and port, keeping path and query.
     */
    private static final String SERVER_PROPERTY = "ticket.server";

    private static OkHttpUtils instance;

    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) {
            instance = new OkHttpUtils();
        }
        return instance;
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    /**
     * Cancels the queued and running calls made with this tag.
     */
    public void cancelTag(Object tag) {
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /**
     * Runs the request. onBefore is called here, on the caller's thread; a failed call, a non-2xx
     * status or a failed parse ends in onError.
     */
    public <T> void execute(Request request, final int id, final Callback<T> callback) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server != null && request.url().host().endsWith(".example")) {
            HttpUrl base = HttpUrl.get(server);
            request = request.newBuilder().url(request.url().newBuilder()
                    .scheme(base.scheme()).host(base.host()).port(base.port()).build()).build();
        }
        if (request.body() instanceof MultipartBody) {
            request = request.newBuilder().post(counting(request.body(), id, callback)).build();
        }
        callback.onBefore(request, id);
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendError(call, e, id, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("request failed, response code is " + response.code());
                    }
                    final T result = callback.parseNetworkResponse(response, id);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, id);
                            callback.onAfter(id);
                        }
                    });
                } catch (Exception e) {
                    sendError(call, e, id, callback);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void sendError(final Call call, final Exception e, final int id, final Callback<?> callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
                callback.onAfter(id);
            }
        });
    }

    /**
     * Wraps an upload so that the share of its bytes written goes to inProgress.
     */
    private RequestBody counting(final RequestBody body, final int id, final Callback<?> callback) {
        return new RequestBody() {
            @Override
            public okhttp3.MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                final long total = contentLength();
                BufferedSink counted = Okio.buffer(new ForwardingSink(sink) {
                    long written;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        written += byteCount;
                        final float progress = written * 1.0f / total;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.inProgress(progress, total, id);
                            }
                        });
                    }
                });
                body.writeTo(counted);
                counted.flush();
            }
        };
    }
}
