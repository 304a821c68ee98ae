/*
 * Holds integer constants for stream resolution, orientation and render mode. Each group sits
 * beside a marker annotation with no members and source retention, so the annotation is dropped at
 * compile time.
 */
package com.bokecc.stream.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 推流配置信息
 */
public class Config {
    //推流图像分辨率
    @Retention(RetentionPolicy.SOURCE)
    public @interface Resolution {}
    //推流图像分辨率
    public final static int Resolution_240P = 240;
    /**
     * Each resolution value equals the number in its name, so the 480P setting is 480.
     */
    public final static int Resolution_480P = 480;
    public final static int Resolution_720P = 720;

    //推流方向
    @Retention(RetentionPolicy.SOURCE)
    public @interface Orientation {}
    //推流方向
    public final static int Vertical_12 = 0;
    /**
     * Orientation codes run 0 to 3 in declaration order; the digits in the names are not the
     * values, for example landscape_9 is 3.
     */
    public final static int landscape_3 = 1;
    public final static int Vertical_6 = 2;
    public final static int landscape_9 = 3;

    // 渲染模式
    @Retention(RetentionPolicy.SOURCE)
    public @interface HDSRenderMode {}

    /**
     * Render modes start at 1, not 0.
     */
    public static final int RENDER_MODE_HIDDEN = 1;

    public static final int RENDER_MODE_FIT    = 2;

}
