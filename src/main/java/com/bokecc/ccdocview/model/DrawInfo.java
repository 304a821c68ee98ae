/*
 * Keeps whiteboard strokes received as JSON in a map keyed by document and page, and replays them
 * onto a Canvas scaled to the current view size. addDrawInfo applies each incoming message (clear
 * a page, undo one stroke, or add to a line or eraser stroke) and returns the stroke to draw
 * incrementally. startDrawing then draws that one stroke or, given null, the whole page. undo
 * removes the newest matching stroke locally and then tells the room through CCAtlasClient. Every
 * access to the map happens under the object's lock.
 */
package com.bokecc.ccdocview.model;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.bokecc.sskt.base.CCAtlasClient;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 画笔数据：按文档与页保存每一笔，并按绘制区域的大小画出。
 * 数据形如 {type: 0 清空 | 2 画线 | 3 撤销 | 4 橡皮擦, viewerid, docid, page, drawid, width, height, color, thickness, draw: [{x, y}]}，
 * 坐标是绘制区域的 0..1 比例；同一 drawid 的后续数据接在这一笔后面
 */
public class DrawInfo {
    /**
     * Message type codes; type 1 and any other value fall through addDrawInfo and return null.
     */
    private static final int CLEAR = 0, LINE = 2, UNDO = 3, ERASER = 4;
    /**
     * Keys come from key(); each list keeps strokes in arrival order, which undo relies on to find
     * the newest one.
     */
    private final Map<String, List<DrawGraphic>> pages = new HashMap<>();
    /**
     * One Paint is shared by all strokes; DrawGraphic.draw sets width, color and xfermode on every
     * call, so no stroke inherits another's settings.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);

    public DrawInfo(Context context) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    private static String key(String docId, int page) {
        // E.g. doc1 page 2 gives "doc1#2"; clear(pageIndex) matches keys by this "#page" suffix.
        return docId + "#" + page;
    }

    /**
     * @return 新画的或加长的一笔；清空、撤销或无可画内容时为 null（需整页重画）
     */
    public synchronized DrawGraphic addDrawInfo(JSONObject data) {
        if (data == null) return null;
        // A missing docid or page becomes an empty string or 0, so such a message is filed under
        // page 0 of an unnamed document.
        String key = key(data.optString("docid"), data.optInt("page"));
        List<DrawGraphic> list = pages.get(key);
        String drawId = data.optString("drawid");
        // The default of -1 means a message without a type matches no branch and returns null.
        int type = data.optInt("type", -1);
        if (type == CLEAR) {
            // Drops the whole page; the null return tells the caller to redraw that page.
            pages.remove(key);
        } else if (type == UNDO) {
            if (list != null) remove(list, drawId);
        } else if (type == LINE || type == ERASER) {
            JSONArray points = data.optJSONArray("draw");
            // An empty batch of points changes nothing and never creates an empty stroke.
            if (points == null || points.length() == 0) return null;
            if (list == null) pages.put(key, list = new ArrayList<>());
            // A known drawid means a continuation: the points are appended to the existing stroke,
            // whose color and width stay as set by its first message.
            DrawGraphic graphic = find(list, drawId);
            if (graphic == null) {
                graphic = new DrawGraphic(key, drawId, data.optString("viewerid"), type == ERASER, data);
                list.add(graphic);
            }
            for (int i = 0; i < points.length(); i++) {
                JSONObject p = points.optJSONObject(i);
                // Non-object entries are skipped; a missing x or y becomes NaN from optDouble.
                if (p != null) graphic.points.add(new float[]{(float) p.optDouble("x"), (float) p.optDouble("y")});
            }
            // Returns the whole stroke, so drawing it repaints from its first point, not just the
            // new batch.
            return graphic;
        }
        return null;
    }

    private static DrawGraphic find(List<DrawGraphic> list, String drawId) {
        // addDrawInfo never adds a second stroke with the same drawid to a page, so the first
        // match is the only one.
        for (DrawGraphic g : list) if (g.drawId.equals(drawId)) return g;
        return null;
    }

    private static void remove(List<DrawGraphic> list, String drawId) {
        DrawGraphic g = find(list, drawId);
        // An unknown drawid is ignored.
        if (g != null) list.remove(g);
    }

    /**
     * 画出 onlyThis；为 null 时画出该页的全部笔迹
     */
    public synchronized void startDrawing(PageInfo pageInfo, Canvas canvas, int drawWidth, int drawHeight, DrawGraphic onlyThis) {
        // Strokes show only when this PageInfo's docId and pageIndex equal the docid and page
        // carried by the draw messages.
        String key = key(pageInfo.getDocId(), pageInfo.getPageIndex());
        if (onlyThis != null) {
            // A stroke from another page or document is skipped, so an incremental draw that
            // arrives after a page turn does not paint onto the wrong page.
            if (onlyThis.key.equals(key)) onlyThis.draw(canvas, paint, drawWidth, drawHeight);
            return;
        }
        List<DrawGraphic> list = pages.get(key);
        if (list == null) return;
        // Drawn in arrival order, so an eraser stroke clears only the strokes added before it.
        for (DrawGraphic g : list) g.draw(canvas, paint, drawWidth, drawHeight);
    }

    /**
     * 撤销本人在该页的最后一笔，并通知房间
     */
    public void studentUndo(String userIdInPusher, String fileName, int pageIndex, String docId) {
        undo(userIdInPusher, fileName, pageIndex, docId);
    }

    /**
     * 撤销该页的最后一笔（任何人画的），并通知房间
     */
    public void teacherUndo(String fileName, int pageIndex, String docId) {
        undo(null, fileName, pageIndex, docId);
    }

    private void undo(String userId, String fileName, int pageIndex, String docId) {
        String drawId = null;
        synchronized (this) {
            List<DrawGraphic> list = pages.get(key(docId, pageIndex));
            // Walks back from the end to reach the newest stroke; a null list starts i at -1, so
            // the loop never runs.
            for (int i = list == null ? -1 : list.size() - 1; i >= 0; i--) {
                // A null userId (teacherUndo) takes the newest stroke by anyone; otherwise only a
                // stroke whose viewerid equals userId counts.
                if (userId == null || userId.equals(list.get(i).userId)) {
                    drawId = list.remove(i).drawId;
                    break;
                }
            }
        }
        // The network call runs outside the lock, and nothing is sent when no stroke matched.
        if (drawId != null) CCAtlasClient.getInstance().undo(fileName, pageIndex, docId, drawId);
    }

    public synchronized void clear(int pageIndex) {
        Iterator<String> it = pages.keySet().iterator();
        while (it.hasNext()) if (it.next().endsWith("#" + pageIndex)) it.remove();
    }

    public synchronized void clearAll() {
        pages.clear();
    }

    /**
     * Only empties the stroke map; the shared Paint is kept.
     */
    public void release() {
        clearAll();
    }

    /**
     * 一笔：颜色、粗细（相对发送方的绘制宽度）与各点
     */
    public static class DrawGraphic {
        /**
         * The page key the stroke belongs to, compared by startDrawing when drawing a single
         * stroke.
         */
        private final String key;
        private final String drawId;
        /**
         * The sender's viewerid, which studentUndo matches against.
         */
        private final String userId;
        private final boolean eraser;
        private final int color;
        private final float thickness;
        /**
         * The sender's drawing-area width, used to rescale thickness; 0 when the message has none.
         */
        private final int width;
        /**
         * Fractions of the drawing area, appended by addDrawInfo under DrawInfo's lock.
         */
        private final List<float[]> points = new ArrayList<>();

        DrawGraphic(String key, String drawId, String userId, boolean eraser, JSONObject data) {
            this.key = key;
            this.drawId = drawId;
            this.userId = userId;
            this.eraser = eraser;
            int rgb;
            try {
                // Color is parsed as a decimal integer; a missing or unparsable value falls back
                // to 0.
                rgb = Integer.parseInt(data.optString("color"));
            } catch (NumberFormatException e) {
                rgb = 0;
            }
            // OR-ing in BLACK forces full alpha, e.g. 16711680 (0xFF0000) becomes opaque red
            // 0xFFFF0000, and 0 becomes opaque black.
            color = Color.BLACK | rgb;
            // Defaults to 1.5 when the message has no thickness.
            thickness = (float) data.optDouble("thickness", 1.5);
            width = data.optInt("width");
        }

        void draw(Canvas canvas, Paint paint, int drawWidth, int drawHeight) {
            if (points.isEmpty()) return;
            Path path = new Path();
            // Points are scaled by the current view size, e.g. (0.5, 0.4) on an 800x600 view lands
            // at (400, 240).
            path.moveTo(points.get(0)[0] * drawWidth, points.get(0)[1] * drawHeight);
            for (float[] p : points) path.lineTo(p[0] * drawWidth, p[1] * drawHeight);
            // Rescales thickness from the sender's width to this view: 2 at sender width 640
            // becomes 4 on a 1280-wide view; with no sender width it is used as is.
            paint.setStrokeWidth(width > 0 ? thickness * drawWidth / width : thickness);
            paint.setColor(color);
            // The CLEAR mode wipes pixels under the path instead of painting; null restores normal
            // drawing on the shared Paint.
            paint.setXfermode(eraser ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null);
            canvas.drawPath(path, paint);
        }
    }
}
