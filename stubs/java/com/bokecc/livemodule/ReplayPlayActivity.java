/* Stand-in for the CC live module's ReplayPlayActivity (vendor SDK demo module, not served by any registry): plain.
   There is no replay stream here: it starts at "duration" (seconds) and, when left, answers RESULT_OK with the
   position reached in "time" (seconds). */
package com.bokecc.livemodule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.widget.TextView;

public class ReplayPlayActivity extends Activity {
    private int startSeconds;
    private long openedAt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startSeconds = getIntent().getIntExtra("duration", 0);
        openedAt = SystemClock.elapsedRealtime();
        TextView text = new TextView(this);
        text.setText("直播回放");
        setContentView(text);
    }

    @Override
    public void finish() {
        int watched = (int) ((SystemClock.elapsedRealtime() - openedAt) / 1000);
        setResult(RESULT_OK, new Intent().putExtra("time", startSeconds + watched));
        super.finish();
    }
}
