/*
 * Mutable record of one room member, holding stream and lianmai state, reward flags and per-user
 * settings. Equality and hashing use only userId, so two objects with the same id match in lists
 * and sets even if every other field differs.
 */
package com.bokecc.sskt.base.bean;

/**
 * 房间内的在线用户，按 userId 判等
 */
public class CCUser {
    private String userId, userName, streamId, userAvatar;
    /**
     * lianmaiStatus and lianmaiStatusPre, like streamId, are set only by the full constructor, and
     * no setter changes them.
     */
    private int userRole, lianmaiStatus, lianmaiStatusPre, custom, cupIndex, flowerIndex;
    private boolean lock, sendCup, sendFlower, upmai;
    /**
     * Starts as an empty UserSetting, so getUserSetting returns non-null unless
     * setUserSetting(null) is called.
     */
    private UserSetting userSetting = new UserSetting();

    /**
     * Leaves every field at null, 0 or false; userId stays null until setUserId is called.
     */
    public CCUser() {
    }

    public CCUser(String userId, String userName, int userRole, String streamId, int lianmaiStatus, int lianmaiStatusPre) {
        this.userId = userId;
        this.userName = userName;
        this.userRole = userRole;
        this.streamId = streamId;
        this.lianmaiStatus = lianmaiStatus;
        this.lianmaiStatusPre = lianmaiStatusPre;
    }

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public int getUserRole() { return userRole; }
    public void setUserRole(int userRole) { this.userRole = userRole; }
    public void setUserAvatar(String userAvatar) { this.userAvatar = userAvatar; }
    public String getStreamId() { return streamId; }
    public int getLianmaiStatus() { return lianmaiStatus; }
    public int getLianmaiStatusPre() { return lianmaiStatusPre; }
    public UserSetting getUserSetting() { return userSetting; }
    public void setUserSetting(UserSetting userSetting) { this.userSetting = userSetting; }
    public int getCustom() { return custom; }
    public void setCustom(int custom) { this.custom = custom; }
    public boolean isLock() { return lock; }
    public void setLock(boolean lock) { this.lock = lock; }
    /** 已在麦上（上麦通知已发出） */
    public boolean isUpmai() { return upmai; }
    public void setUpmai(boolean upmai) { this.upmai = upmai; }
    public void setSendCup(boolean sendCup) { this.sendCup = sendCup; }
    public void setCupIndex(int cupIndex) { this.cupIndex = cupIndex; }
    public void setSendFlower(boolean sendFlower) { this.sendFlower = sendFlower; }
    public void setFlowerIndex(int flowerIndex) { this.flowerIndex = flowerIndex; }

    @Override
    public boolean equals(Object o) {
        // Example: a user built with id u1 and name A equals one with id u1 and name B, and
        // subclasses match too because instanceof is used. With a null userId, equals returns
        // false for every argument, even this object.
        return o instanceof CCUser && userId != null && userId.equals(((CCUser) o).userId);
    }

    @Override
    public int hashCode() {
        // A null userId hashes to 0.
        return userId == null ? 0 : userId.hashCode();
    }
}
