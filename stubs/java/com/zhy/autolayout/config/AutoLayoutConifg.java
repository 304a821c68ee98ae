/* Stand-in for AutoLayout's AutoLayoutConifg (not served by any registry): only the members this project calls. */
package com.zhy.autolayout.config;

public class AutoLayoutConifg {
    private static final AutoLayoutConifg INSTANCE = new AutoLayoutConifg();

    public static AutoLayoutConifg getInstance() {
        return INSTANCE;
    }

    /** This stand-in never rescales layouts from a design size, so they always use the device's real size. */
    public void useDeviceSize() {
    }
}
