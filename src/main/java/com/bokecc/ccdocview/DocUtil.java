/*
 * Turns document-service response text into model objects. Each entry point first runs the text
 * through ParseUtil.getJsonObj, so a failed result surfaces as an exception before any field is
 * read. The single-document and list parsers share parseDoc, which builds a DocInfo with one image
 * URL per page.
 */
package com.bokecc.ccdocview;

import com.bokecc.ccdocview.model.DocInfo;
import com.bokecc.ccdocview.model.RoomDocs;
import com.bokecc.sskt.base.common.exception.ApiException;
import com.bokecc.sskt.base.common.util.ParseUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 文档接口应答的解析；result 为 FAIL 时抛出 ApiException。
 * 文档形如 {docid, roomid, name, pages, width, height, mode, url（第 0 页图片）, status（1 为已转换）}
 */
class DocUtil {

    static DocInfo parseRoomDoc(String json) throws JSONException, ApiException {
        return parseDoc(ParseUtil.getJsonObj(json).getJSONObject("doc"));
    }

    static RoomDocs parseRoomDocsList(String json) throws JSONException, ApiException {
        RoomDocs roomDocs = new RoomDocs();
        JSONArray docs = ParseUtil.getJsonObj(json).optJSONArray("docs");
        // The null check sits in the loop condition, so a response with no docs array yields an
        // empty RoomDocs instead of throwing.
        for (int i = 0; docs != null && i < docs.length(); i++) {
            JSONObject doc = docs.getJSONObject(i);
            // Entries whose status is not 1 are skipped, so getDoneDocs ends up holding only
            // converted documents.
            if (doc.optInt("status") == 1) roomDocs.getDoneDocs().add(parseDoc(doc));
        }
        return roomDocs;
    }

    static void parseRoomDocsListDelResult(String json) throws JSONException, ApiException {
        // The parsed object is discarded; the call matters only for the exception it raises on a
        // failed result.
        ParseUtil.getJsonObj(json);
    }

    private static DocInfo parseDoc(JSONObject doc) throws JSONException {
        DocInfo info = new DocInfo();
        // getString makes docid mandatory: a missing id throws JSONException, while the other
        // fields fall back to an empty string or 0.
        info.setDocId(doc.getString("docid"));
        info.setRoomId(doc.optString("roomid"));
        info.setName(doc.optString("name"));
        int pages = doc.optInt("pages");
        info.setPageTotalNum(pages);
        info.setWidth(doc.optInt("width"));
        info.setHeight(doc.optInt("height"));
        info.setDocMode(doc.optInt("mode"));
        String url = doc.optString("url");
        // Keeps the URL up to and including its last slash, e.g. ".../abc/0.jpg" gives ".../abc/";
        // with no slash, lastIndexOf is -1 and head is empty.
        String head = url.substring(0, url.lastIndexOf("/") + 1);
        ArrayList<String> urls = new ArrayList<>();
        // Page i becomes head + i + ".jpg", so pages 3 gives 0.jpg, 1.jpg and 2.jpg; a missing or
        // 0 page count leaves the list empty.
        for (int i = 0; i < pages; i++) urls.add(head + i + ".jpg");
        info.setAllImgUrls(urls);
        return info;
    }
}
