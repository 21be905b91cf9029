/*
 * Panel that paints an image file as its background, either stretched to the panel's current size
 * or drawn at its natural size from the top-left corner.
 */
package com.mirorio.common;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * 使用此类使Panel 显示背景图片
 */
public class MyPanel extends JPanel {
	private String bgPath;
	private Boolean stretch=false;
	private static final long serialVersionUID = -363978960668557785L;
	public MyPanel(String imagepath, Boolean stretch) {
		this.stretch=stretch;
		this.bgPath=imagepath;
	}
	@Override
	protected void paintComponent(Graphics g) {
		ImageIcon icon=new ImageIcon(bgPath);
		Image image=icon.getImage();
		// The image is reloaded on every repaint, and stretch is unboxed here, so passing null to
		// the constructor makes painting throw a NullPointerException.
		if (stretch) {
			g.drawImage(image, 0, 0, getWidth(), getHeight(), icon.getImageObserver());
		}else {
			g.drawImage(image, 0, 0, icon.getIconWidth(), icon.getIconHeight(), icon.getImageObserver());
		}
	}
}
