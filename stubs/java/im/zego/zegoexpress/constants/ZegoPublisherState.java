/* Stand-in for ZEGO Express SDK's ZegoPublisherState (Zego is not served by any registry): only what this project uses. */
package im.zego.zegoexpress.constants;

public enum ZegoPublisherState {
    NO_PUBLISH(0), PUBLISH_REQUESTING(1), PUBLISHING(2);

    private final int value;

    ZegoPublisherState(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
