/*
 * Builds a white Swing panel showing a weibo4j user's profile: avatar, name, location, gender, and
 * counts of follows, fans and posts. The constructor drops the layout manager and calls init,
 * which places every component by hand. Later labels use the preferred widths of earlier ones for
 * their x positions. For the user equal to Oauth2Code.getUser(), init also adds a shared loading
 * indicator and three action labels. setLoading toggles that indicator.
 */
package com.gardavo.binary;

import java.awt.Color;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import weibo4j.model.User;

public class PersonalInform extends JPanel {

	private static final long serialVersionUID = -9114776723837074171L;

	private static final String LOADING = "images/loading.gif";
	/**
	 * One static label shared by all panels; adding it to a new panel detaches it from any earlier
	 * one, since a Swing component has only one parent.
	 */
	private static final JLabel LOADING_LABEL = new JLabel(new ImageIcon(LOADING));

	public PersonalInform (User user){
		
		// With a null layout each child needs an explicit size and location, which getLabel
		// supplies.
		this.setLayout(null);
		this.setBackground(Color.white);
		init(user);
	}
	
	public void init(User user) {
		UserHeadImg userHead = new UserHeadImg(user);
		userHead.setLocation(8, 80 - 72);
		userHead.setHorizontalAlignment(SwingConstants.LEFT);
		add(userHead);

		add(getLabel(user.getName(), 70, 8));
		JLabel locationLabel = getLabel(user.getLocation(), 14, 72, 30);
		add(locationLabel);
		int locLabelWidth = (int)locationLabel.getPreferredSize().getWidth();
		String gender = getGender(user.getGender());
		// Location starts at x 72, so 80 plus its width leaves an 8 pixel gap; a 40 pixel location
		// puts gender at x 120.
		add(getLabel(gender, 80 + locLabelWidth, 30));

		int locX = 8;
		JLabel friendsLabel = getLabel("关注 " + Integer.toString(user.getFriendsCount()), locX, 70);
		add(friendsLabel);
		// Each count label starts 15 pixels past the previous label's preferred width; the
		// compound assignment narrows the double sum back to int.
		locX += (friendsLabel.getPreferredSize().getWidth() + 15);
		JLabel followersLabel = getLabel("粉丝 " + Integer.toString(user.getFollowersCount()), locX, 70);
		add(followersLabel);
		locX += (followersLabel.getPreferredSize().getWidth() + 15);
		JLabel statusLabel = getLabel("微博 " + String.valueOf(user.getStatusesCount()), locX, 70);
		add(statusLabel);

		if (user.equals(Oauth2Code.getUser())) {
			LOADING_LABEL.setSize(LOADING_LABEL.getPreferredSize());
			LOADING_LABEL.setLocation(430, 20);
			add(LOADING_LABEL);
			
			MyLabel refreshLabel = new MyLabel("刷新 ");
			refreshLabel.setLocation(440, 70);
			add(refreshLabel);

			MyLabel update = new MyLabel("发微博");
			update.setLocation(380, 70);
			add(update);
			
			MyLabel sendImage = new MyLabel("发图");
			sendImage.setLocation(330, 70);
			add(sendImage);
		}

		// Components are added after construction has begun, so layout and painting are refreshed
		// here.
		this.validate();
		this.repaint();
	}
	
	private JLabel getLabel(String name, int fontSize, int locX, int locY) {
		JLabel label = new JLabel(name);
		label.setFont(new Font("微软雅黑", Font.PLAIN, fontSize));
		label.setSize(label.getPreferredSize());
		label.setLocation(locX, locY);
		
		return label;
	}
	
	private JLabel getLabel(String name, int locX, int locY) {
		return getLabel(name, 14, locX, locY);
	}
	
	private String getGender(String gender) {
		String temp ="";
		// Codes other than "f" and "m" yield an empty label.
		if (gender.equals("f")) {
			temp="女 ";
		}else if (gender.equals("m")) {
			temp="男 ";
		}
		
		return temp;
	}
	
	public void setLoading(boolean flag) {
		LOADING_LABEL.setVisible(flag);
	}
}
