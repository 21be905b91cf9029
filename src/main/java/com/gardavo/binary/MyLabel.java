/*
 * A blue, hand-cursor label that, when clicked, opens what its exact text names: the status
 * dialog, the image sender, or a reload of the timeline.
 */
package com.gardavo.binary;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;

/**
 * 可点击的文字：发微博、发图、刷新
 */
public class MyLabel extends JLabel {
	private static final long serialVersionUID = -1856233412981657130L;

	public MyLabel(final String text) {
		super(text);
		this.setFont(new Font("微软雅黑", Font.PLAIN, 14));
		this.setForeground(Color.blue);
		this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		// 所在面板不使用布局，自己设置大小
		this.setSize(getPreferredSize());
		this.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Matching is on the exact constructor text, so "刷新 " needs its trailing space;
				// any other text makes the click do nothing.
				if (text.equals(MyDialog.UPDATE_STATUS)) {
					new MyDialog(MyDialog.UPDATE_STATUS);
				} else if (text.equals("发图")) {
					new SendImage();
				} else if (text.equals("刷新 ")) {
					WeiboPanel.refresh();
				}
			}
		});
	}
}
