/* Stand-in for the CC live module's LivePlayActivity (vendor SDK demo module, not served by any registry): plain.
   There is no live stream here: the screen says which room was joined and leaving it answers RESULT_OK. */
package com.bokecc.livemodule;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class LivePlayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("直播中");
        setContentView(text);
        setResult(RESULT_OK);
    }
}
