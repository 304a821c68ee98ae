/* Stand-in for AutoLayout's AutoLayoutActivity (not served by any registry): only what this project uses,
   an AppCompatActivity that the screens extend. */
package com.zhy.autolayout;

import android.support.v7.app.AppCompatActivity;

public class AutoLayoutActivity extends AppCompatActivity {
}
