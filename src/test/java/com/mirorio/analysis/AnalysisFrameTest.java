/*
 * Tests of the analysis window against the stub server after a seeded login. They cover bar values
 * per status for replies and reposts, a query for another nickname, an unknown nickname, the
 * selection limit, and sharing and saving the chart as JPEG.
 */
package com.mirorio.analysis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.jfree.chart.ChartPanel;
import org.jfree.data.category.CategoryDataset;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.mirorio.Gui;

import weibo4j.Timeline;
import weibo4j.model.Status;

public class AnalysisFrameTest {

	@BeforeAll
	static void start() throws Exception {
		Gui.start(true);
	}

	/** 打开分析窗口，等图表画好 */
	static AnalysisFrame open(AnalysisType type) throws Exception {
		AnalysisFrame[] frame = new AnalysisFrame[1];
		// The frame is built on the event thread. Joining its analysis thread, then waiting for
		// one chart component and a hidden loading panel, ensures the event-thread update has also
		// run.
		SwingUtilities.invokeAndWait(() -> frame[0] = new AnalysisFrame(type));
		frame[0].analysisLogic.join();
		Gui.waitFor(() -> frame[0].getChartPanel().getComponentCount() == 1 && !frame[0].getLoadPanel().isVisible());
		return frame[0];
	}

	static CategoryDataset data(AnalysisFrame frame) {
		return ((ChartPanel) frame.getChartPanel().getComponent(0)).getChart().getCategoryPlot().getDataset();
	}

	static void press(AnalysisFrame frame, String text) {
		Gui.later(Gui.search(frame, JButton.class, b -> b.getText().equals(text))::doClick);
	}

	@Test
	void chartsCountRepliesAndRepostsStatusByStatus() throws Exception {
		CategoryDataset replies = data(open(AnalysisType.reply));
		// Each bar's column key is a status id, and its value is that status's comment count.
		assertEquals(List.of(1.0, 1.0, 2.0), List.of(replies.getValue("回复", "3008"), replies.getValue("回复", "3004"), replies.getValue("回复", "3001")));
		AnalysisFrame frame = open(AnalysisType.repost);
		CategoryDataset reposts = data(frame);
		assertEquals(List.of(0.0, 1.0, 1.0), List.of(reposts.getValue("转发", "3008"), reposts.getValue("转发", "3004"), reposts.getValue("转发", "3001")));

		// 另一个昵称，按查询
		SwingUtilities.invokeAndWait(() -> frame.getNickname().setText("小红"));
		press(frame, "查询");
		// Waits for the new chart's five statuses, keyed in the order their ids came back.
		Gui.waitFor(() -> data(frame).getColumnCount() == 5);
		assertEquals(List.of("3013", "3011", "3009", "3005", "3002"), data(frame).getColumnKeys());
	}

	@Test
	void unknownNicknameAndTheTwoHundredLimit() throws Exception {
		AnalysisFrame frame = open(AnalysisType.reply);
		SwingUtilities.invokeAndWait(() -> frame.getNickname().setText("无名氏"));
		press(frame, "查询");
		// An unknown nickname leads to a notice and hides the loading panel again.
		assertTrue(Gui.answer(null).startsWith("你查询的用户不存在"));
		assertFalse(frame.getLoadPanel().isVisible());

		// Picking 400 brings up a notice about a higher tier, and the choice falls back to 200.
		Gui.later(() -> frame.getNumSelect().setSelectedItem("400"));
		assertTrue(Gui.answer(null).contains("专业版"));
		assertEquals("200", frame.getNumSelect().getSelectedItem());
	}

	@Test
	void shareAndSaveTheChart(@TempDir File dir) throws Exception {
		AnalysisFrame frame = open(AnalysisType.reply);
		press(frame, "分享");
		Gui.answer("看看我的图");
		assertEquals("吼吼,分享成功!!", Gui.answer(null));
		Status status = new Timeline().getUserTimelineByUid("1001", 1).get(0);
		// The shared status keeps the entered text followed by " [", and its picture is a JPEG,
		// whose second byte is 0xD8.
		assertTrue(status.getText().startsWith("看看我的图 ["));
		byte[] jpeg = Gui.picture(status.getId());
		assertEquals((byte) 0xD8, jpeg[1]);

		press(frame, "保存");
		JFileChooser chooser = Gui.find(JFileChooser.class, c -> true);
		// The filter accepts ".JPG" in upper case and folders, and rejects other extensions.
		assertTrue(chooser.getFileFilter().accept(new File("chart.JPG")) && chooser.getFileFilter().accept(dir));
		assertFalse(chooser.getFileFilter().accept(new File("chart.png")));
		SwingUtilities.invokeAndWait(() -> {
			chooser.setSelectedFile(new File(dir, "chart"));
			chooser.approveSelection();
		});
		assertEquals("哦耶，图片保存成功", Gui.answer(null));
		File[] saved = dir.listFiles();
		// The saved file name is the chosen name plus an underscore, digits and ".jpg".
		assertTrue(saved[0].getName().matches("chart_\\d+\\.jpg"));
		assertEquals((byte) 0xD8, Files.readAllBytes(saved[0].toPath())[1]);
	}
}
