/*
 * Builds a fixed-position window in which the user enters a nickname and a record count, runs an
 * AnalysisLogic thread for those inputs, and then shares or saves the resulting chart. The window
 * stacks a loading panel and a chart panel over the same area above a row of inputs and buttons. A
 * first query starts from inside the constructor, using the current user's screen name and "100".
 * The search button and the Enter key each start another query with the current inputs. The share
 * and save buttons read the chart from the first child of chartPanel and render it as an 800x500
 * JPEG.
 */
package com.mirorio.analysis;

import com.mirorio.main.Main;

import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileSystemView;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.ChartUtilities;

import weibo4j.Timeline;
import weibo4j.http.ImageItem;
import weibo4j.model.WeiboException;

public class AnalysisFrame extends JFrame {

	private static final long serialVersionUID = -6399190857427207151L;
	
	private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private AnalysisType analysisType = null;
	private  JTextField nickname = null;
	private JComboBox numSelect = null;
	private JPanel chartPanel = null;
	private JPanel loadPanel = null;
	
	/**
	 * Points at the query thread started last; a new query replaces the reference but does not
	 * stop or join the earlier thread.
	 */
	AnalysisLogic analysisLogic = null;

	public AnalysisFrame(AnalysisType type) {
		// 设置桌面上程序的图标
		this.setIconImage(Toolkit.getDefaultToolkit().getImage("images/logo.png"));
		// 不可改变大小
		this.setResizable(false);
		this.analysisType = type;
		// With a null layout every component keeps exactly the bounds set on it, so any size
		// change means editing these coordinates by hand.
		getContentPane().setLayout(null);

		JPanel panel = new JPanel();
		panel.setBounds(0, 0, 884, 611);
		getContentPane().add(panel);
		panel.setLayout(null);

		JButton share = new JButton("分享");
		share.setBounds(746, 499, 93, 39);
		panel.add(share);

		JButton save = new JButton("保存");
		save.setBounds(643, 499, 93, 39);
		panel.add(save);

		JButton search = new JButton("查询");
		search.setBounds(540, 499, 93, 39);
		panel.add(search);

		// 加载条
		loadPanel = new JPanel();
		// Occupies the same 850x489 rectangle as chartPanel, which is added next, so the two
		// panels overlap completely.
		loadPanel.setBounds(0, 0, 850, 489);
		panel.add(loadPanel);
		loadPanel.setLayout(null);
		JLabel loadingIconLabel = new JLabel("");
		loadingIconLabel.setIcon(new ImageIcon("images/loading.gif"));
		loadingIconLabel.setBounds(368, 161, 91, 83);
		loadPanel.add(loadingIconLabel);
		JLabel loadingTextLabel = new JLabel("正在加载和计算数据.....");
		loadingTextLabel.setBounds(345, 248, 174, 15);
		loadPanel.add(loadingTextLabel);

		this.chartPanel = new JPanel();
		chartPanel.setBounds(0, 0, 850, 489);
		panel.add(chartPanel);
		chartPanel.setLayout(null);
		this.setBounds(100, 100, 900, 650);
		this.setVisible(true);

		numSelect = new JComboBox<String>();
		numSelect.setBounds(395, 499, 93, 39);
		panel.add(numSelect);

		// Only the string values matter here: the item listener parses them with Integer.valueOf,
		// and AnalysisLogic receives them as text.
		numSelect.addItem("100");
		numSelect.addItem("200");
		numSelect.addItem("400");
		numSelect.addItem("600");
		numSelect.addItem("800");
		numSelect.addItem("1000");

		numSelect.setSelectedItem("100");

		nickname = new JTextField();
		nickname.setFont(new Font("宋体", Font.PLAIN, 18));
		nickname.setBounds(89, 499, 211, 39);
		panel.add(nickname);
		nickname.setColumns(10);

		JLabel nicknameLabel = new JLabel("昵称");
		nicknameLabel.setFont(new Font("宋体", Font.PLAIN, 18));
		nicknameLabel.setBounds(40, 499, 39, 39);
		panel.add(nicknameLabel);

		JLabel countLabel = new JLabel("记录条数");
		countLabel.setFont(new Font("宋体", Font.PLAIN, 18));
		countLabel.setBounds(310, 499, 81, 39);
		panel.add(countLabel);
		// The nickname is prefilled before the first query is created, so that query uses the
		// logged-in user's screen name rather than an empty field.
		nickname.setText(Main.getUser().getScreenName());
		this.analysisLogic = new AnalysisLogic(this, nickname.getText(), numSelect.getSelectedItem()
				.toString());
		analysisLogic.start();
		
		//下拉框选择处理
		numSelect.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					int value = Integer.valueOf(e.getItem().toString());
					if (value > 200 ) {
						numSelect.setSelectedItem("200");
						JOptionPane.showMessageDialog(null,"当前版本无法选择该选项，只用专业版才可以");
					}
				}
			}
		});
		
		//分享按钮处理
		share.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				// Requires the chart to be the first child of chartPanel; does nothing before it is drawn.
				if (chartPanel.getComponentCount() == 0) {
					return;
				}
				// The cast assumes the only child is a ChartPanel; any other component at index 0
				// throws ClassCastException here.
				ChartPanel mypanel = (ChartPanel) chartPanel.getComponent(0);
				ByteArrayOutputStream baoStream = new ByteArrayOutputStream();

				try {
					// The JPEG is rendered into memory at quality 1.0 so its bytes can be attached
					// to the post without a temporary file.
					ChartUtilities.writeChartAsJPEG(baoStream, 1.0f, mypanel.getChart(), 800, 500);
				} catch (IOException e) {
					e.printStackTrace();
				}
				// 发微博的部分
				Timeline timeline = new Timeline();
				// Null means the dialog was cancelled and nothing is posted; empty input falls back
				// to the default text.
				String statusTxt = JOptionPane.showInputDialog(AnalysisFrame.this, "输入要发布的内容", "发布内容", JOptionPane.QUESTION_MESSAGE);
				System.out.println("input:" + statusTxt);
				if(statusTxt != null ){
					if("".equals(statusTxt) ){
						statusTxt = "赶紧来看看我的数据吧。";
					}
					try {
						// The text is percent-encoded before it is posted; for example, "hi there"
						// becomes "hi+there".
						statusTxt = URLEncoder.encode(statusTxt, "utf-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					//图片发布
					try {
						// Posted text is the encoded input followed by " [yyyy-MM-dd HH:mm:ss by
						// gardavo]", with the chart JPEG attached.
						timeline.UploadStatus(statusTxt + " [" + formatter.format(new Date()) + " by gardavo]",new ImageItem(baoStream.toByteArray()));
						JOptionPane.showMessageDialog(AnalysisFrame.this, "吼吼,分享成功!!");
					} catch (WeiboException e) {
						e.printStackTrace();
						JOptionPane.showMessageDialog(AnalysisFrame.this, "分享失败，请检查网络~~");
					}
					
				}
			}
		});
		//保存处理
		save.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (chartPanel.getComponentCount() == 0) {
					return;
				}
				// The chooser opens on the home directory and accepts files only; the chosen path
				// is used only as a prefix for a new file.
				JFileChooser fileChooser = new JFileChooser();
				FileSystemView fsv = FileSystemView.getFileSystemView();
				System.out.println(fsv.getHomeDirectory()); // 得到桌面路径
				fileChooser.setCurrentDirectory(fsv.getHomeDirectory());
				fileChooser.setDialogTitle("请选择要上传的文件...");
				fileChooser.setApproveButtonText("确定");
				fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
				fileChooser.setFileFilter(new SaveFileFilter());
				int result = fileChooser.showOpenDialog(AnalysisFrame.this);
				if (result == JFileChooser.APPROVE_OPTION) {
					String path = fileChooser.getSelectedFile().getPath();
					System.out.println("path: " + path);
					ChartPanel mypanel = (ChartPanel) chartPanel.getComponent(0);
					try {
						// The current time in milliseconds is appended so that each save writes a
						// new file. For example, choosing ".../chart" at millisecond 12345 writes
						// ".../chart_12345.jpg".
						ChartUtilities.saveChartAsJPEG(new File(path+"_"+Calendar.getInstance().getTimeInMillis()+".jpg"), 1.0f, mypanel.getChart(), 800, 500);
						JOptionPane.showMessageDialog(AnalysisFrame.this, "哦耶，图片保存成功");
					} catch (IOException e1) {
						e1.printStackTrace();
						JOptionPane.showMessageDialog(AnalysisFrame.this, "图片保存失败~~");
					}
				}
			}
		});
		//查询分析处理
		search.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				// Each press builds and starts a new thread from the current field and combo
				// values, so several queries can run at once.
				analysisLogic = new AnalysisLogic(AnalysisFrame.this, nickname.getText(), numSelect.getSelectedItem()
						.toString());
				analysisLogic.start();
			}
		});
		//回车键处理
		nickname.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				// Enter in the nickname field does the same thing as the search button. The event
				// is then passed on to the superclass.
				if(e.getKeyCode()==KeyEvent.VK_ENTER){
					analysisLogic = new AnalysisLogic(AnalysisFrame.this, nickname.getText(), numSelect.getSelectedItem()
							.toString());
					analysisLogic.start();
				}
				super.keyPressed(e);
			}
		});
		// 居中显示
		this.setLocationRelativeTo(null);
	}
	
	/**
	 * Shows one dialog that covers both a missing user and a network failure, because the caller
	 * does not tell them apart.
	 */
	public void userNotExist(){
		JOptionPane.showMessageDialog(AnalysisFrame.this, "你查询的用户不存在，或者网络异常~~");
	}
	public AnalysisType getAnalysisType() {
		return analysisType;
	}

	public void setAnalysisType(AnalysisType analysisType) {
		this.analysisType = analysisType;
	}

	public JTextField getNickname() {
		return nickname;
	}

	public void setNickname(JTextField nickname) {
		this.nickname = nickname;
	}

	public JComboBox getNumSelect() {
		return numSelect;
	}

	public JPanel getChartPanel() {
		return chartPanel;
	}

	public JPanel getLoadPanel() {
		return loadPanel;
	}
	
}
