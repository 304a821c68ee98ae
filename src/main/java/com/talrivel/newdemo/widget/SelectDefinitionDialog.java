/*
 * Builds a single-choice AlertDialog by copying the map's keys and values into two parallel lists
 * in the map's iteration order. This way the dialog's index "which" matches names and codes at the
 * same index. A pick reports both and closes the dialog, and show only displays the prebuilt
 * dialog.
 */
package com.talrivel.newdemo.widget;

import android.app.AlertDialog;
import android.content.Context;

import com.talrivel.newdemo.entity.SelectDefinition;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Choice of the video definition among those the player offers (name → code); the current one is
 * checked.
 */
public class SelectDefinitionDialog {
    private final AlertDialog dialog;

    public SelectDefinitionDialog(Context context, int currentDefinition, Map<String, Integer> definitions, SelectDefinition selectDefinition) {
        List<String> names = new ArrayList<>();
        List<Integer> codes = new ArrayList<>();
        // A null map yields an empty list of choices.
        if (definitions != null) {
            for (Map.Entry<String, Integer> entry : definitions.entrySet()) {
                names.add(entry.getKey());
                codes.add(entry.getValue());
            }
        }
        dialog = new AlertDialog.Builder(context).setTitle("清晰度")
                .setSingleChoiceItems(names.toArray(new String[0]), codes.indexOf(currentDefinition), (d, which) -> {
                    selectDefinition.selectedDefinition(names.get(which), codes.get(which));
                    d.dismiss();
                }).create();
    }

    public void show() {
        dialog.show();
    }
}
