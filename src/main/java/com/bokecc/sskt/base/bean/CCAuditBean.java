/*
 * A plain holder for room data with no checks or derived values. It stores chat and document
 * servers, live id, start time and push URL, and the user's name, role, ids and session. It also
 * keeps audio and video media flags with their JSON settings, a Room, a name and description, and
 * int liveStatus and liveLast values.
 */
package com.bokecc.sskt.base.bean;

import org.json.JSONObject;

public class CCAuditBean {

	private String chatServer, docServer;
	private String liveId, liveStartTime, pushUrl;
	private String userName, userRole, userId, userSessionId, userRoomId;
	/**
	 * Both media flags start false; hasVideoMedia sets this explicitly and hasAudioMedia takes the
	 * default.
	 */
	private boolean hasAudioMedia;
	private boolean hasVideoMedia = false;
	/**
	 * The JSONObject references are stored and returned as is, so a change made through a getter
	 * shows in this bean.
	 */
	private JSONObject audio, video;
	
	private Room room;
	private String name, desc;
	private int liveStatus, liveLast;

	public boolean getHasAudioMedia() {
		return hasAudioMedia;
	}

	public void setHasAudioMedia(boolean hasAudioMedia) {
		this.hasAudioMedia = hasAudioMedia;
	}

	public boolean getHasVideoMedia() {
		return hasVideoMedia;
	}

	public void setHasVideoMedia(boolean hasVideoMedia) {
		this.hasVideoMedia = hasVideoMedia;
	}

	public JSONObject getAudio() {
		return audio;
	}

	public void setAudio(JSONObject audio) {
		this.audio = audio;
	}

	public JSONObject getVideo() {
		return video;
	}

	public void setVideo(JSONObject video) {
		this.video = video;
	}

	public Room getRoom() {
		return room;
	}

	public void setRoom(Room room) {
		this.room = room;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	/**
	 * Accessors prefixed getm/setm map to the unprefixed fields; setmChatServer, for example,
	 * writes chatServer.
	 */
	public String getmChatServer() {
		return chatServer;
	}

	public void setmChatServer(String chatServer) {
		this.chatServer = chatServer;
	}

	public String getmDocServer() {
		return docServer;
	}

	public void setmDocServer(String docServer) {
		this.docServer = docServer;
	}

	public String getmLiveId() {
		return liveId;
	}

	public void setmLiveId(String liveId) {
		this.liveId = liveId;
	}

	/**
	 * liveLast and liveStatus read 0 until set.
	 */
	public int getmLiveLast() {
		return liveLast;
	}

	public void setmLiveLast(int liveLast) {
		this.liveLast = liveLast;
	}

	public String getmLiveStartTime() {
		return liveStartTime;
	}

	public void setmLiveStartTime(String liveStartTime) {
		this.liveStartTime = liveStartTime;
	}

	public int getmLiveStatus() {
		return liveStatus;
	}

	public void setmLiveStatus(int liveStatus) {
		this.liveStatus = liveStatus;
	}

	public String getmPushUrl() {
		return pushUrl;
	}

	public void setmPushUrl(String pushUrl) {
		this.pushUrl = pushUrl;
	}

	public String getmUserName() {
		return userName;
	}

	public void setmUserName(String userName) {
		this.userName = userName;
	}

	public String getmUserId() {
		return userId;
	}

	public void setmUserId(String userId) {
		this.userId = userId;
	}

	public String getmUserRole() {
		return userRole;
	}

	public void setmUserRole(String userRole) {
		this.userRole = userRole;
	}

	public String getmUserSessionId() {
		return userSessionId;
	}

	public void setmUserSessionId(String userSessionId) {
		this.userSessionId = userSessionId;
	}

	public String getmUserRoomId() {
		return userRoomId;
	}

	public void setmUserRoomId(String userRoomId) {
		this.userRoomId = userRoomId;
	}

	
}
