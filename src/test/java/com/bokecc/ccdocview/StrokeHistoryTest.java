/*
 * Builds a DocView showing page 2 of doc1 on a 400 x 300 whiteboard, then feeds it a stroke
 * history and checks the bitmap pixel by pixel. Positions are relative, so each point is scaled by
 * the size: x by 400 and y by 300.
 */
package com.bokecc.ccdocview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import com.bokecc.ccdocview.model.PageInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;

/** Rule: saved strokes of the shown doc page are drawn scaled to the draw area; undo removes one, type 12 and other pages are skipped. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StrokeHistoryTest {

    /**
     * Unlike a live message, each history entry holds its data as a JSON string under "data".
     * Numbers are read as x, y pairs, and an odd trailing number is dropped because the loop needs
     * i + 1 inside the array.
     */
    private static JSONObject entry(int type, int page, String drawId, double... xy) throws Exception {
        JSONObject data = new JSONObject().put("type", type).put("docid", "doc1").put("page", page).put("drawid", drawId)
                .put("viewerid", "u1").put("width", 400).put("height", 300).put("color", String.valueOf(0xFF0000)).put("thickness", 8);
        JSONArray points = new JSONArray();
        for (int i = 0; i + 1 < xy.length; i += 2) points.put(new JSONObject().put("x", xy[i]).put("y", xy[i + 1]));
        return new JSONObject().put("data", data.put("draw", points).toString());
    }

    @Test
    public void historyStrokesOfShownPageAreDrawn() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DocView docView = new DocView(activity, null);
        docView.setDocBackground(new PageInfo(new JSONObject().put("docid", "doc1").put("page", 2).put("url", "#").put("mode", 0)));
        // The 400 x 300 size here is what the relative points are scaled by.
        docView.setWhiteboard(400, 300, false);

        JSONArray history = new JSONArray()
                .put(entry(2, 2, "a", 0.1, 0.5, 0.9, 0.5))      // kept: horizontal middle line
                .put(entry(2, 2, "b", 0.75, 0.0, 0.75, 1.0))    // undone below
                .put(entry(3, 2, "b"))
                .put(entry(12, 2, "c", 0.1, 0.1, 0.9, 0.1))     // type 12 is skipped
                .put(entry(2, 3, "d", 0.1, 0.25, 0.9, 0.25));   // another page
        // Drawing runs in two steps: drawContent takes in the history and startDrawPaint draws it.
        docView.drawContent(history);
        docView.startDrawPaint();

        Bitmap bitmap = ((BitmapDrawable) docView.getDrawable()).getBitmap();
        // The bitmap takes the whiteboard width of 400.
        assertEquals(400, bitmap.getWidth());
        // (100, 150) lies on line a: y 0.5 * 300 = 150, and x 100 falls inside 0.1 * 400 = 40 to
        // 0.9 * 400 = 360.
        int stroke = bitmap.getPixel(100, 150);
        assertEquals(255, Color.alpha(stroke));
        // The entry color 0xFF0000 is drawn as pure red.
        assertEquals(255, Color.red(stroke));
        assertEquals(0, Color.green(stroke));
        // Line b would cover column 0.75 * 400 = 300, but its type 3 entry undid it.
        assertEquals(0, Color.alpha(bitmap.getPixel(300, 60)));
        // Row 0.1 * 300 = 30 belongs to the type 12 entry and row 0.25 * 300 = 75 to page 3;
        // neither is drawn.
        assertEquals(0, Color.alpha(bitmap.getPixel(100, 30)));
        assertEquals(0, Color.alpha(bitmap.getPixel(100, 75)));
    }
}
