/*
 * A plain data holder for one service a user has enabled: user id, service id, full name and short
 * name, each with a getter and setter.
 */
package com.mirorio.common;

/**
 * 用户开通的一项服务
 */
public class MyService {
	private String uid;	//用户ID
	private String sid;	//服务ID
	private String sname;	//服务名称
	private String ssname;	//服务简称
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getSid() {
		return sid;
	}
	public void setSid(String sid) {
		this.sid = sid;
	}
	public String getSname() {
		return sname;
	}
	public void setSname(String sname) {
		this.sname = sname;
	}
	public String getSsname() {
		return ssname;
	}
	public void setSsname(String ssname) {
		this.ssname = ssname;
	}

}
