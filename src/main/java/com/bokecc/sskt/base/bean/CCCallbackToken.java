/*
 * Holds a chat host, a token and template info text, each stored and read through plain accessors.
 */
package com.bokecc.sskt.base.bean;

public class CCCallbackToken {

	private String chatHost, token, templateInfo;

	public String getChatHost() {
		return chatHost;
	}

	public void setChatHost(String chatHost) {
		this.chatHost = chatHost;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getTemplateInfo() {
		return templateInfo;
	}

	public void setTemplateInfo(String templateInfo) {
		this.templateInfo = templateInfo;
	}

}
