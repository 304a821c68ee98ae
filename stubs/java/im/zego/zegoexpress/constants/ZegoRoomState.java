/* Stand-in for ZEGO Express SDK's ZegoRoomState (Zego is not served by any registry): only what this project uses. */
package im.zego.zegoexpress.constants;

public enum ZegoRoomState {
    DISCONNECTED(0), CONNECTING(1), CONNECTED(2);

    private final int value;

    ZegoRoomState(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
