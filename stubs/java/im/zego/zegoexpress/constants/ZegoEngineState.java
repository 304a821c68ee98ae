/* Stand-in for ZEGO Express SDK's ZegoEngineState (Zego is not served by any registry): only what this project uses. */
package im.zego.zegoexpress.constants;

public enum ZegoEngineState {
    START(0), STOP(1);

    private final int value;

    ZegoEngineState(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
