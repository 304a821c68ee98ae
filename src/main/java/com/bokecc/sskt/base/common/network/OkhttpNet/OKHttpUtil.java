/*
 * Sends a one-off GET or form POST, described by OKHttpOptions, through one shared OkHttpClient
 * after passing the URL through NetConfig.local. Every outcome, including a bad URL, is posted to
 * the main-thread Handler, so the listener never runs on an OkHttp thread.
 */
package com.bokecc.sskt.base.common.network.OkhttpNet;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bokecc.sskt.base.common.network.NetConfig;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 简单的 HTTP 访问，结果在主线程回调；HTTP 错误回调状态码，网络错误为 -1
 */
public class OKHttpUtil {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void accessNetwork(Context context, OKHttpOptions options, final OKHttpStatusListener listener) {
        Request.Builder request = new Request.Builder();
        // NetConfig.local may swap the scheme, host and port. If the result doesn't parse, the
        // listener gets -1 and no request is sent.
        HttpUrl url = HttpUrl.parse(NetConfig.local(options.url));
        if (url == null) {
            MAIN.post(() -> listener.onFailed(-1, "bad url: " + options.url));
            return;
        }
        // Only method 1 sends a form body; any other value, including the default 0, appends the
        // params to the query string.
        if (options.method == 1) {
            FormBody.Builder form = new FormBody.Builder();
            // Values go through String.valueOf, so a null value is sent as the text null.
            for (Map.Entry<String, Object> e : options.params.entrySet()) form.add(e.getKey(), String.valueOf(e.getValue()));
            request.url(url).post(form.build());
        } else {
            HttpUrl.Builder u = url.newBuilder();
            for (Map.Entry<String, Object> e : options.params.entrySet()) u.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
            request.url(u.build());
        }
        CLIENT.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> listener.onFailed(-1, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                final String body;
                try {
                    // The body is read on the OkHttp thread, before the response is closed and
                    // before posting to the main thread; a read error reports -1.
                    body = response.body() != null ? response.body().string() : "";
                } catch (IOException e) {
                    MAIN.post(() -> listener.onFailed(-1, e.getMessage()));
                    return;
                } finally {
                    // The finally block closes the response after a successful read and after a
                    // read failure alike, which releases the connection.
                    response.close();
                }
                // A 2xx status passes the body to onSuccessed; any other status, for example 404,
                // passes 404 and the error body to onFailed.
                MAIN.post(() -> {
                    if (code >= 200 && code < 300) listener.onSuccessed(body);
                    else listener.onFailed(code, body);
                });
            }
        });
    }
}
