/* Stand-in for Agora's VideoEncoderConfiguration (see RtcEngine): dimensions and mirror mode. */
package io.agora.rtc.video;

/**
 * The frame rate, bitrate and orientation settings are absent.
 */
public class VideoEncoderConfiguration {
    public VideoDimensions dimensions;
    public int mirrorMode;

    public VideoEncoderConfiguration(VideoDimensions dimensions) {
        this.dimensions = dimensions;
    }

    public static class VideoDimensions {
        public int width;
        public int height;

        public VideoDimensions(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
