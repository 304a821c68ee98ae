/* Stand-in for ZEGO Express SDK's ZegoPlayerMediaEvent (Zego is not served by any registry): only what this project uses. */
package im.zego.zegoexpress.constants;

public enum ZegoPlayerMediaEvent {
    AUDIO_BREAK_OCCUR(0), AUDIO_BREAK_RESUME(1), VIDEO_BREAK_OCCUR(2), VIDEO_BREAK_RESUME(3);

    private final int value;

    ZegoPlayerMediaEvent(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
