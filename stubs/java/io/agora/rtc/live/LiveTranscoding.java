/* Stand-in for Agora's LiveTranscoding (see RtcEngine): the CDN mix layout this project builds. */
package io.agora.rtc.live;

import java.util.ArrayList;

/**
 * Only the fields this project sets are present, and they start at zero or null with no SDK
 * defaults applied, so every value the caller needs must be filled in.
 */
public class LiveTranscoding {
    public AudioSampleRateType audioSampleRate;
    public int audioChannels;
    public int audioBitrate;
    public int width;
    public int height;
    public int videoFramerate;
    public VideoCodecProfileType videoCodecProfile;
    private ArrayList<TranscodingUser> users = new ArrayList<>();

    public void setUsers(ArrayList<TranscodingUser> users) {
        this.users = users;
    }

    public ArrayList<TranscodingUser> getUsers() {
        return users;
    }

    public enum AudioSampleRateType { TYPE_44100 }

    public enum VideoCodecProfileType { HIGH }

    public static class TranscodingUser {
        public int uid;
        public int x;
        public int y;
        public int width;
        public int height;
        public int zOrder;
        public int audioChannel;
    }
}
