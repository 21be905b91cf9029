/*
 * Starts the whole program through Main.main and answers its token prompt through Gui. A wrong or
 * blank token must leave no config.dat and no new main window, while the seed token opens a
 * HomePanel window and saves config.dat. The file is deleted before each test and after all of
 * them, so each run begins at the prompt.
 */
package com.mirorio.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import javax.swing.JFrame;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.gardavo.binary.Oauth2Code;
import com.mirorio.Gui;

public class MainTest {
	static File config = new File("config.dat");

	@BeforeAll
	static void start() throws Exception {
		Gui.start(false);
	}

	@AfterAll
	static void stop() {
		config.delete();
	}

	@BeforeEach
	void noConfig() {
		config.delete();
	}

	/** 在另一线程启动程序并回答授权码提示 */
	static Thread startWith(String token) throws Exception {
		// Main.main runs on a separate thread so that this thread can answer the prompt it opens.
		Thread main = new Thread(() -> Main.main(new String[0]));
		main.start();
		assertEquals("请输入授权码", Gui.answer(token));
		return main;
	}

	@Test
	void wrongOrEmptyTokenOpensNothing() throws Exception {
		JFrame before = Oauth2Code.getMainDialog();
		Thread main = startWith("wrong-token");
		assertTrue(Gui.answer(null).startsWith("授权失败"));
		main.join();
		// A single space is expected to count as an empty token.
		main = startWith(" ");
		assertEquals("授权码不能为空！", Gui.answer(null));
		main.join();
		assertFalse(config.exists());
		assertSame(before, Oauth2Code.getMainDialog());
	}

	@Test
	void seedTokenOpensTheWindowAndIsSaved() throws Exception {
		startWith(Gui.TOKEN).join();
		JFrame frame = Oauth2Code.getMainDialog();
		assertTrue(frame.isShowing());
		assertTrue(frame.getContentPane() instanceof HomePanel);
		assertSame(Oauth2Code.getUser(), Main.getUser());
		assertEquals("小明", Main.getUser().getScreenName());
		assertTrue(config.exists());
		// 再次启动不再询问
		Main.main(new String[0]);
		// The Main.main call above ran on the test thread and returned without any answer, so no
		// prompt is expected once config.dat exists, and a new main window replaces the first one.
		assertNotSame(frame, Oauth2Code.getMainDialog());
	}
}
