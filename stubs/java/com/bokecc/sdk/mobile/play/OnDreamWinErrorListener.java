/* Stand-in for the CC VOD SDK's OnDreamWinErrorListener (not served by any registry): SDK-side playback errors. */
package com.bokecc.sdk.mobile.play;

import com.bokecc.sdk.mobile.exception.HuodeException;

public interface OnDreamWinErrorListener {
    void onPlayError(HuodeException e);
}
