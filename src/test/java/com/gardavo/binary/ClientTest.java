/*
 * End-to-end tests of the client against the stub server, starting from Main with no saved config
 * so that the token prompt gets answered. The timeline test is ordered first because later tests
 * post new statuses that change page one. The other tests share the same windows and server state,
 * and they find components by type and text through Gui.
 */
package com.gardavo.binary;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.MethodOrderer;

import com.mirorio.Gui;
import com.mirorio.main.Main;

import weibo4j.Comments;
import weibo4j.Timeline;
import weibo4j.Users;
import weibo4j.model.Comment;
import weibo4j.model.Status;

/**
 * 客户端：个人信息、首页微博、发微博、回复评论、发图、刷新，从程序的启动开始
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
public class ClientTest {
	static WeiboPanel weiboPanel;

	@BeforeAll
	static void start() throws Exception {
		Gui.start(false);
		// Deleting the config makes Main prompt for the token instead of reusing a stored one.
		new File("config.dat").delete();
		// Main runs on its own thread because the token dialog blocks until Gui.answer fills it.
		new Thread(() -> Main.main(new String[0])).start();
		Gui.answer(Gui.TOKEN);
		weiboPanel = Gui.find(WeiboPanel.class, p -> true);
	}

	@AfterAll
	static void stop() {
		new File("config.dat").delete();
	}

	static String text(Component item) {
		// The status label is the one carrying the bold author tag, which comment labels lack.
		return Gui.search(item, JLabel.class, l -> l.getText().contains("</b>")).getText();
	}

	static void waitLoaded(int items) throws InterruptedException {
		// Waits until no page is loading and exactly items statuses are shown, failing after Gui's
		// timeout.
		Gui.waitFor(() -> !weiboPanel.isLoading() && weiboPanel.getComponentCount() == items);
	}

	/** 填写文字并按确定（发微博框用鼠标监听，发图框用动作监听） */
	static void submit(Container window, String text) throws Exception {
		JTextArea area = Gui.search(window, JTextArea.class, t -> true);
		SwingUtilities.invokeAndWait(() -> area.setText(text));
		JButton ensure = Gui.search(window, JButton.class, b -> b.getText().equals("确定"));
		Gui.later(window instanceof SendImage ? ensure::doClick : () -> Gui.click(ensure));
	}

	@Test
	@Order(1)
	void timelineShowsStatusesAndCommentsAndPagesOnScroll() throws Exception {
		// The first page holds COUNT, that is 8, statuses; the newest comes first and the eighth
		// is a repost.
		waitLoaded(8);
		assertTrue(text(weiboPanel.getComponent(0)).contains("小红</b>：晚安。"));
		assertTrue(text(weiboPanel.getComponent(7)).contains("//@小明：读完了一本好书。"));
		MyScrollPane scrollPane = (MyScrollPane) SwingUtilities.getAncestorOfClass(MyScrollPane.class, weiboPanel);
		// Scrolling to the bottom loads the next page; the stub holds 4 more statuses, giving 12.
		Gui.later(() -> scrollPane.getVerticalScrollBar().setValue(scrollPane.getVerticalScrollBar().getMaximum()));
		waitLoaded(12);
		Component last = weiboPanel.getComponent(11);
		assertTrue(text(last).contains("今天天气不错"));
		assertTrue(Gui.search(last, JLabel.class, l -> l.getText().contains("阿强：</font>一起去")) != null);
	}

	@Test
	void profileAndControlsOnlyForTheSignedInUser() throws Exception {
		PersonalInform mine = Gui.find(PersonalInform.class, p -> true);
		// The location, follower count and 50-pixel head image come from the signed-in user's stub
		// data.
		assertTrue(Gui.search(mine, JLabel.class, l -> l.getText().equals("北京 海淀")) != null);
		assertTrue(Gui.search(mine, JLabel.class, l -> l.getText().equals("粉丝 3")) != null);
		assertEquals(50, Gui.search(mine, UserHeadImg.class, l -> true).getIcon().getIconWidth());
		assertTrue(Gui.search(mine, MyLabel.class, l -> l.getText().equals("刷新 ")) != null);
		// A different user's profile shows no clickable labels such as refresh.
		PersonalInform other = new PersonalInform(new Users().showUserById("1002"));
		assertTrue(Gui.search(other, JLabel.class, l -> l.getText().equals("女 ")) != null);
		assertNull(Gui.search(other, MyLabel.class, l -> true));
	}

	@Test
	void postStatusThenRefresh() throws Exception {
		Gui.click(Gui.find(MyLabel.class, l -> l.getText().equals("发微博")));
		MyDialog dialog = Gui.find(MyDialog.class, d -> true);
		// An empty text is refused with a prompt, and the dialog stays open for the second try.
		submit(dialog, "");
		assertEquals("内容不能为空！", Gui.answer(null));
		submit(dialog, "你好，世界");
		assertEquals("操作成功！", Gui.answer(null));
		// The new status is now first in the signed-in user's timeline, and after the refresh it
		// heads the list.
		assertEquals("你好，世界", new Timeline().getUserTimelineByUid("1001", 1).get(0).getText());

		Gui.click(Gui.find(MyLabel.class, l -> l.getText().equals("刷新 ")));
		Gui.waitFor(() -> !weiboPanel.isLoading() && weiboPanel.getComponentCount() > 0
				&& text(weiboPanel.getComponent(0)).contains("你好，世界"));
	}

	@Test
	void replyToAComment() throws Exception {
		Gui.click(Gui.find(JLabel.class, l -> String.valueOf(l.getText()).contains("什么电影？")));
		MyDialog dialog = Gui.find(MyDialog.class, d -> true);
		JTextArea area = Gui.search(dialog, JTextArea.class, t -> true);
		// The reply dialog opens prefilled with a reply prefix naming the comment's author.
		assertEquals("回复@丽丽:", area.getText());
		submit(dialog, area.getText() + "明天见");
		assertEquals("操作成功！", Gui.answer(null));
		List<Comment> comments = new Comments().getCommentById("3008");
		// The reply is appended last to the comments of status 3008 and is authored by the
		// signed-in user.
		assertEquals("回复@丽丽:明天见", comments.get(comments.size() - 1).getText());
		assertEquals("小明", comments.get(comments.size() - 1).getUser().getName());
	}

	@Test
	void sendImageFromTheLabelAndFromTheDialog() throws Exception {
		Gui.click(Gui.find(MyLabel.class, l -> l.getText().equals("发图")));
		SendImage sendImage = Gui.find(SendImage.class, s -> true);
		// Text with a space and a percent sign checks that the URL-encoded text is stored
		// unchanged; without a picture, the send is refused first.
		submit(sendImage, "一张图 100%");
		assertEquals("请选择图片！", Gui.answer(null));
		File picture = new File("images/logo.png");
		Gui.later(Gui.search(sendImage, JButton.class, b -> b.getText().equals("选择图片"))::doClick);
		JFileChooser chooser = Gui.find(JFileChooser.class, c -> true);
		// Selecting and approving on the event thread closes the chooser as if the user had picked
		// the file.
		SwingUtilities.invokeAndWait(() -> {
			chooser.setSelectedFile(picture.getAbsoluteFile());
			chooser.approveSelection();
		});
		submit(sendImage, "一张图 100%");
		assertEquals("操作成功！", Gui.answer(null));
		Status status = new Timeline().getUserTimelineByUid("1001", 1).get(0);
		assertEquals("一张图 100%", status.getText());
		assertArrayEquals(Files.readAllBytes(picture.toPath()), Gui.picture(status.getId()));

		// 发微博框的发图按钮：关闭自己，打开发图框
		Gui.click(Gui.find(MyLabel.class, l -> l.getText().equals("发微博")));
		MyDialog dialog = Gui.find(MyDialog.class, d -> true);
		Gui.click(Gui.search(dialog, JButton.class, b -> b.getText().equals("发图")));
		// A second SendImage appears; the first one was disposed after its successful send.
		Gui.find(SendImage.class, s -> s != sendImage);
		Gui.waitFor(() -> !dialog.isDisplayable());
		assertFalse(sendImage.isDisplayable());
	}
}
