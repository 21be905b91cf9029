/*
 * Drives one shared HomePanel, built for Main.getUser() after Gui.start(true), through its index,
 * batch and unfinished buttons, and checks figures and lists against the stub's seed data. figure
 * and batch click on the event thread through Gui.later and then poll with Gui.waitFor until the
 * result appears.
 */
package com.mirorio.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.mirorio.Gui;

import weibo4j.http.HttpClient;

public class HomePanelTest {
	static HomePanel panel;

	@BeforeAll
	static void start() throws Exception {
		Gui.start(true);
		panel = new HomePanel(Main.getUser());
	}

	static JButton button(String text) {
		return Gui.search(panel, JButton.class, b -> b.getText().equals(text));
	}

	/** 点击指标按钮，等统计结束（enableIndexButtons），返回数据按钮上的数字 */
	static String figure(String index) throws Exception {
		JButton indexButton = button(index);
		// The figure button is taken to be the component directly after the index button in the
		// panel's z-order.
		JButton figureButton = (JButton) panel.getComponent(panel.getComponentZOrder(indexButton) + 1);
		Gui.later(indexButton::doClick);
		// The wait ends only when the text has left "--" and the index button is enabled again, so
		// a half-finished count is never read.
		Gui.waitFor(() -> !figureButton.getText().equals("--") && indexButton.isEnabled());
		return figureButton.getText();
	}

	@Test
	void indexFiguresFollowTheSeedData() throws Exception {
		// 粉丝 3 × 抽样粉丝的粉丝数 (3+2+1) ÷ 抽样数 3
		assertEquals("6", figure("二级粉丝"));
		// 微博 3 × 评论数 (2+1+1) ÷ 3；转发数 (1+1+0)
		assertEquals("4", figure("回复"));
		assertEquals("2", figure("转发"));
	}

	@Test
	void indexButtonsComeBackWhenTheApiFails() throws Exception {
		// 授权码失效：取粉丝或微博失败，数字不变，指标按钮恢复可用
		HttpClient.setToken("expired-token");
		// The stub HttpClient keeps the token in a static field, so every API object now sends the
		// expired token and the stub answers 400 to every /2/ request. The finally block restores
		// the seed token for the other tests.
		try {
			for (String index : new String[] { "二级粉丝", "回复" }) {
				JButton indexButton = button(index);
				JButton figureButton = (JButton) panel.getComponent(panel.getComponentZOrder(indexButton) + 1);
				String before = figureButton.getText();
				// invokeAndWait returns only after doClick has run, so the wait below cannot pass
				// on the enabled state from before the click.
				SwingUtilities.invokeAndWait(indexButton::doClick);
				Gui.waitFor(indexButton::isEnabled);
				assertEquals(before, figureButton.getText());
			}
		} finally {
			HttpClient.setToken(Gui.TOKEN);
		}
	}

	/** 点击批量按钮，返回新窗口中列表的各项 */
	static Component[] batch(String text) throws Exception {
		Gui.later(button(text)::doClick);
		JFrame frame = Gui.find(JFrame.class, f -> f.getTitle().equals(text));
		return Gui.search(frame, JLayeredPane.class, p -> p.getLayout() instanceof GridLayout).getComponents();
	}

	@Test
	void batchListsShowTheSeedItems() throws Exception {
		Component[] statuses = batch("批量微博");
		assertEquals(3, statuses.length);
		JTextPane text = Gui.search(statuses[2], JTextPane.class, t -> true);
		assertEquals("今天天气不错，出去走走。", text.getText());
		Component tick = ((Container) statuses[2]).getComponent(1);
		Gui.click(text);
		Gui.waitFor(() -> !tick.isVisible());

		Component[] followers = batch("批量粉丝");
		List<String> names = new ArrayList<String>();
		for (Component follower : followers) {
			JLabel avatar = (JLabel) ((Container) follower).getComponent(1);
			// The avatar label is polled until its icon is 100 pixels wide, the size the stub
			// serves for avatar_large.
			Gui.waitFor(() -> avatar.getIcon().getIconWidth() == 100);
			names.add(((JLabel) ((Container) follower).getComponent(2)).getText());
		}
		assertEquals(List.of("小红", "阿强", "丽丽"), names);
	}

	@Test
	void unfinishedFiguresSayTheyAreComing() throws Exception {
		Gui.later(button("最近活跃")::doClick);
		assertTrue(Gui.answer(null).startsWith("改功能正在开发中"));
	}
}
