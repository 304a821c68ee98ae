/* Part of the stand-in for the app's REST backend: the live course catalog (api/live/getLiveCourseCatalog) of the
   older live and small-class detail screens: its chapters from livev1.json, their lessons from live.json. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class LiveV1Handlers {
    private LiveV1Handlers() {
    }

    /** The shape of livev1.json: a catalog is {courseId, entity:[{id, catalogName, lessons:[lesson ids of live.json]}]}. */
    public static final class LiveV1Data {
        public List<JsonObject> catalogs = new ArrayList<>();
    }

    public static LiveV1Data data(Store store) {
        return store.area("livev1", LiveV1Data.class);
    }

    /** POST api/live/getLiveCourseCatalog (userId, courseId): the chapters of the course, each with childCourseCatalogList
        [{id, catalogName, lessonStartTime, livePlayState, replay}] of its live lessons. */
    static final class Catalog implements Handler {
        @Override
        public Object handle(Map<String, String> form, Store store) {
            int courseId;
            try {
                courseId = Integer.parseInt(form.get("courseId"));
            } catch (NumberFormatException e) {
                return Handler.fail("参数错误");
            }
            LiveV1Data d = data(store);
            LiveHandlers.LiveData live = LiveHandlers.data(store);
            JsonArray entity = new JsonArray();
            synchronized (live) {
                for (JsonObject c : d.catalogs) {
                    if (c.get("courseId").getAsInt() != courseId) continue;
                    for (JsonElement e : c.getAsJsonArray("entity")) {
                        JsonObject chapter = e.getAsJsonObject();
                        JsonObject row = new JsonObject();
                        row.add("id", chapter.get("id"));
                        row.add("catalogName", chapter.get("catalogName"));
                        JsonArray children = new JsonArray();
                        for (JsonElement id : chapter.getAsJsonArray("lessons")) {
                            for (JsonObject l : live.lessons) {
                                JsonObject lesson = l.getAsJsonObject("entity");
                                if (lesson.get("id").getAsInt() != id.getAsInt()) continue;
                                JsonObject child = new JsonObject();
                                for (String key : new String[]{"id", "catalogName", "lessonStartTime", "livePlayState", "replay"}) {
                                    child.add(key, lesson.get(key));
                                }
                                children.add(child);
                            }
                        }
                        row.add("childCourseCatalogList", children);
                        entity.add(row);
                    }
                }
            }
            JsonObject answer = Handler.ok("ok");
            answer.add("entity", entity);
            return answer;
        }
    }
}
