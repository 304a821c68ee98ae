/*
 * Holds one user's audio, video, chat, drawing, setupTeacher and handUp flags. fromJson builds
 * them from a JSON object, and getters read them back; every flag except handUp has a setter.
 */
package com.bokecc.sskt.base.bean;

import org.json.JSONObject;

/**
 * 用户的音视频、聊天、画笔、副讲及举手权限
 */
public class UserSetting {
    /**
     * Audio, video and chat start as allowed and the other three start false, so a bare new
     * instance grants media and chat but nothing else.
     */
    private boolean allowAudio = true, allowVideo = true, allowChat = true, allowDraw, setupTeacher, handUp;

    /**
     * A null object gives the defaults. Each missing key falls back to its field's default, so
     * {"allow_draw":true} turns drawing on and leaves audio, video and chat on.
     */
    public static UserSetting fromJson(JSONObject o) {
        UserSetting s = new UserSetting();
        if (o != null) {
            s.allowAudio = o.optBoolean("allow_audio", true);
            s.allowVideo = o.optBoolean("allow_video", true);
            s.allowChat = o.optBoolean("allow_chat", true);
            s.allowDraw = o.optBoolean("allow_draw", false);
            // The JSON key allow_assistant feeds the setupTeacher flag.
            s.setupTeacher = o.optBoolean("allow_assistant", false);
            s.handUp = o.optBoolean("hand_up", false);
        }
        return s;
    }

    public boolean isAllowAudio() { return allowAudio; }
    public void setAllowAudio(boolean allowAudio) { this.allowAudio = allowAudio; }
    public boolean isAllowVideo() { return allowVideo; }
    public void setAllowVideo(boolean allowVideo) { this.allowVideo = allowVideo; }
    public boolean isAllowChat() { return allowChat; }
    public void setAllowChat(boolean allowChat) { this.allowChat = allowChat; }
    public boolean isAllowDraw() { return allowDraw; }
    public void setAllowDraw(boolean allowDraw) { this.allowDraw = allowDraw; }
    public boolean isSetupTeacher() { return setupTeacher; }
    public void setSetupTeacher(boolean setupTeacher) { this.setupTeacher = setupTeacher; }
    public boolean isHandUp() { return handUp; }
}
