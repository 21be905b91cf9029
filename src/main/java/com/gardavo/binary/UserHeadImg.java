/*
 * A label showing a user's profile image loaded from its URL; ImageIcon loads the image while it
 * is constructed, so the preferred size taken below already fits it.
 */
package com.gardavo.binary;

import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import weibo4j.model.User;

/**
 * 用户头像
 */
public class UserHeadImg extends JLabel {
	private static final long serialVersionUID = 3390476624120873513L;

	public UserHeadImg(User user) {
		try {
			this.setIcon(new ImageIcon(new URL(user.getProfileImageUrl())));
		} catch (MalformedURLException e) {
			// A malformed URL leaves the label without an icon.
			e.printStackTrace();
		}
		// 所在面板不使用布局，自己设置大小
		this.setSize(getPreferredSize());
	}
}
