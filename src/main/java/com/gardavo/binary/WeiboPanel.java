/*
 * Shows the home timeline as a vertical list of panels, one per status with its comments below.
 * addList fetches the next page of COUNT statuses, with their comments and head images, on a
 * background thread, then appends them on the event thread. The loading flag and the
 * PersonalInform indicator stay set in between. refresh clears the most recently constructed panel
 * and starts again from page one.
 */
package com.gardavo.binary;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import weibo4j.Comments;
import weibo4j.Timeline;
import weibo4j.model.Comment;
import weibo4j.model.Status;
import weibo4j.model.WeiboException;

/**
 * 首页微博列表，每条微博下显示它的评论，点击评论可以回复
 */
public class WeiboPanel extends JPanel {
	private static final long serialVersionUID = 2950137861052094418L;

	// 每页微博条数
	private static final int COUNT = 8;

	// 当前的微博列表，供刷新使用
	private static WeiboPanel current;

	private PersonalInform personalInform;
	// 已加载的页数
	private int page = 0;
	/**
	 * Written on the event thread and read from other threads, hence volatile; true from the start
	 * of addList until its items have been added.
	 */
	private volatile boolean loading = false;

	public WeiboPanel(PersonalInform personalInform) {
		this.personalInform = personalInform;
		this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		this.setBackground(Color.white);
		current = this;
		addList();
	}

	/**
	 * 清空列表，重新加载第一页
	 */
	public static void refresh() {
		// Works on current, the panel constructed last, so one must exist before this is called;
		// resetting page makes addList request page 1.
		current.removeAll();
		current.page = 0;
		current.addList();
	}

	public boolean isLoading() {
		return loading;
	}

	/**
	 * 在后台线程加载下一页，加载完成后加入列表
	 */
	public void addList() {
		loading = true;
		personalInform.setLoading(true);
		// next is fixed before the thread starts, so page changes only on the event thread; e.g.
		// after two loaded pages this asks for page 3 of 8 statuses.
		final int next = page + 1;
		new Thread() {
			@Override
			public void run() {
				final List<JPanel> items = new ArrayList<JPanel>();
				try {
					// getItem also fetches each status's comments and head images, so all network
					// work in this loop stays off the event thread.
					for (Status status : new Timeline().getHomeTimeline(next, COUNT)) {
						items.add(getItem(status));
					}
				} catch (WeiboException e) {
					e.printStackTrace();
				}
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						// 没有新微博时页数不变
						if (!items.isEmpty()) {
							page = next;
						}
						for (JPanel item : items) {
							add(item);
						}
						revalidate();
						repaint();
						loading = false;
						personalInform.setLoading(false);
					}
				});
			}
		}.start();
	}

	/**
	 * 一条微博：作者、内容、被转发的内容，以及评论
	 */
	private JPanel getItem(Status status) throws WeiboException {
		JPanel item = new JPanel(new BorderLayout());
		item.setBackground(Color.white);
		item.setAlignmentX(LEFT_ALIGNMENT);
		item.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.lightGray));
		UserHeadImg userHead = new UserHeadImg(status.getUser());
		userHead.setVerticalAlignment(SwingConstants.TOP);
		userHead.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 0));
		item.add(userHead, BorderLayout.WEST);
		JPanel content = new JPanel();
		content.setLayout(new BoxLayout(content, BoxLayout.Y_AXIS));
		content.setOpaque(false);
		item.add(content, BorderLayout.CENTER);

		// The fixed div width makes the HTML label wrap at 340 pixels; a repost's author and text
		// follow on a grey line.
		StringBuilder text = new StringBuilder("<html><div style='width:340px'><b>")
				.append(status.getUser().getName()).append("</b>：").append(status.getText());
		Status reStatus = status.getRetweetedStatus();
		if (reStatus != null) {
			text.append("<br><font color=gray>//@").append(reStatus.getUser().getName()).append("：")
					.append(reStatus.getText()).append("</font>");
		}
		JLabel statusLabel = new JLabel(text.toString());
		statusLabel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		content.add(statusLabel);

		// One request per status fetches its comments; a failure here throws out of getItem and
		// ends the page loop in addList.
		for (final Comment comment : new Comments().getCommentById(status.getId())) {
			JLabel commentLabel = new JLabel(new StringBuilder("<html><div style='width:310px'><font color=blue>")
					.append(comment.getUser().getName()).append("：</font>").append(comment.getText()).toString());
			commentLabel.setBorder(BorderFactory.createEmptyBorder(0, 25, 5, 5));
			commentLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			// 点击评论进行回复
			commentLabel.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					new MyDialog(MyDialog.REPLY_COMMENT, comment);
				}
			});
			content.add(commentLabel);
		}
		return item;
	}
}
