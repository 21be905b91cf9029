/*
 * A data holder pairing the backend's user id with the Weibo user id.
 */
package com.mirorio.common;

/**
 * 后台返回的用户：后台用户ID与微博用户ID
 */
public class WtoolUser {
	private String id;	//后台用户ID
	private String uid;	//微博用户ID
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}

}
