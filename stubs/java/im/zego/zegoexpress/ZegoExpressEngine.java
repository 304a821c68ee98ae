/* Stand-in for ZEGO Express SDK's ZegoExpressEngine (Zego is not served by any registry): only what this
   project calls. No media flows; the engine reports room login/logout and the start of playing a stream
   to its event handler on the main thread, as the SDK does once the server answers. */
package im.zego.zegoexpress;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.constants.ZegoPlayerState;
import im.zego.zegoexpress.constants.ZegoRoomState;
import im.zego.zegoexpress.entity.ZegoCanvas;
import im.zego.zegoexpress.entity.ZegoUser;

import org.json.JSONObject;

public class ZegoExpressEngine {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final IZegoEventHandler handler;

    private ZegoExpressEngine(IZegoEventHandler handler) {
        this.handler = handler;
    }

    public static ZegoExpressEngine createEngine(long appID, String appSign, boolean isTestEnv, Application application,
                                                 IZegoEventHandler eventHandler) {
        return new ZegoExpressEngine(eventHandler);
    }

    public void loginRoom(final String roomID, ZegoUser user) {
        // The SDK reports CONNECTING first, but this stub posts only CONNECTED.
        main.post(() -> handler.onRoomStateUpdate(roomID, ZegoRoomState.CONNECTED, 0, new JSONObject()));
    }

    public void logoutRoom(final String roomID) {
        main.post(() -> handler.onRoomStateUpdate(roomID, ZegoRoomState.DISCONNECTED, 0, new JSONObject()));
    }

    public void startPlayingStream(final String streamID, ZegoCanvas canvas) {
        main.post(() -> {
            // Likewise, PLAY_REQUESTING is skipped here.
            handler.onPlayerStateUpdate(streamID, ZegoPlayerState.PLAYING, 0, new JSONObject());
            handler.onPlayerRenderVideoFirstFrame(streamID);
        });
    }

    public void stopPlayingStream(final String streamID) {
        main.post(() -> handler.onPlayerStateUpdate(streamID, ZegoPlayerState.NO_PLAY, 0, new JSONObject()));
    }
}
