/* Part of the stand-in for the app's REST backend: one API call, answering from the Store. */
package stubserver;

import com.google.gson.JsonObject;

import java.util.Map;

public interface Handler {
    /** Answers one call; the result is written as JSON. */
    Object handle(Map<String, String> form, Store store);

    static JsonObject ok(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("message", message);
        return o;
    }

    static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("message", message);
        return o;
    }
}
