/*
 * Holds per-engine session settings as public fields: role, channel, uid and video dimension.
 * reset() clears only the channel.
 */
package com.bokecc.stream.agora;

import io.agora.rtc.video.VideoEncoderConfiguration;

public class EngineConfig {
    EngineConfig() {
    }

    public int mClientRole; //角色标志,1为主播、2为听众
    public String mChannel; // 房间号
    public int mUid; //用户id
    public VideoEncoderConfiguration.VideoDimensions mVideoDimension; // 视频分辨率

    public void reset() {
        mChannel = null;
    }
}
