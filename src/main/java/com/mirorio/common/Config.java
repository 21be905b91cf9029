/*
 * Serializable holder for the settings: the access token, the update frequency, and the reply and
 * repost texts, all kept as plain strings through getters and setters that do no checks.
 */
package com.mirorio.common;

import java.io.Serializable;

/**
 * 配置文件
 */
public class Config implements Serializable{

	private static final long serialVersionUID = 2273790837871488313L;
	private String accessToken;	//授权码
	/**
	 * Held as a String rather than a number, so any conversion happens in the caller.
	 */
	private String second;	//更新频率
	private String reply;	//回复内容
	private String repost;	//转发内容
	public String getAccessToken() {
		return accessToken;
	}
	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}
	public String getSecond() {
		return second;
	}
	public void setSecond(String second) {
		this.second = second;
	}
	public String getReply() {
		return reply;
	}
	public void setReply(String reply) {
		this.reply = reply;
	}
	public String getRepost() {
		return repost;
	}
	public void setRepost(String repost) {
		this.repost = repost;
	}

}
