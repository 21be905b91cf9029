/*
 * The main content pane, laid out with absolute positions. Personal info and the scrolling
 * timeline sit on the left; a column of statistic buttons with their result buttons sits on the
 * right, with analysis and batch buttons below. Every button sends its text as the action command
 * to actionPerformed, which starts an AnalysisIndex thread, opens an analysis window, or builds a
 * batch list in a new window.
 */
package com.mirorio.main;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import com.gardavo.binary.MyScrollPane;
import com.gardavo.binary.PersonalInform;
import com.gardavo.binary.WeiboPanel;
import com.mirorio.analysis.AnalysisFrame;
import com.mirorio.analysis.AnalysisIndex;
import com.mirorio.analysis.AnalysisType;
import com.mirorio.batch.OneStatusInfo;
import com.mirorio.batch.OneUserInfo;
import com.mirorio.common.Joptionpanel;
import com.mirorio.common.MyPanel;

import weibo4j.Friendships;
import weibo4j.Timeline;
import weibo4j.Users;
import weibo4j.model.Status;
import weibo4j.model.User;
import weibo4j.model.WeiboException;

/**
 * 主窗口：左边个人信息与微博列表，右边统计指标、分析与批量操作
 */
public class HomePanel extends MyPanel implements ActionListener {

	private static final long serialVersionUID = 6310728911436286012L;

	// 指标行：指标按钮的文字与统计类型
	private static final String[] INDEX_NAMES = { "二级粉丝", "回复", "转发" };
	/**
	 * Parallel to INDEX_NAMES: entry i gives the type for the button with text i, so both arrays
	 * must keep the same length and order.
	 */
	private static final AnalysisType[] INDEX_TYPES = { AnalysisType.secondaryFans, AnalysisType.reply, AnalysisType.repost };

	private User user;
	// 指标按钮与显示数据的按钮
	private JButton[] indexButtons = new JButton[INDEX_NAMES.length];
	private JButton[] figureButtons = new JButton[INDEX_NAMES.length];

	public HomePanel(User user) {
		super("images/background.png", true);
		this.user = user;
		// With no layout manager, every child needs explicit bounds, either set here or by the
		// child itself.
		setLayout(null);

		PersonalInform personalInform = new PersonalInform(user);
		personalInform.setBounds(0, 0, 480, 100);
		add(personalInform);
		MyScrollPane scrollPane = new MyScrollPane(new WeiboPanel(personalInform));
		scrollPane.setLocation(0, 100);
		add(scrollPane);

		for (int i = 0; i < INDEX_NAMES.length; i++) {
			// Rows are 45 pixels apart starting at y=20, e.g. the third pair sits at y=110; each
			// figure button starts out showing "--".
			indexButtons[i] = addButton(INDEX_NAMES[i], 500, 20 + i * 45);
			figureButtons[i] = addButton("--", 640, 20 + i * 45);
		}
		addButton("回复分析", 500, 160);
		addButton("转发分析", 640, 160);
		addButton("最近活跃", 500, 205);
		addButton("传播力", 640, 205);
		addButton("批量微博", 500, 250);
		addButton("批量粉丝", 640, 250);
	}

	private JButton addButton(String text, int x, int y) {
		JButton button = new JButton(text);
		button.setBounds(x, y, 130, 35);
		button.addActionListener(this);
		add(button);
		return button;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		String command = e.getActionCommand();
		// A statistic button is found by its text, and its index selects the matching figure
		// button and analysis type.
		for (int i = 0; i < INDEX_NAMES.length; i++) {
			if (INDEX_NAMES[i].equals(command)) {
				// 统计期间指标按钮不可用，统计结束后由 enableIndexButtons() 恢复
				for (JButton button : indexButtons) {
					button.setEnabled(false);
				}
				new AnalysisIndex(this, indexButtons[i], figureButtons[i], INDEX_TYPES[i]).start();
				return;
			}
		}
		try {
			if (command.equals("回复分析")) {
				new AnalysisFrame(AnalysisType.reply);
			} else if (command.equals("转发分析")) {
				new AnalysisFrame(AnalysisType.repost);
			} else if (command.equals("最近活跃") || command.equals("传播力")) {
				Joptionpanel.funcIng();
			} else if (command.equals("批量微博")) {
				JLayeredPane pane = new JLayeredPane();
				// Up to 100 of the user's statuses are fetched here on the event thread before the
				// window opens.
				for (Status status : new Timeline().getUserTimelineByUid(user.getId(), 100)) {
					new OneStatusInfo(pane, status);
				}
				showBatch(command, pane, 2);
			} else if (command.equals("批量粉丝")) {
				JLayeredPane pane = new JLayeredPane();
				Users users = new Users();
				// One more showUserById request follows for each of up to 100 follower ids.
				for (String id : new Friendships().getFollowersIdsById(user.getId(), 100, 0)) {
					new OneUserInfo(pane, users.showUserById(id));
				}
				showBatch(command, pane, 5);
			}
		} catch (WeiboException ex) {
			ex.printStackTrace();
			JOptionPane.showMessageDialog(null, "操作失败，请稍后再试！", "错误", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * 在新窗口中显示批量列表
	 */
	private void showBatch(String title, JLayeredPane pane, int columns) {
		// With zero rows, GridLayout adds as many rows as the given column count needs.
		pane.setLayout(new GridLayout(0, columns, 5, 5));
		JFrame frame = new JFrame(title);
		frame.setIconImage(Toolkit.getDefaultToolkit().getImage("images/logo.png"));
		// 放在顶部，列表不被拉伸
		JPanel top = new JPanel(new BorderLayout());
		top.add(pane, BorderLayout.NORTH);
		frame.add(new JScrollPane(top));
		// The two-column status list gets a 740-pixel-wide window, and any other column count gets
		// 620.
		frame.setSize(columns == 2 ? 740 : 620, 500);
		frame.setLocationRelativeTo(this);
		frame.setVisible(true);
	}

	/**
	 * 统计结束，指标按钮恢复可用
	 */
	public void enableIndexButtons() {
		for (JButton button : indexButtons) {
			button.setEnabled(true);
		}
	}
}
