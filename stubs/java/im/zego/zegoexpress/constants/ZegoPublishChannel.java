/* Stand-in for ZEGO Express SDK's ZegoPublishChannel (Zego is not served by any registry): only what this project uses. */
package im.zego.zegoexpress.constants;

public enum ZegoPublishChannel {
    MAIN(0), AUX(1);

    private final int value;

    ZegoPublishChannel(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
