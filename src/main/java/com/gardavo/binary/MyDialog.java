/*
 * Shows a modal 500x200 input dialog that either posts a new status or replies to a given comment,
 * depending on the type string passed to a constructor. Each constructor stores its arguments and
 * then calls init. init builds the text area, the scroll pane and the bottom panel in that order,
 * then shows the dialog. A document listener keeps the remaining-character label in step with the
 * text. The confirm button sends the text through update or reply according to type, reports the
 * outcome in a message box and disposes the dialog.
 */
package com.gardavo.binary;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import weibo4j.Comments;
import weibo4j.Timeline;
import weibo4j.model.Comment;
import weibo4j.model.WeiboException;

public class MyDialog extends JDialog {
	private static final long serialVersionUID = 4129242658816167905L;

	/**
	 * These type values are compared with equals in initTextArea, getDownPanel and the submit
	 * handler; any other string gives a dialog with no image button whose submit always reports
	 * failure.
	 */
	public static final String UPDATE_STATUS = "发微博";
	public static final String REPLY_COMMENT = "回复评论";
	
	private static final String SEND_IMAGE = "发图";
	private static final String ENSURE = "确定";
	
	// 文本框
	private JTextArea textArea;
	// 提示语
	private JLabel tip;
	
	// 弹出框类别
	private String type;
	
	// 要回复的评论
	private Comment replyComment;
	
	/**
	 * 回复评论
	 * @param type
	 * @param replyComment
	 */
	public MyDialog(String type, Comment replyComment) {
		this.setTitle(type);
		// Both fields must be set before init runs, since initTextArea and getDownPanel read them.
		this.replyComment = replyComment;
		this.type = type;
		init();
	}
	
	/**
	 * 发微博
	 * @param type
	 */
	public MyDialog(String type) {
		// replyComment stays null here, so this constructor must not be given REPLY_COMMENT, or
		// initTextArea dereferences null.
		this.setTitle(type);
		this.type = type;
		init();
	}
	
	/**
	 * 初始化dialog
	 */
	private void init() {
		// Default modality makes the setVisible call at the end of init block until the dialog
		// closes, so the constructor does not return before then.
		setModalityType(MyDialog.DEFAULT_MODALITY_TYPE);
		
		// 使用边界布局
		setLayout(new BorderLayout());
		setSize(500, 200);
		
		// 居中显示
		setLocationRelativeTo(Oauth2Code.getMainDialog());
        setResizable(false);
        // 释放资源
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        
        // 最多可输入140个字
        tip = new JLabel("(你还可输入140个字。)");
        
        // Must run before getScrollPane, which wraps the textArea created here, and after tip
        // exists, because the listener's updateTip writes to tip.
        initTextArea();
        
        // 把滚动面板加入窗口
		this.add(getScrollPane(), BorderLayout.CENTER);
        // 把下方的面板加入窗口
        this.add(getDownPanel(), BorderLayout.SOUTH);
        
        // 显示对话框
		this.setVisible(true);
	}
	
	/**
	 * 初始化文本框
	 */
	private void initTextArea() {
		textArea = new JTextArea();
		// 换行有效
		textArea.setLineWrap(true);
		// 按单词边界换行
		textArea.setWrapStyleWord(true);
		// 监听文本变化
		textArea.getDocument().addDocumentListener(new DocumentListener() {
			
			@Override
			public void changedUpdate(DocumentEvent arg0) {
				updateTip();
			}
			
			@Override
			public void insertUpdate(DocumentEvent arg0) {
				updateTip();
			}
			
			@Override
			public void removeUpdate(DocumentEvent arg0) {
				updateTip();
			}
		});
		
		// For a reply, prefills an @mention of the comment author and puts the caret after it so
		// typing continues there; the prefix counts toward the remaining characters.
		if (type.equals(REPLY_COMMENT)) {
			String text = new StringBuilder("回复@")
					.append(replyComment.getUser().getName()).append(":").toString();
			textArea.setText(text);
			textArea.setCaretPosition(text.length());
		}
	}
	
	/**
	 * 获取带有滚动条的面板
	 * @return
	 */
	private JScrollPane getScrollPane() {
		JScrollPane jsp = new JScrollPane(textArea);
		jsp.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		jsp.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		
		return jsp;
	}
	
	/**
	 * 初始化下方面板
	 * @return
	 */
	private JPanel getDownPanel() {
		// 流式布局，居中对齐，元素之间距离默认水平和垂直都为5
        JPanel downPanel = new JPanel(new FlowLayout());
        
        // 设置字体
        tip.setFont(new Font("微软雅黑", Font.PLAIN, 14));
        downPanel.add(tip);
       
        // 添加一个发图按钮
        if (type.equals(UPDATE_STATUS)) {
	        // Only the status dialog gets this button; clicking it opens a SendImage window and
	        // disposes this dialog without sending the typed text.
	        JButton sendPic = new JButton(SEND_IMAGE);
	        sendPic.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					SendImage sendImage = new SendImage();
	                // 使这个框关闭
					MyDialog.this.dispose();
					// 将发图框置于最前
					sendImage.toFront();
					
				}
			});
	        downPanel.add(sendPic);
        }

        JButton submit = new JButton(ENSURE);
        submit.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Only an exactly empty string is rejected; whitespace-only text is sent.
				// Returning early leaves the dialog open for editing.
				String content = textArea.getText();
				// 文本不能为空
				if (content.equals("")) {
					JOptionPane.showMessageDialog(null, "内容不能为空！", "错误", JOptionPane.ERROR_MESSAGE);
					return;
				}
				
				boolean isSuccess = false;
				
				// If type matches neither constant, isSuccess stays false and the failure message
				// is shown.
				if (type.equals(REPLY_COMMENT)) {
					isSuccess = reply(content);
				} else if (type.equals(UPDATE_STATUS)) {
					isSuccess = update(content);
				}
				
				if (isSuccess) {
					JOptionPane.showMessageDialog(null, "操作成功！");
				} else {
					JOptionPane.showMessageDialog(null, "操作失败，请稍后再试！", "错误", JOptionPane.ERROR_MESSAGE);
				}
				
				// 关闭
				MyDialog.this.dispose();
			}
		});
        downPanel.add(submit);
        
        return downPanel;
	}
	
	/**
	 * 计算剩余可输入文字
	 */
	private void updateTip() {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				// Counts the UTF-16 chars of the whole text, prefix included; e.g. 150 chars gives
				// -10, which is shown as is. It runs through invokeLater, so the label changes
				// after the document event has finished.
				int num = 140 - textArea.getText().length();
				tip.setText(new StringBuilder("(你还可输入").append(num).append("个字。)").toString());
				tip.validate();
			}
		});
	}
	
	/**
	 * 发送微博
	 * @param content
	 */
	private boolean update(String content) {
		Timeline tl = new Timeline();
		try {
			// A non-null result from UpdateStatus counts as success; a WeiboException is printed
			// and treated as failure.
			if (tl.UpdateStatus(content) != null) {
				return true;
			}
		} catch (WeiboException e) {
			e.printStackTrace();
		}
		
		return false;
	}
	
	/**
	 * 发送回复信息
	 * 
	 * @param content
	 */
	private boolean reply(String content) {
		Comments cm = new Comments();
		Comment result = null;
		
		try {
			// Replies using the comment's id string and the id of its status; on exception result
			// stays null and false is returned.
			result = cm.replyComment(replyComment.getIdstr(), replyComment.getStatus().getId(), content);
		} catch (WeiboException e) {
			e.printStackTrace();
		}
		
		// 释放要回复的评论
		replyComment = null;
		if (result != null)
			return true;

		return false;
	}
}
