/*
 * Starts the client: it takes the token from the saved config or asks for it, logs in, and saves
 * the token only after a successful login. It then opens the fixed-size main window holding
 * HomePanel.
 */
package com.mirorio.main;

import java.awt.Toolkit;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import com.gardavo.binary.Oauth2Code;
import com.mirorio.common.Config;

import weibo4j.model.User;
import weibo4j.model.WeiboException;

/**
 * 程序入口：读取配置中的授权码（没有则询问），登录后打开主窗口
 */
public class Main {

	/**
	 * The path is resolved against the working directory.
	 */
	private static final String CONFIG_FILE = "config.dat";

	public static void main(String[] args) {
		Config config = readConfig();
		String accessToken = config.getAccessToken();
		if (accessToken == null) {
			accessToken = JOptionPane.showInputDialog(null, "请输入授权码", "授权", JOptionPane.QUESTION_MESSAGE);
			// Cancel returns null and blank input is rejected; both end the program before any
			// login.
			if (accessToken == null || accessToken.trim().equals("")) {
				JOptionPane.showMessageDialog(null, "授权码不能为空！", "错误", JOptionPane.ERROR_MESSAGE);
				return;
			}
			accessToken = accessToken.trim();
		}
		try {
			Oauth2Code.login(accessToken);
		} catch (WeiboException e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(null, "授权失败，请检查授权码或网络！", "错误", JOptionPane.ERROR_MESSAGE);
			return;
		}
		config.setAccessToken(accessToken);
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(CONFIG_FILE))) {
			out.writeObject(config);
		} catch (IOException e) {
			// A write failure is only printed, and the session continues.
			e.printStackTrace();
		}

		JFrame frame = new JFrame("微博工具 - " + getUser().getScreenName());
		frame.setIconImage(Toolkit.getDefaultToolkit().getImage("images/logo.png"));
		frame.setContentPane(new HomePanel(getUser()));
		frame.setSize(800, 600);
		frame.setResizable(false);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setLocationRelativeTo(null);
		// Registered before the window is shown, so later windows can centre on it.
		Oauth2Code.setMainDialog(frame);
		frame.setVisible(true);
	}

	/**
	 * 读取保存的配置，没有则新建
	 */
	private static Config readConfig() {
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(CONFIG_FILE))) {
			return (Config) in.readObject();
		} catch (IOException | ClassNotFoundException e) {
			return new Config();
		}
	}

	public static User getUser() {
		return Oauth2Code.getUser();
	}
}
