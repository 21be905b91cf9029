/*
 * Builds one selectable entry in a status list. A fixed-size panel with absolute layout is added
 * to the given layered pane. It holds a hidden label with the status id, a tick-icon label and a
 * read-only text pane with the status text. Clicking the text pane toggles the tick, which is
 * found by its child position, and hovering over or pressing the panel changes its border. Every
 * component goes on the inner panel, not on this instance.
 */
package com.mirorio.batch;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.SoftBevelBorder;

import weibo4j.model.Status;

/**
 * 展示一条微博信息
 */
public class OneStatusInfo extends JPanel {

	private static final long serialVersionUID = 5350131486914932456L;

	public OneStatusInfo(JLayeredPane thisPane, Status status) {
	/*
	 * 创建微博列表中的一个微博子项
	 */
		JPanel selectPanel = new JPanel(); // 创建微博子项的底板
		selectPanel.setBackground(new Color(230, 230, 250));
		selectPanel.setPreferredSize(new Dimension(352, 106));
		thisPane.add(selectPanel);
		// With a null layout every child needs setBounds, and children keep the order they are
		// added: id label 0, tick label 1, text pane 2, which the click handler below depends on.
		selectPanel.setLayout(null);
		
		JLabel idLabel = new JLabel(""); // 创建微博ID标签，初始化为不可见
		idLabel.setVisible(false);
		idLabel.setBounds(91, 10, 54, 15);
		selectPanel.add(idLabel);

		JLabel tickLabel = new JLabel(""); // 微博子项挂载被选中标志点
		tickLabel.setBounds(6, 6, 49, 52);
		selectPanel.add(tickLabel);
		tickLabel.setIcon(new ImageIcon("images/tick.png"));
		
		JTextPane textPane = new JTextPane(); // 创建微博内容显示空间
		textPane.setEditable(false);
		textPane.setBounds(4, 4, 344, 98);
		selectPanel.add(textPane);
		
		// A repost shows its own text followed by the original text in brackets, e.g.
		// "nice[original post]".
		Status reStatus = status.getRetweetedStatus();
		if (reStatus != null) {
			textPane.setText(status.getText() + "[" + reStatus.getText() + "]");
		} else {
			textPane.setText(status.getText());
		}
		
		idLabel.setText(status.getId());

	/*
	 * 微博子项选中事件
	 */
		textPane.addMouseListener(new MouseAdapter() { // 内容空间鼠标单击事件

					@Override
					public void mouseClicked(MouseEvent e) {
						// The source is the text pane, so its parent is the entry panel and child
						// 1 is the tick label; reordering the adds above breaks this cast.
						JComponent subPanel = (JComponent) e.getSource();
						JComponent userPanel = (JComponent) subPanel.getParent();
						JLabel tick = (JLabel) userPanel.getComponent(1);

						if (tick.isVisible()) {
							tick.setVisible(false);
						} else {
							tick.setVisible(true);
						}

					}
				});

		selectPanel.addMouseListener(new MouseAdapter() { // 微博子项区域鼠标事件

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
		
		textPane.setFocusable(false);
	}
}
