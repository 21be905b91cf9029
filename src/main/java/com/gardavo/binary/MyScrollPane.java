/*
 * Scroll pane for a WeiboPanel that calls the panel's addList when the vertical bar reaches its
 * bottom, unless the panel reports it is loading. The default constructor finds the panel through
 * the field set by setViewportView; the other constructor uses its argument directly.
 */
package com.gardavo.binary;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

public class MyScrollPane extends JScrollPane {
	private static final long serialVersionUID = -4740514460083277432L;

	private WeiboPanel weiboPanel;
	
	/**
	 * 默认构造方法
	 */
	public MyScrollPane() {
		this.setBounds(0, 0, 480, 450);
		this.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		// Each unit step of the bar moves 25 pixels.
		this.verticalScrollBar.setUnitIncrement(25);
		// 监听移动到滚动条底部自动加载更多
		this.verticalScrollBar.addAdjustmentListener(
				new AdjustmentListener() {
					@Override
					public void adjustmentValueChanged(AdjustmentEvent event) {
						// Largest value the bar can reach; e.g. maximum 2000 and visible 450 give
						// 1550. Value 0 is excluded, so a view shorter than the viewport, where
						// the bottom is also 0, does not trigger loading.
						int bottomValue = getVerticalScrollBar().getMaximum() - getVerticalScrollBar().getVisibleAmount();
						if (event.getValue() != 0 && event.getValue() == bottomValue && weiboPanel != null && !weiboPanel.isLoading()) {
							weiboPanel.addList();
						}
					}
				}
		);
	}
	
	/**
	 * 构造方法
	 * @param view
	 */
	public MyScrollPane(WeiboPanel view) {
		super(view);
		this.setBounds(0, 0, 480, 450);
		this.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		this.verticalScrollBar.setUnitIncrement(25);
		// 监听移动到滚动条底部自动加载更多
		this.verticalScrollBar.addAdjustmentListener(
				new AdjustmentListener() {
					@Override
					public void adjustmentValueChanged(AdjustmentEvent event) {
						int bottomValue = getVerticalScrollBar().getMaximum() - getVerticalScrollBar().getVisibleAmount();
						// Uses the captured view, so weiboPanel stays null here unless
						// setViewportView is also called.
						if (event.getValue() != 0 && event.getValue() == bottomValue && !view.isLoading()) {
							view.addList();
						}
					}
				}
		);
	}
	
	/**
	 * An overload, not an override: only calls with a WeiboPanel-typed argument reach it and set
	 * the field the default constructor's listener needs.
	 */
	public void setViewportView(WeiboPanel view) {
		super.setViewportView(view);
		this.weiboPanel = view;
	}
}
