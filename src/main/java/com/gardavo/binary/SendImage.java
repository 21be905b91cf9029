/*
 * A window that posts text plus one picture: the choose button stores the picked file in image,
 * and the confirm button calls send, which checks both inputs, uploads them, and closes the window
 * only on success.
 */
package com.gardavo.binary;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.filechooser.FileNameExtensionFilter;

import weibo4j.Timeline;
import weibo4j.http.ImageItem;
import weibo4j.model.WeiboException;

/**
 * 发图：输入文字，选择图片后发布
 */
public class SendImage extends JFrame {
	private static final long serialVersionUID = -3349870612245017716L;

	private JTextArea textArea = new JTextArea();
	private JLabel imageLabel = new JLabel("未选择图片");
	// 选择的图片
	private File image;

	public SendImage() {
		this.setTitle("发图");
		this.setLayout(new BorderLayout());
		this.setSize(500, 200);
		// Centred on the main window kept by Oauth2Code; while that is still null, Swing centres
		// it on the screen.
		this.setLocationRelativeTo(Oauth2Code.getMainDialog());
		this.setResizable(false);
		this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

		textArea.setLineWrap(true);
		this.add(new JScrollPane(textArea), BorderLayout.CENTER);

		JPanel downPanel = new JPanel(new FlowLayout());
		downPanel.add(imageLabel);
		JButton choose = new JButton("选择图片");
		choose.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				JFileChooser fileChooser = new JFileChooser();
				// The filter goes by file extension, ignoring letter case, and keeps folders
				// visible for navigation.
				fileChooser.setFileFilter(new FileNameExtensionFilter("图片", "jpg", "jpeg", "png", "gif"));
				if (fileChooser.showOpenDialog(SendImage.this) == JFileChooser.APPROVE_OPTION) {
					// Replaces any earlier choice; cancelling the chooser keeps the previous one.
					image = fileChooser.getSelectedFile();
					imageLabel.setText(image.getName());
				}
			}
		});
		downPanel.add(choose);
		JButton submit = new JButton("确定");
		submit.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				send();
			}
		});
		downPanel.add(submit);
		this.add(downPanel, BorderLayout.SOUTH);

		this.setVisible(true);
	}

	/**
	 * 发布带图片的微博，文字先做 URL 编码
	 */
	private void send() {
		String content = textArea.getText();
		// Only an exactly empty text is rejected; text of whitespace alone passes through.
		if (content.equals("")) {
			JOptionPane.showMessageDialog(null, "内容不能为空！", "错误", JOptionPane.ERROR_MESSAGE);
			return;
		}
		if (image == null) {
			JOptionPane.showMessageDialog(null, "请选择图片！", "错误", JOptionPane.ERROR_MESSAGE);
			return;
		}
		boolean isSuccess = false;
		try {
			// The text is URL-encoded as UTF-8, e.g. "a b" is sent as "a+b", and the whole image
			// file is read into memory; any non-null result counts as success.
			isSuccess = new Timeline().UploadStatus(URLEncoder.encode(content, "utf-8"),
					new ImageItem(Files.readAllBytes(image.toPath()))) != null;
		} catch (WeiboException | IOException e) {
			// A failed read or request is only printed, leaving isSuccess false, so the error
			// dialog shows and the window stays open for another try.
			e.printStackTrace();
		}
		if (isSuccess) {
			JOptionPane.showMessageDialog(null, "操作成功！");
			this.dispose();
		} else {
			JOptionPane.showMessageDialog(null, "操作失败，请稍后再试！", "错误", JOptionPane.ERROR_MESSAGE);
		}
	}
}
