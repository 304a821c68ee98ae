/* Stand-in for ZEGO Express SDK's ZegoCanvas (Zego is not served by any registry): only what this project uses. */
package im.zego.zegoexpress.entity;

public class ZegoCanvas {
    public Object view;

    public ZegoCanvas(Object view) {
        this.view = view;
    }
}
