/*
 * A background job that looks up a user by nickname, fetches the ids of their latest count
 * statuses, then fetches each status's comment or repost count and draws a bar chart with one bar
 * per status id. The loading panel is shown while it works, and the chart is placed into the
 * frame's chart panel on the event thread.
 */
package com.mirorio.analysis;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;

import weibo4j.Timeline;
import weibo4j.Users;
import weibo4j.model.User;
import weibo4j.model.WeiboException;
import weibo4j.org.json.JSONArray;
import weibo4j.org.json.JSONObject;

/**
 * 统计某用户最新若干条微博各自的回复数或转发数，画成柱状图放进分析窗口
 */
public class AnalysisLogic extends Thread {

	private AnalysisFrame frame;
	private String nickname;
	private String count;

	public AnalysisLogic(AnalysisFrame frame, String nickname, String count) {
		this.frame = frame;
		this.nickname = nickname;
		this.count = count;
	}

	@Override
	public void run() {
		frame.getLoadPanel().setVisible(true);
		// The frame's analysis type picks both the JSON field read, "comments" or "reposts", and
		// the word used in the title and series name.
		boolean reply = frame.getAnalysisType() == AnalysisType.reply;
		String name = reply ? "回复" : "转发";
		DefaultCategoryDataset dataset = new DefaultCategoryDataset();
		User user = null;
		try {
			user = new Users().showUserByScreenName(nickname);
			Timeline timeline = new Timeline();
			String ids = timeline.getUserTimelineIdsByUid(user.getId(), Integer.parseInt(count));
			// The id list comes back as JSON text, so quotes and brackets are stripped to a comma
			// list, e.g. ["3008","3004"] becomes 3008,3004.
			JSONArray counts = timeline.getPostCount(ids.replace("\"", "").replace("[", "").replace("]", ""));
			for (int i = 0; i < counts.length(); i++) {
				JSONObject post = counts.getJSONObject(i);
				dataset.addValue(post.getInt(reply ? "comments" : "reposts"), name, post.getString("id"));
			}
		} catch (WeiboException e) {
			// Any WeiboException, from the user lookup or from the count requests, is reported
			// through userNotExist and no chart is drawn.
			e.printStackTrace();
			frame.getLoadPanel().setVisible(false);
			frame.userNotExist();
			return;
		}
		JFreeChart chart = ChartFactory.createBarChart(user.getScreenName() + " 的微博" + name + "数", "微博", name + "数",
				dataset, PlotOrientation.VERTICAL, false, true, false);
		final ChartPanel chartPanel = new ChartPanel(chart);
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				JPanel panel = frame.getChartPanel();
				// Bounds are set by hand so the chart fills the panel at its current size; the old
				// chart is removed first, so the panel holds just one component.
				chartPanel.setBounds(0, 0, panel.getWidth(), panel.getHeight());
				panel.removeAll();
				panel.add(chartPanel);
				panel.revalidate();
				panel.repaint();
				frame.getLoadPanel().setVisible(false);
			}
		});
	}
}
