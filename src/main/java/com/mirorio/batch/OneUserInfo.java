/*
 * Builds one selectable entry in a user list. A fixed-size panel added to the given layered pane
 * holds a tick icon, an avatar label and a name label below it. Clicking the panel toggles the
 * tick, and hovering over or pressing it changes the border. A background thread replaces the
 * loading animation with the image at the user's large-avatar URL. Components go on the inner
 * panel rather than on this instance.
 */
package com.mirorio.batch;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.SoftBevelBorder;

import weibo4j.model.User;

/**
 * 展示一个用户信息
 */
public class OneUserInfo extends JPanel {

	private static final long serialVersionUID = -7829303695840839624L;

	public OneUserInfo(JLayeredPane thisPane, final User user) {
	/*
	 * 创建用户列表中的一个用户子项
	 */
		final JPanel selectPanel = new JPanel(); // 创建用户子项的底板
		selectPanel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				JComponent panel = (JComponent) e.getSource();
				// The tick label is the first child added, so it is child 0; it shares its
				// top-left corner (6, 6) with the avatar label added after it.
				JLabel tick = (JLabel) panel.getComponent(0);

				if (tick.isVisible()) {
					tick.setVisible(false);
				} else {
					tick.setVisible(true);
				}

			}
		});
		
		selectPanel.addMouseListener(new MouseAdapter() { // 用户子项区域鼠标事件

					@Override
					public void mouseEntered(MouseEvent e) {
						JPanel subPanel = (JPanel) e.getSource();
						subPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED,
								null, null));

						super.mouseEntered(e);
					}

					@Override
					public void mouseExited(MouseEvent e) {
						JPanel subPanel = (JPanel) e.getSource();
						subPanel.setBorder(null);

						super.mouseExited(e);
					}

					@Override
					public void mousePressed(MouseEvent e) {
						JPanel subPanel = (JPanel) e.getSource();
						subPanel.setBorder(new SoftBevelBorder(
								BevelBorder.LOWERED, null, null, null, null));

						super.mousePressed(e);
					}

					@Override
					public void mouseReleased(MouseEvent e) {
						JPanel subPanel = (JPanel) e.getSource();
						subPanel.setBorder(null);

						super.mouseReleased(e);
					}

				});
		selectPanel.setBackground(new Color(230, 230, 250));
		// 112 by 150 leaves room for the 100-pixel avatar and the 24-pixel name row that starts at
		// y 116 and ends at 140.
		selectPanel.setPreferredSize(new Dimension(112, 150));
		thisPane.add(selectPanel);
		selectPanel.setLayout(null);

		JLabel tickLabel = new JLabel(""); // 用户子项挂载被选中标志点
		tickLabel.setBounds(6, 6, 49, 52);
		selectPanel.add(tickLabel);
		tickLabel.setIcon(new ImageIcon("images/tick.png"));
		final JLabel imageLabel = new JLabel(""); // 头像标签
		imageLabel.setBackground(new Color(248, 248, 255));
		imageLabel.setBounds(6, 6, 100, 100);
		selectPanel.add(imageLabel);

		final JLabel nameLabel = new JLabel("加载中.....");
		nameLabel.setHorizontalAlignment(SwingConstants.CENTER);
		nameLabel.setBounds(6, 116, 110, 24); // 头像下方文字标签
		selectPanel.add(nameLabel);

		// The loading animation stays until the thread below sets the avatar; a malformed avatar
		// URL leaves it in place and only prints the stack trace.
		imageLabel.setIcon(new ImageIcon("images/loading.gif"));
		new Thread(){
			@Override
			public void run() {
				try {
					imageLabel.setIcon(new ImageIcon(new URL(user.getAvatarLargeURL())));
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}
			}
		}.start();
		
		nameLabel.setText(user.getName());
		invalidate();

	}

}
