/*
 * Checks two screens built on TitleActivity: the title bar, and the list of data areas that
 * ClassroomExample.showAreas fills from a dispatch reply. The second test gets its areas through a
 * real dispatch call to a ClassroomServer, stops the server, then lays out the window at 480 x 800
 * so the RecyclerView creates its rows and each row can be read.
 */
package com.bokecc.ccsskt.example.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bokecc.ccsskt.example.ClassroomExample;
import com.bokecc.ccsskt.example.R;
import com.bokecc.ccsskt.example.base.TitleActivity;
import com.bokecc.sskt.base.RoomSession;
import com.bokecc.sskt.base.bean.CCCityListSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import classroomserver.ClassroomServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CityAdapterTest {

    /** The title bar shows the screen's title and its back button closes the screen. */
    @Test
    public void titleBarBacksOut() {
        TitleActivity activity = Robolectric.buildActivity(TitleActivity.class).setup().get();
        // The text in the title bar equals the activity's own title.
        assertEquals(activity.getTitle().toString(), ((TextView) activity.findViewById(R.id.id_list_title)).getText().toString());
        activity.findViewById(R.id.id_list_back).performClick();
        // isFinishing turning true shows that the back button called finish.
        assertTrue(activity.isFinishing());
    }

    /** The data areas that dispatch gives are listed, the chosen one marked. */
    @Test
    @SuppressWarnings("unchecked")
    public void dispatchedCitiesAreListedWithTheChosenMarked() throws Exception {
        ClassroomServer server = ClassroomServer.start();
        RoomSession session = new RoomSession(server);
        // RoomSession.call waits for the callback and hands back its result in value; the server
        // is stopped at once because only this data is needed.
        CCCityListSet set = (CCCityListSet) RoomSession.call(r -> session.client.dispatch("u1", r)).value;
        server.stop();

        TitleActivity activity = Robolectric.buildActivity(TitleActivity.class).setup().get();
        // With 1 as the last argument, the checks below expect South, the second of the two areas,
        // to be marked and shown as the current one.
        ClassroomExample.showAreas(activity, set.getLiveListSet(), 1);
        // The list is taken as the first child of the title screen's content frame.
        RecyclerView list = (RecyclerView) ((FrameLayout) activity.findViewById(R.id.id_title_content_layout)).getChildAt(0);
        View decor = activity.getWindow().getDecorView();
        // Without this measure and layout the RecyclerView would not create any rows and
        // getChildCount would be 0.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);

        // Row 0 holds North, so the first view with this id found from the activity lies outside
        // the rows and shows the chosen area.
        assertEquals("South", ((TextView) activity.findViewById(R.id.id_city_item_name)).getText().toString());
        assertEquals(2, list.getChildCount());
        assertEquals("North", ((TextView) list.getChildAt(0).findViewById(R.id.id_city_item_name)).getText().toString());
        // The mark is made INVISIBLE rather than GONE, so unchosen rows keep the space where the
        // mark would be.
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.id_city_choose_icon).getVisibility());
        assertEquals("South", ((TextView) list.getChildAt(1).findViewById(R.id.id_city_item_name)).getText().toString());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.id_city_choose_icon).getVisibility());
    }
}
