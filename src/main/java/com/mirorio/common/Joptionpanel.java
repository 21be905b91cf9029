/*
 * Static helpers that show fixed information dialogs, one saying a feature is still in development
 * and one explaining how to enable a service.
 */
package com.mirorio.common;

import javax.swing.JOptionPane;

/**
 * 此类为信息提示框
 *
 */
public class Joptionpanel {
	
	/**
	 * 此模块功能未实现
	 */
	public static void funcIng(){
		// A null parent centers the dialog on the screen.
		JOptionPane.showMessageDialog(null, "改功能正在开发中...... \n "+
				"可以通过如下方式获取最新进度：\n 通过关注微博：\n 通过关注网站：\n 通过软件消息自动提醒");
	}
	
	public static void noService(){
		JOptionPane.showMessageDialog(null, "当前用户没有开通该功能,开通该功能操作如下：\n 1.使用微博账号登陆网站：service.example\n 2.点击右上角的用户名，进入用户中心\n 3.选择个人服务，点击服务列表后面的“开通”按钮\n 4.重新启动软件，就可以使用了~~", "提示", JOptionPane.INFORMATION_MESSAGE);
	}

}
