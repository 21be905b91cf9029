/*
 * Keeps the signed-in user and the main window in static fields that the other windows read;
 * getUser returns null until a login has succeeded.
 */
package com.gardavo.binary;

import javax.swing.JFrame;

import com.mirorio.common.WtoolConnect;

import weibo4j.Users;
import weibo4j.http.HttpClient;
import weibo4j.model.User;
import weibo4j.model.WeiboException;

/**
 * 用授权码登录，保存登录用户与主窗口
 */
public class Oauth2Code {

	private static User user;
	private static JFrame mainDialog;

	/**
	 * 登录：设置授权码，由后台取得微博用户ID，再载入该用户
	 * @param accessToken 授权码
	 * @throws WeiboException 授权码无效
	 */
	public static User login(String accessToken) throws WeiboException {
		// The token is set globally first so the user lookup below is sent with it; if either
		// lookup throws, user keeps its previous value.
		HttpClient.setToken(accessToken);
		String uid = new WtoolConnect().getUserInfo(accessToken).getUid();
		user = new Users().showUserById(uid);
		return user;
	}

	public static User getUser() {
		return user;
	}

	public static JFrame getMainDialog() {
		return mainDialog;
	}

	public static void setMainDialog(JFrame mainDialog) {
		Oauth2Code.mainDialog = mainDialog;
	}
}
