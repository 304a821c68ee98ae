/*
 * Singleton that sends the asynchronous HTTP requests for the speak actions and room settings
 * through one shared EasyOKHttp client. Each method puts its arguments into a fresh parameter map,
 * wraps the map and a relative path in EasyOptions through buildOptions, and creates a call for
 * that path. It then enqueues the call with the caller's callback and returns the call, so the
 * reply arrives later through the callback. The base URL is fixed when the singleton is first
 * built: the CCAtlasClient domain URL if it is non-empty, otherwise HOST.
 */
package com.example.ccbarleylibrary;

import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.common.network.net.EasyCall;
import com.bokecc.sskt.base.common.network.net.EasyCallback;
import com.bokecc.sskt.base.common.network.net.EasyOKHttp;
import com.bokecc.sskt.base.common.network.net.EasyOptions;

import java.util.HashMap;
import java.util.Map;

final class SpeakApi {

    // ----------------------------------------------------------- Singleton START
    // -------------------------------- module constants START
    private final class ApiPaths {

        /**
         * Default base URL, used only when CCAtlasClient reports an empty domain URL; every path
         * below is relative to whichever base is chosen.
         */
        private static final String HOST = "https://ccapi.csslcloud.net/";

        private static final String API_PREFIX = "api/";

        private static final String ROOM_PREFIX = "room/";

        private static final String BARLEY = "user/speak/";

        /**
         * Each speak path resolves to "api/user/speak/<action>", for example SPEAK_REQUEST is
         * "api/user/speak/request".
         */
        static final String SPEAK_REQUEST = API_PREFIX + BARLEY + "request";
        static final String SPEAK_CANCEL = API_PREFIX + BARLEY + "cancel";
        static final String SPEAK_DOWN = API_PREFIX + BARLEY + "down";
        static final String BARLEY_RESULT = API_PREFIX + BARLEY + "result";
        static final String SPEAK_CERTAIN = API_PREFIX + BARLEY + "certain";
        static final String SPEAK_INVITE = API_PREFIX + BARLEY + "invite";
        static final String SPEAK_ACCEPT = API_PREFIX + BARLEY + "accept";
        static final String SPEAK_LOCK = API_PREFIX + BARLEY + "lock";
        /**
         * Resolves to "api/room/speakcontext", under room/ instead of user/speak/.
         */
        static final String SPEAK_CONTEXT = API_PREFIX + ROOM_PREFIX + "speakcontext";

        /**
         * This path has no API_PREFIX; updateRoomSettings and updateRoomFollow both post to it.
         */
        static final String ROOM_SETTING = "own/api/room/update";

    }
    // -------------------------------- module constants END

    // -------------------------------- restful http api START
    private EasyOKHttp apiClient;

    // -------------------------------- restful http api END

    // ----------------------------------------- constructor method START
    private SpeakApi() {
        // fall back to the default host when no domain url is configured
        if (CCAtlasClient.getInstance().getDomainUrl().length() != 0)
            apiClient = new EasyOKHttp.Builder().baseUrl(CCAtlasClient.getInstance().getDomainUrl()).build();
        else
            apiClient = new EasyOKHttp.Builder().baseUrl(ApiPaths.HOST).build();
    }
    // ----------------------------------------- constructor method END

    // ----------------------------------------- Holder START
    private static final class SingletonHolder {

        /**
         * The holder class is initialised on the first getInstance call, so the constructor, and
         * its read of the domain URL, runs once at that moment. A domain URL set later does not
         * change this client.
         */
        static SpeakApi INSTANCE = new SpeakApi();

    }
    // ----------------------------------------- Holder END

    static SpeakApi getInstance() { return SingletonHolder.INSTANCE; }
    // ----------------------------------------------------------- Singleton END

    // ----------------------------------------------------------- Api START

    private EasyOptions buildOptions(String path, Map<String, Object> params) {
        // The same path string is passed to both createCall and the options, so each caller must
        // keep the two the same.
        return new EasyOptions.OKHttpOptionsBuilder()
                .path(path)
                .params(params)
                .build();
    }

    /**
     * The call is enqueued before it is returned, so the request is already under way when the
     * caller gets the handle.
     */
    EasyCall requestSpeak(String userId, String liveRoomId, EasyCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("roomid", liveRoomId);
        params.put("userid", userId);
        // Current epoch milliseconds sent as a decimal string, e.g. "1700000000000", not as a
        // number.
        params.put("time", String.valueOf(System.currentTimeMillis()));
        EasyCall call = apiClient.createCall(ApiPaths.SPEAK_REQUEST, buildOptions(ApiPaths.SPEAK_REQUEST, params));
        call.enqueue(callback);
        return call;
    }

    EasyCall cancelSpeak(String userId, String liveRoomId, EasyCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("roomid", liveRoomId);
        params.put("userid", userId);
        params.put("time", String.valueOf(System.currentTimeMillis()));
        EasyCall call = apiClient.createCall(ApiPaths.SPEAK_CANCEL, buildOptions(ApiPaths.SPEAK_CANCEL, params));
        call.enqueue(callback);
        return call;
    }

    EasyCall stopSpeak(String userId, String liveRoomId, EasyCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("roomid", liveRoomId);
        params.put("userid", userId);
        params.put("time", String.valueOf(System.currentTimeMillis()));
        EasyCall call = apiClient.createCall(ApiPaths.SPEAK_DOWN, buildOptions(ApiPaths.SPEAK_DOWN, params));
        call.enqueue(callback);
        return call;
    }

    /**
     * isPuslished is sent unchanged under the key "published"; this method does not check its
     * value.
     */
    EasyCall speakResult(String userId, String liveRoomId, String isPuslished,
                         String streamId, EasyCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("roomid", liveRoomId);
        params.put("userid", userId);
        params.put("time", String.valueOf(System.currentTimeMillis()));
        params.put("published", isPuslished);
        params.put("streamid", streamId);
        EasyCall call = apiClient.createCall(ApiPaths.BARLEY_RESULT, buildOptions(ApiPaths.BARLEY_RESULT, params));
        call.enqueue(callback);
        return call;
    }

    /**
     * Unlike the user-level calls, the room id comes first here, and userId and studentId are sent
     * as "presenter" and "talker" instead of "userid".
     */
    EasyCall certainSpeak(String liveRoomId, String userId, String studentId, EasyCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("roomid", liveRoomId);
        params.put("presenter", userId);
        params.put("talker", studentId);
        params.put("time", String.valueOf(System.currentTimeMillis()));
        EasyCall call = apiClient.createCall(ApiPaths.SPEAK_CERTAIN, buildOptions(ApiPaths.SPEAK_CERTAIN, params));
        call.enqueue(callback);
        return call;
    }

    /**
     * Sends the same parameters as certainSpeak and differs only in the endpoint it posts to.
     */
    EasyCall inviteSpeak(String liveRoomId, String userId, String studentId, EasyCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("roomid", liveRoomId);
        params.put("presenter", userId);
        params.put("talker", studentId);
        params.put("time", String.valueOf(System.currentTimeMillis()));
        EasyCall call = apiClient.createCall(ApiPaths.SPEAK_INVITE, buildOptions(ApiPaths.SPEAK_INVITE, params));
        call.enqueue(callback);
        return call;
    }

    EasyCall acceptSpeak(String userId, String liveRoomId, EasyCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("roomid", liveRoomId);
        params.put("userid", userId);
        params.put("time", String.valueOf(System.currentTimeMillis()));
        EasyCall call = apiClient.createCall(ApiPaths.SPEAK_ACCEPT, buildOptions(ApiPaths.SPEAK_ACCEPT, params));
        call.enqueue(callback);
        return call;
    }

    /**
     * The lock flag goes into the map as a Boolean, not a String, and this request has no "time"
     * parameter.
     */
    EasyCall lockSpeak(String userId, String liveRoomId, boolean isLock, EasyCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("roomid", liveRoomId);
        params.put("userid", userId);
        params.put("lock", isLock);
        EasyCall call = apiClient.createCall(ApiPaths.SPEAK_LOCK, buildOptions(ApiPaths.SPEAK_LOCK, params));
        call.enqueue(callback);
        return call;
    }

    /**
     * The room id goes under "live_roomid" rather than "roomid", and no "time" is added.
     */
    EasyCall updateRoomSettings(String classType, String liveRoomId, String userId, EasyCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("classtype", classType);
        params.put("userid", userId);
        params.put("live_roomid", liveRoomId);
        EasyCall call = apiClient.createCall(ApiPaths.ROOM_SETTING, buildOptions(ApiPaths.ROOM_SETTING, params));
        call.enqueue(callback);
        return call;
    }

    /**
     * Sends only the room and user ids, with no timestamp.
     */
    EasyCall getSpeakContext(String liveRoomId, String userId, EasyCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("roomid", liveRoomId);
        params.put("userid", userId);
        EasyCall call = apiClient.createCall(ApiPaths.SPEAK_CONTEXT, buildOptions(ApiPaths.SPEAK_CONTEXT, params));
        call.enqueue(callback);
        return call;
    }

    /**
     * Posts to the same endpoint as updateRoomSettings, but with "is_follow" in place of
     * "classtype".
     */
    EasyCall updateRoomFollow(String liveRoomId, String userId, String isFollow, EasyCallback callback) {
        Map<String, Object> params = new HashMap<>();
        // A null flag becomes an empty string, so the "is_follow" key is always present in the
        // request.
        if (isFollow == null)
            isFollow = "";
        params.put("is_follow", isFollow);
        params.put("userid", userId);
        params.put("live_roomid", liveRoomId);
        EasyCall call = apiClient.createCall(ApiPaths.ROOM_SETTING, buildOptions(ApiPaths.ROOM_SETTING, params));
        call.enqueue(callback);
        return call;
    }

    // ----------------------------------------------------------- Api END

}
