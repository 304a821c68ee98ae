/* Part of the stand-in for the app's REST backend: POST api/res/pu/pv/genPvLogs, records the page view. */
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

final class PvLogHandler implements Handler {
    @Override
    public Object handle(Map<String, String> form, Store store) {
        store.pageViews().add(new LinkedHashMap<>(form));
        return Handler.ok("ok");
    }
}
