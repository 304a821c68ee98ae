/*
 * Immutable flag plus a list of ids. The getter returns the very list passed to the constructor,
 * so changes to that list show through.
 */
package com.bokecc.sskt.base.bean;

import java.util.ArrayList;

public class NamedResult {
    private final boolean allow;
    private final ArrayList<String> namedids;

    public NamedResult(boolean allow, ArrayList<String> namedids) {
        this.allow = allow;
        this.namedids = namedids;
    }

    public boolean isAllow() { return allow; }
    public ArrayList<String> getNamedids() { return namedids; }
}
