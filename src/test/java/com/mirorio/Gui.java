/*
 * Test helpers that start a stub server and point the client's API and backend URLs at it. They
 * drive Swing by searching showing windows for components, dispatching clicks and answering option
 * dialogs. Their polling waits fail after about ten seconds.
 */
package com.mirorio;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import com.gardavo.binary.Oauth2Code;

import server.StubServer;

/**
 * 测试用：启动替身服务器，在窗口中查找组件、点击、回答提示框
 */
public class Gui {
	public static final String TOKEN = "seed-token-2026";

	/** 启动替身服务器并指向它，login 为真时以种子授权码登录（每个测试类一个 JVM） */
	public static StubServer start(boolean login) throws Exception {
		// Port 0 lets the server choose a free port, which is read back through getPort.
		StubServer server = new StubServer(0, "stubs/seed.json");
		// The properties must be set before any request is made, which is why login comes after
		// them.
		System.setProperty("weibo4j.api", "http://localhost:" + server.getPort() + "/2/");
		System.setProperty("wtool.url", "http://localhost:" + server.getPort() + "/");
		if (login) {
			Oauth2Code.login(TOKEN);
		}
		return server;
	}

	/** 服务器保存的某条微博的图片 */
	public static byte[] picture(String statusId) throws Exception {
		return new URL(System.getProperty("wtool.url") + "pic/" + statusId).openStream().readAllBytes();
	}

	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; !condition.getAsBoolean(); i++) {
			// The check runs every 50 ms and gives up when i reaches 201, after about ten seconds.
			if (i > 200) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(50);
		}
	}

	/** 等待显示中的窗口里出现满足条件的组件 */
	public static <T extends Component> T find(Class<T> type, Predicate<T> test) throws InterruptedException {
		Object[] found = new Object[1];
		waitFor(() -> {
			for (Window window : Window.getWindows()) {
				// Hidden windows are skipped, and found is overwritten for each window, so a match
				// is returned only from the window that produced it.
				found[0] = window.isShowing() ? search(window, type, test) : null;
				if (found[0] != null) {
					return true;
				}
			}
			return false;
		});
		return type.cast(found[0]);
	}

	/**
	 * A depth-first search that returns the first match in pre-order, or null; the predicate only
	 * ever sees instances of type.
	 */
	public static <T> T search(Component c, Class<T> type, Predicate<T> test) {
		if (type.isInstance(c) && test.test(type.cast(c))) {
			return type.cast(c);
		}
		for (Component child : c instanceof Container ? ((Container) c).getComponents() : new Component[0]) {
			T t = search(child, type, test);
			if (t != null) {
				return t;
			}
		}
		return null;
	}

	/** 在事件线程上执行，不等待（可能打开模态框） */
	public static void later(Runnable action) {
		SwingUtilities.invokeLater(action);
	}

	/** 单击（程序用 MouseListener 处理的点击） */
	public static void click(Component c) {
		// Posted to the event queue as one left click at (2, 2), so mouseClicked handlers run.
		later(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 2, 2, 1, false, MouseEvent.BUTTON1)));
	}

	/** 回答显示中的提示框（input 不为 null 时作为输入），返回它的提示文字 */
	public static String answer(String input) throws Exception {
		JOptionPane pane = find(JOptionPane.class, p -> true);
		String message = String.valueOf(pane.getMessage());
		SwingUtilities.invokeAndWait(() -> {
			if (input != null) {
				pane.setInputValue(input);
			}
			// Setting the value closes the dialog like pressing OK; the input is set first so that
			// an input dialog returns it.
			pane.setValue(JOptionPane.OK_OPTION);
		});
		waitFor(() -> !pane.isShowing());
		return message;
	}
}
