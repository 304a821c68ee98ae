/*
 * Single-choice speed dialog over two parallel arrays, where NAMES[i] labels SPEEDS[i]. Picking a
 * row reports that speed and closes the dialog.
 */
package com.talrivel.newdemo.widget;

import android.app.AlertDialog;
import android.content.Context;

import com.talrivel.newdemo.entity.SelectSpeed;

/**
 * Choice of the play speed; the current one is checked.
 */
public class SelectSpeedDialog {
    private static final float[] SPEEDS = {0.5f, 1.0f, 1.25f, 1.5f, 2.0f};
    private static final String[] NAMES = {"0.5X", "1.0X", "1.25X", "1.5X", "2.0X"};
    private final AlertDialog dialog;

    public SelectSpeedDialog(Context context, float currentSpeed, SelectSpeed selectSpeed) {
        // Defaults to 1.0X, so a speed that is not in the list, such as 1.75, leaves that row
        // checked, while 1.5 matches exactly and checks index 3.
        int checked = 1;
        for (int i = 0; i < SPEEDS.length; i++) {
            if (SPEEDS[i] == currentSpeed) checked = i;
        }
        dialog = new AlertDialog.Builder(context).setTitle("播放速度")
                .setSingleChoiceItems(NAMES, checked, (d, which) -> {
                    selectSpeed.selectedSpeed(SPEEDS[which]);
                    d.dismiss();
                }).create();
    }

    public void show() {
        dialog.show();
    }
}
