/*
 * Posts userid to api/dispatch and maps the OK reply into a CCCityListSet. The set holds the raw
 * JSON text, the top-level area fields and one CCCityInteractBean per livelistset entry.
 */
package com.bokecc.sskt.base.common.network;

import com.bokecc.sskt.base.bean.CCCityInteractBean;
import com.bokecc.sskt.base.bean.CCCityListSet;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 多数据中心列表，成功值为 CCCityListSet
 */
public class CCDispatchRequest extends CCBaseRequest {
    public CCDispatchRequest(String userId, CCRequestCallback callback) {
        super("api/dispatch", o -> {
            CCCityListSet set = new CCCityListSet();
            set.setBaseJson(o.toString());
            set.setareacode(o.optString("areacode"));
            set.setloc(o.optString("loc"));
            // The parser runs only on OK replies, so this field always stores OK.
            set.setresult(o.optString("result"));
            ArrayList<CCCityInteractBean> list = new ArrayList<>();
            JSONArray arr = o.optJSONArray("livelistset");
            // A missing livelistset leaves an empty list, not null. An entry that isn't an object
            // makes getJSONObject throw, which reaches the callback as code 1005. Missing scalar
            // fields become an empty string or 0 through the opt methods.
            for (int i = 0; arr != null && i < arr.length(); i++) {
                JSONObject c = arr.getJSONObject(i);
                CCCityInteractBean b = new CCCityInteractBean();
                b.setdataareacode(c.optString("dataareacode"));
                b.setdataloc(c.optString("dataloc"));
                b.setPingTime(c.optString("pingTime"));
                b.setIs_abroad(c.optInt("is_abroad"));
                b.setLevel(c.optInt("level"));
                b.setId(c.optInt("id"));
                b.setLoc_short(c.optString("loc_short"));
                b.setLoc_en(c.optString("loc_en"));
                b.setDetect_url(c.optString("detect_url"));
                b.setDomain(c.optString("domain"));
                list.add(b);
            }
            set.setLiveListSet(list);
            return set;
        }, callback, "userid", userId);
    }
}
