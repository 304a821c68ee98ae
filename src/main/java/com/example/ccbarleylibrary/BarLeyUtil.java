/*
 * Static helpers that check server JSON replies for the speak calls. checkJsonData rejects null or
 * empty input and can log the raw text. getJsonObj reads the "result" field and returns the parsed
 * object on "OK". On "FAIL" it throws ApiException with the server's reason, and on any other
 * value it throws ApiException("unknown error").
 */
package com.example.ccbarleylibrary;

import android.text.TextUtils;

import com.bokecc.sskt.base.common.exception.ApiException;
import com.bokecc.sskt.base.common.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class BarLeyUtil {

    private static final String TAG = BarLeyUtil.class.getSimpleName();
    private static final String PRESENTER_ROLE = "presenter";
    private static final String TALKER_ROLE = "talker";

    /**
     * The private constructor throws, so even a reflective call cannot create an instance of this
     * static-only class.
     */
    private BarLeyUtil() { throw new UnsupportedOperationException(); }

    /**
     * The JSONException carries the method name, so a log shows which parser got an empty payload;
     * with enableLog the payload goes to the info log before any parsing.
     */
    private static void checkJsonData(String methodName, String data, boolean enableLog)
            throws JSONException {
        if (TextUtils.isEmpty(data))
            throw new JSONException("[ " + methodName + " ] json data is empty");
        if (enableLog)
            LogUtil.i(TAG, data);
    }

    private static final String RESULT_OK = "OK";
    private static final String RESULT_FAIL = "FAIL";

    /**
     * A reply with no "result" key fails in getString with JSONException. For
     * {"result":"FAIL","reason":"locked"}, errorMsg and string are empty, so the exception message
     * is "locked". If all three keys are empty, the whole raw response becomes the message.
     */
    private static JSONObject getJsonObj(String response) throws Exception {
        if (TextUtils.isEmpty(response))
            throw new JSONException("[ " + response + " ] json data is empty");
        JSONObject object = new JSONObject(response);
        String result = object.getString("result");
        switch (result) {
            case RESULT_OK:
                return object;
            case RESULT_FAIL:
                String reason = object.optString("errorMsg");
                if (TextUtils.isEmpty(reason))
                    reason = object.optString("string");
                if (TextUtils.isEmpty(reason))
                    reason = object.optString("reason");
                if (TextUtils.isEmpty(reason))
                    reason = response;
                throw new ApiException(reason);
            default:
                throw new ApiException("unknown error");
        }
    }

    public static void parseLianmaiJson(String data) throws JSONException, ApiException {
        checkJsonData("parseLianmaiJson", data, true);
        // A FAIL or unknown result from getJsonObj reaches the caller as ApiException; any other
        // failure is printed and swallowed.
        try {
            getJsonObj(data);
        } catch (ApiException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the "userId" key is read and "result" is never checked, so a FAIL reply with no userId
     * throws JSONException here rather than ApiException.
     */
    public static String parseUserId(String data) throws JSONException {
        checkJsonData("parseUserId", data, true);
        JSONObject obj = new JSONObject(data);
        return obj.getString("userId");
    }

    private static final String STATUS_THREE = "3";

    private static final String STATUS_TWO = "2";

    /**
     * Unlike parseLianmaiJson, any failure here reaches the caller, not only a FAIL or unknown
     * result.
     */
    public static void parsePresenterBitrateChangeResult(String data) throws Exception {
        checkJsonData("parsePresenterBitrateChangeResult", data, true);
        getJsonObj(data);
    }

}
