/* Stand-in for the CC classroom UI module's LiveResultEvent (com.bokecc.room.ui, not served by any registry):
   the event its room screen posts on EventBus when a class session starts or ends. */
package com.bokecc.room.ui.utils;

public class LiveResultEvent {
    private final boolean start;

    public LiveResultEvent(boolean start) {
        this.start = start;
    }

    public boolean isStart() {
        return start;
    }
}
