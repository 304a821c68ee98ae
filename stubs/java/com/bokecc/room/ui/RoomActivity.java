/* Stand-in for the CC classroom UI module's room screen (com.bokecc.room.ui, not served by any registry): plain.
   There is no class stream here: ParseMsgUtil opens it once the room login succeeds; it posts LiveResultEvent(true)
   when it opens and LiveResultEvent(false) when it is left. */
package com.bokecc.room.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.bokecc.room.ui.utils.LiveResultEvent;

import org.greenrobot.eventbus.EventBus;

public class RoomActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("上课中");
        setContentView(text);
        EventBus.getDefault().post(new LiveResultEvent(true));
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().post(new LiveResultEvent(false));
        super.onDestroy();
    }
}
