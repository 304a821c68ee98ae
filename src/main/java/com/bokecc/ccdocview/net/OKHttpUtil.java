/*
 * Sends one document-service request per accessNetwork call through a lazily created, shared
 * OkHttpClient. The URL first goes through Config.resolve. The options' parameters then become
 * form fields or query parameters, and the call is enqueued. OkHttp's callback reads the body off
 * the main thread and closes the response. Every path, including a bad URL, posts exactly one
 * listener call to the main-thread Handler.
 */
package com.bokecc.ccdocview.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bokecc.ccdocview.Config;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 文档服务的 HTTP 访问，结果在主线程回调；HTTP 错误回调状态码，网络错误为 -1
 */
public class OKHttpUtil {
    /**
     * Shared by every request so OkHttp can reuse its connections.
     */
    private static OkHttpClient client;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Synchronized so that concurrent first calls create only one client.
     */
    public static synchronized void init() {
        if (client == null) {
            client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();
        }
    }

    public static void accessNetwork(Context context, final OKHttpOptions options, final OKHttpStatusListener listener) {
        // Called on each request, so callers need not call init first.
        init();
        HttpUrl url = HttpUrl.parse(Config.resolve(options.url));
        if (url == null) {
            // Even this immediate failure is posted, so the listener is never called from inside
            // accessNetwork itself.
            MAIN.post(() -> listener.onFailed(-1, "bad url: " + options.url));
            return;
        }
        Request.Builder request = new Request.Builder();
        if (options.method == 1) {
            FormBody.Builder form = new FormBody.Builder();
            // String.valueOf turns a null value into the text "null".
            for (Map.Entry<String, Object> e : options.params.entrySet()) form.add(e.getKey(), String.valueOf(e.getValue()));
            request.url(url).post(form.build());
        } else {
            HttpUrl.Builder u = url.newBuilder();
            for (Map.Entry<String, Object> e : options.params.entrySet()) u.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
            request.url(u.build());
        }
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> listener.onFailed(-1, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                final String body;
                try {
                    // The body is read here, on OkHttp's background thread; a missing body is
                    // treated as empty text.
                    body = response.body() != null ? response.body().string() : "";
                } catch (IOException e) {
                    response.close();
                    MAIN.post(() -> listener.onFailed(-1, e.getMessage()));
                    return;
                }
                // Closed before posting, since only the string read above is handed on.
                response.close();
                MAIN.post(() -> {
                    // Only 2xx counts as success; any other code passes the body as the error
                    // text, e.g. 404 gives onFailed(404, body).
                    if (code >= 200 && code < 300) listener.onSuccessed(body);
                    else listener.onFailed(code, body);
                });
            }
        });
    }
}
