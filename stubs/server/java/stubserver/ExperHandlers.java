/* Part of the stand-in for the app's REST backend: the teacher (expert) list, a page of the content area's teachers. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

final class ExperHandlers {
    private ExperHandlers() {
    }

    /** POST api/teacher/getExperListData (page, count): {list:[{id, teacherName, depict, userNum, questionNum, questionFee,
        isQuestion, imageMap:{mobileUrlMap:{large}}}]} */
    static final class ExperList implements Handler {
        @Override
        public Object handle(Map<String, String> form, Store store) {
            int page;
            int count;
            try {
                page = Integer.parseInt(form.get("page"));
                count = Integer.parseInt(form.get("count"));
            } catch (NumberFormatException e) {
                return Handler.fail("参数错误");
            }
            if (page < 1 || count < 1) return Handler.fail("参数错误");
            ContentData content = store.area("content", ContentData.class);
            JsonArray list = new JsonArray();
            synchronized (content) {
                List<ContentData.Teacher> teachers = content.teachers;
                for (int i = (page - 1) * count; i < Math.min(teachers.size(), page * count); i++) {
                    ContentData.Teacher t = teachers.get(i);
                    JsonObject row = new JsonObject();
                    row.addProperty("id", t.id);
                    row.addProperty("teacherName", t.teacherName);
                    row.addProperty("depict", t.depict);
                    row.addProperty("userNum", t.userNum);
                    row.addProperty("questionNum", t.questionNum);
                    row.addProperty("questionFee", t.questionFee);
                    row.addProperty("isQuestion", t.isQuestion);
                    JsonObject large = new JsonObject();
                    large.addProperty("large", t.image);
                    JsonObject imageMap = new JsonObject();
                    imageMap.add("mobileUrlMap", large);
                    row.add("imageMap", imageMap);
                    list.add(row);
                }
            }
            JsonObject entity = new JsonObject();
            entity.add("list", list);
            JsonObject answer = Handler.ok("ok");
            answer.add("entity", entity);
            return answer;
        }
    }
}
