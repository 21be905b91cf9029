/*
 * Computes one estimated figure for the current user on a background thread and writes it into
 * figureButton as text. Which figure is chosen by the AnalysisType given to the constructor.
 * Secondary fans are estimated from a sample of up to 100 followers. Reply and repost totals are
 * estimated from the user's latest 100 posts. After any branch, including an early return on a
 * service error, run re-enables the home panel's index buttons.
 */
package com.mirorio.analysis;

import com.mirorio.main.HomePanel;
import com.mirorio.main.Main;

import javax.swing.JButton;
import javax.swing.JComponent;

import weibo4j.Friendships;
import weibo4j.Timeline;
import weibo4j.Users;
import weibo4j.model.WeiboException;
import weibo4j.org.json.JSONArray;
import weibo4j.org.json.JSONException;
import weibo4j.org.json.JSONObject;

//该样式中统计二级粉丝，评论，转发
public class AnalysisIndex extends Thread {
	
	//一级索引按钮，二级数据button
	private JComponent indexButton = null;
	private JComponent figureButton = null;
	
	private AnalysisType analysisType = null;
	
	private HomePanel homePanel;
	
	public AnalysisIndex(HomePanel homePanel,JComponent indexButton, JComponent figureButton, AnalysisType analysisType){
		this.homePanel = homePanel;
		this.indexButton = indexButton;
		this.figureButton = figureButton;
		this.analysisType = analysisType;
	}
	
	@Override
	public void run() {
		// No Runnable was passed to this thread, so Thread.run does nothing here.
		super.run();
		switch (analysisType) {
		case secondaryFans:
			secondaryFans();
			break;
		case reply:
			reply();
			break;
		case repost:
			repost();
			break;
		case active:
			active();
			break;
		case transmissibility:
			transmissibility();
			break;
		default:
			break;
		}
		// This call is reached after every case, including failed calls and the empty cases, so
		// the buttons are never left disabled.
		homePanel.enableIndexButtons();
	}
	
	//统计二级粉丝数
	public void secondaryFans() {
		Friendships friendships = new Friendships();
		String[] followers = null;
		int follower = Main.getUser().getFollowersCount();
		String parm = "";
		try {
			// Fetches up to 100 follower ids starting at cursor 0; the estimate below scales this
			// sample up to the full follower count.
			followers = friendships.getFollowersIdsById(Main.getUser().getId(), 100, 0);
		} catch (WeiboException e) {
			e.printStackTrace();
			return;
		}
		// The ids are joined with a trailing comma, e.g. "11,22,33,".
		for (String string : followers) {
			parm += string + ",";
		}
		Users users = new Users();
		JSONArray jsonArray = null;
		try {
			jsonArray = users.getUserCount(parm);
		} catch (WeiboException e) {
			e.printStackTrace();
			return;
		}
		JSONObject jsonObject = null;
		int count = 0;
		int size = jsonArray.length();
		// An entry that fails to parse adds nothing to count but is still included in size, which
		// lowers the average.
		for (int i = 0; i < size; i++) {
			try {
				jsonObject = jsonArray.getJSONObject(i);
				count += jsonObject.getInt("followers_count");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// The estimate is total followers × the mean follower count of the sample. For example,
		// 1000 followers and a sample of 100 with 5000 followers in total give 1000 / 100 × 5000 =
		// 50000. An empty sample gives Infinity × 0 = NaN, which casts to 0.
		follower = (int) ((float) follower / size * count);
		JButton jButton = (JButton) figureButton;
		jButton.setText(follower + "");
	}

	//回复次数
	public void reply() {
		postCount(AnalysisType.reply);
	}
	
	//转发次数
	public void repost() {
		postCount(AnalysisType.repost);
	}
	//获取某一用户回复或转发次数
	public void postCount(AnalysisType analysisType) {
		Timeline timeline = new Timeline();
		String ids = null;
		float post = Main.getUser().getStatusesCount();
		try {
			ids = timeline.getUserTimelineIdsByUid(Main.getUser().getId(), 100);
		} catch (WeiboException e) {
			e.printStackTrace();
			return;
		}
		// Turns a JSON array literal such as ["1","2"] into the plain list 1,2 that getPostCount
		// expects.
		ids = ids.replace("\"", "").replace("[", "").replace("]", "");
		JSONArray jsonArray = null;
		try {
			jsonArray = timeline.getPostCount(ids);
		} catch (WeiboException e) {
			e.printStackTrace();
			return;
		}
		JSONObject jsonObject = null;
		int count = 0;
		int size = jsonArray.length();
		for (int i = 0; i < size; i++) {
			try {
				jsonObject = jsonArray.getJSONObject(i);
				if (analysisType == AnalysisType.reply) {
					count += jsonObject.getInt("comments");
				} else {
					count += jsonObject.getInt("reposts");
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// The estimate is total statuses × the mean comments or reposts per sampled post. For
		// example, 500 statuses and 100 posts with 300 comments in total give 500 / 100 × 300 =
		// 1500. An empty result gives NaN, which casts to 0.
		post = post / size * count;
		JButton jButton = (JButton) figureButton;
		jButton.setText((int) post + "");
	}

	//最近活跃时间
	public void active() {

	}

	//微博传播力
	public void transmissibility() {

	}
	public JComponent getIndexButton() {
		return indexButton;
	}

	public void setIndexButton(JComponent indexButton) {
		this.indexButton = indexButton;
	}

	public JComponent getFigureButton() {
		return figureButton;
	}

	public void setFigureButton(JComponent figureButton) {
		this.figureButton = figureButton;
	}

	public AnalysisType getAnalysisType() {
		return analysisType;
	}

	public void setAnalysisType(AnalysisType analysisType) {
		this.analysisType = analysisType;
	}

	public HomePanel getHomePanel() {
		return homePanel;
	}

	public void setHomePanel(HomePanel homePanel) {
		this.homePanel = homePanel;
	}
	
}
