/*
 * Reports an allow flag together with a list of named user ids.
 */
package com.bokecc.sskt.base.callback;

import java.util.ArrayList;

public interface OnStartNamedListener {
    void onStartNamedResult(boolean allow, ArrayList<String> namedIds);
}
