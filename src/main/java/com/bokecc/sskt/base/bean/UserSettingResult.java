/*
 * Holds a user id, a changed string and that user's UserSetting in final fields, as passed to
 * OnBarLeyListener.switchSetting.
 */
package com.bokecc.sskt.base.bean;

public class UserSettingResult {
    private final String userId, changed;
    private final UserSetting userSetting;

    public UserSettingResult(String userId, String changed, UserSetting userSetting) {
        this.userId = userId;
        this.changed = changed;
        this.userSetting = userSetting;
    }

    public String getUserId() { return userId; }
    public String getChanged() { return changed; }
    public UserSetting getUserSetting() { return userSetting; }
}
