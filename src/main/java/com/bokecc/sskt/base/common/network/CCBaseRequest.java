/*
 * Base for the request classes, whose constructors fire a form POST at once. A subclass passes a
 * path, a Parser that turns an OK reply into the success value, a callback, and params as
 * alternating keys and values. The EasyOKHttp layer delivers results on OkHttp threads, and every
 * outcome is reposted to the Android main thread.
 */
package com.bokecc.sskt.base.common.network;

import android.os.Handler;
import android.os.Looper;

import com.bokecc.sskt.base.common.network.net.EasyCall;
import com.bokecc.sskt.base.common.network.net.EasyCallback;
import com.bokecc.sskt.base.common.network.net.EasyOKHttp;
import com.bokecc.sskt.base.common.network.net.EasyOptions;
import com.bokecc.sskt.base.common.network.net.EasyResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 课堂接口请求：在构造时发出，向 NetConfig.baseUrl() + path 提交表单，
 * 应答 {"result":"OK",...} 经 parser 转换后在主线程回调；"FAIL" 回调 code/errorMsg，网络错误为 1004。
 */
public class CCBaseRequest {
    /**
     * A single Handler bound to the main looper, so every callback runs on the UI thread whatever
     * thread the response came in on.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface Parser {
        Object parse(JSONObject response) throws JSONException;
    }

    /**
     * Creating the object is the whole call: it is sent during construction, and no handle is kept
     * for a later send or cancel.
     */
    @SuppressWarnings("unchecked")
    protected CCBaseRequest(String path, final Parser parser, final CCRequestCallback callback, Object... keyValues) {
        Map<String, Object> params = new HashMap<>();
        // Keys must be Strings; an odd trailing value has no partner and is ignored.
        for (int i = 0; i + 1 < keyValues.length; i += 2) params.put((String) keyValues[i], keyValues[i + 1]);
        // A new EasyOKHttp, and with it a new OkHttpClient with the 10-second default timeouts, is
        // built for every request.
        EasyCall call = new EasyOKHttp.Builder().baseUrl(NetConfig.baseUrl()).build()
                .createCall(path, new EasyOptions.OKHttpOptionsBuilder().path(path).params(params).build());
        call.enqueue(new EasyCallback() {
            @Override
            public void onResponse(EasyCall c, EasyResponse response) {
                try {
                    JSONObject obj = new JSONObject(response.string());
                    // Only the exact string OK counts as success; a missing result reads as empty
                    // and takes the failure branch.
                    if ("OK".equals(obj.optString("result"))) {
                        final Object value = parser.parse(obj);
                        post(() -> callback.onSuccess(value), callback);
                    } else {
                        // A failure uses code if present, else 1005, and errorMsg, else msg:
                        // {"result":"FAIL","msg":"x"} reports 1005 and x.
                        fail(obj.optInt("code", 1005), obj.optString("errorMsg", obj.optString("msg")));
                    }
                } catch (JSONException e) {
                    // Malformed JSON also ends here, as does a parser that throws JSONException,
                    // for example when the data object is missing; both report code 1005.
                    fail(1005, e.getMessage());
                }
            }

            @Override
            public void onFailure(EasyCall c, Throwable t) {
                // Network errors, body read errors and non-2xx statuses all arrive here, so an
                // HTTP 500 reply reports 1004 with the message HTTP 500.
                fail(1004, t.getMessage());
            }

            private void fail(int code, String msg) {
                post(() -> callback.onFailure(code, msg), callback);
            }
        });
    }

    /**
     * A null callback, as CCReportRequest passes, skips the posting entirely, so neither lambda
     * touches it.
     */
    private static void post(Runnable r, CCRequestCallback callback) {
        if (callback != null) MAIN.post(r);
    }
}
