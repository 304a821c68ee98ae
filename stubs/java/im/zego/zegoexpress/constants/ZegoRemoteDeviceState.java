/* Stand-in for ZEGO Express SDK's ZegoRemoteDeviceState (Zego is not served by any registry): only what this project uses. */
package im.zego.zegoexpress.constants;

public enum ZegoRemoteDeviceState {
    OPEN(0), DISABLE(10);

    private final int value;

    ZegoRemoteDeviceState(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
