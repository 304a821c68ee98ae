/* Stand-in for the CC live module's ReplayEvent (com.bokecc.livemodule, not served by any registry):
   the replay state its players post on EventBus (1 prepared, 2 resumed, 3 paused, 4 finished). */
package com.bokecc.livemodule.utils;

public class ReplayEvent {
    private final int status;

    public ReplayEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
