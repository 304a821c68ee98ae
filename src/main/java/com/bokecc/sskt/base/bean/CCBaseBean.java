/*
 * Holds session data for a joined room through plain accessors. It stores user, room, session and
 * live ids, message-queue servers and their token, a token, the raw base JSON, and int
 * liveStatusAtJoin, showExit and cdnSwitch. The nested CCStream describes one stream: its owner,
 * audio and video flags, kind, attributes, view, mix template and numeric uid. CCStream derives a
 * stream id and a render id from these, falling back when no explicit streamId is set.
 */
package com.bokecc.sskt.base.bean;

import android.support.annotation.Nullable;
import android.view.SurfaceView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;

public class CCBaseBean {
	private String userId, roomId, sessionId,liveId, mqServer, mqServerToken,newMqServer, token,baseJson;
	/**
	 * These ints read 0 until set.
	 */
	private int liveStatusAtJoin,showExit, cdnSwitch;

	public String getUserid() {
		return userId;
	}

	public void setUserid(String userId) {
		this.userId = userId;
	}

	public String getRoomid() {
		return roomId;
	}

	public void setRoomid(String roomId) {
		this.roomId = roomId;
	}

	public String getSessionid() {
		return sessionId;
	}

	public void setSessionid(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public int getLiveStatusAtJoin() {
		return liveStatusAtJoin;
	}

	public void setLiveStatusAtJoin(int liveStatusAtJoin) {
		this.liveStatusAtJoin = liveStatusAtJoin;
	}

	public String getBaseJson() {
		return baseJson;
	}

	public void setBaseJson(String baseJson) {
		this.baseJson = baseJson;
	}

	public int getShowExit() {
		return showExit;
	}

	public void setShowExit(int showExit) {
		this.showExit = showExit;
	}

	public void setMqServer(String mqServer) {
		this.mqServer = mqServer;
	}

	public String getMqServer() {
		return mqServer;
	}

	public void setMqServerToken(String mqServerToken) {
		this.mqServerToken = mqServerToken;
	}

	public String getMqServerToken() {
		return mqServerToken;
	}

	public void setNewMqServer(String newMqServer) {
		this.newMqServer = newMqServer;
	}

	public String getNewMqServer() {
		return newMqServer;
	}

	/**
	 * The setter is named setCdnSwitcht while the getter is getCdnSwitch; both use the cdnSwitch
	 * field.
	 */
	public void setCdnSwitcht(int cdnSwitch) {
		this.cdnSwitch = cdnSwitch;
	}

	public int getCdnSwitch() {
		return cdnSwitch;
	}

	public void setLiveId(String liveId) {
		this.liveId = liveId;
	}

	public String getLiveId() {
		return liveId;
	}


	/**
	 * A mutable description of one stream; setters only store values and nothing is validated.
	 */
	public static class CCStream {
		private boolean hasImprove = false; //时候开启美颜
		private boolean remoteIsLocal = false; //是否开启摄像头视屏流
		@Nullable
		private String userId; //用户id
		private boolean hasAudio;//是否有音频（是否开启麦克风）
		private boolean hasVideo;//是否有视频
		private boolean blackStream = false;
		private boolean screenStream = false;
		private int streamType;
		/**
		 * Starts null; setAttributes stores the given map reference itself.
		 */
		private HashMap<String,String> attributes = null;
		private String userName; //用户名字
		private SurfaceView surfaceView;//默认是未初始化SurfaceView;
		private int template = 0;//混合流模版
		/**
		 * The numeric uid read and written by getUserInfo and setUserInfo, and the fallback in
		 * getSubRenderId.
		 */
		private int mUid = 0;
		/**
		 * When set, it takes the place of userId in getStreamId and of mUid in getSubRenderId.
		 */
		private String streamId = null;//流id，设置后将替换userid

		public boolean isScreenStream() {
			return screenStream;
		}

		public void setScreenStream(boolean screenStream) {
			this.screenStream = screenStream;
		}

		public SurfaceView getSurfaceView() {
			return surfaceView;
		}

		public void setSurfaceView(SurfaceView surfaceView) {
			this.surfaceView = surfaceView;
		}

		public boolean isBlackStream() {
			return blackStream;
		}

		public void setBlackStream(boolean blackStream) {
			this.blackStream = blackStream;
		}

		public void setUserid(String userId) {
			this.userId = userId;
		}

		public void setHasAudio(boolean hasAudio) {
			this.hasAudio = hasAudio;
		}

		public void setHasVideo(boolean hasVideo) {
			this.hasVideo = hasVideo;
		}


		public boolean getHasImprove(){
			return hasImprove;
		}

		public void setHasImprove(boolean hasImprove) {
			this.hasImprove = hasImprove;
		}

		public void setTemplate(int template) {
			this.template = template;
		}

		public int getTemplate() {
			return template;
		}

		public boolean isRemoteIsLocal() {
			return remoteIsLocal;
		}

		public void setRemoteIsLocal(boolean remoteIsLocal) {
			this.remoteIsLocal = remoteIsLocal;
		}

		/**
		 * The deprecated enable and disable methods have empty bodies and change no flag; only
		 * setHasAudio and setHasVideo change hasAudio and hasVideo.
		 */
		@Deprecated
		public void disableVideo(){}

		@Deprecated
		public void disableAudio(){}

		@Deprecated
		public void enableVideo(){}

		@Deprecated
		public void enableAudio(){}

		/**
		 * Also has an empty body.
		 */
		public void detach(){}

		public String getUserid() { return userId; }

		public boolean hasAudio() {
			return hasAudio;
		}

		public boolean hasVideo() {
			return hasVideo;
		}
		public void setStreamId(String streamId) {
			this.streamId = streamId;
		}

		/**
		 * Returns streamId if set, else userId, which may be null: with streamId null and userId
		 * "u1" it returns "u1".
		 */
		public String getStreamId() {
			return (streamId != null) ? streamId : userId;
		}

		/**
		 * streamType starts at 0, the LOCAL value.
		 */
		public int getStreamType() {
			return streamType;
		}

		@Retention(RetentionPolicy.SOURCE)
		private @interface StreamMarker {
		}

		/**
		 * Stream kinds 0 to 2 for streamType.
		 */
		public static final int LOCAL = 0;//本地流
		public static final int REMOTE_NORMAL = 1;//远端流
		public static final int REMOTE_MIX = 2;//透传混合流

		public String getUserName() {
			return userName;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		public void setAttributes(HashMap<String,String> attributes){
			this.attributes = attributes;
		}

		public HashMap<String,String> getAttributes(){
			return attributes;
		}

		public int getUserInfo() {
			return mUid;
		}

		public void setUserInfo(int uid) {
			this.mUid = uid;
		}
		/**
		 * Returns streamId if set, else mUid as text: with no streamId and uid 0 it gives "0".
		 */
		public String getSubRenderId() {
			return (streamId != null) ? streamId : String.valueOf(mUid);
		}
	}

}
