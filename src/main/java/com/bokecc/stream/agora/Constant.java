/*
 * Agora encoder sizes chosen by index; WorkerThread starts from index 0 (640x360).
 */
package com.bokecc.stream.agora;

import io.agora.rtc.video.VideoEncoderConfiguration;

public class Constant {
    /**
     * [0] 360p（默认）、[1] 480p、[2] 240p
     */
    public static final VideoEncoderConfiguration.VideoDimensions[] VIDEO_DIMENSIONS = {
            new VideoEncoderConfiguration.VideoDimensions(640, 360),
            new VideoEncoderConfiguration.VideoDimensions(640, 480),
            new VideoEncoderConfiguration.VideoDimensions(320, 240)
    };
}
