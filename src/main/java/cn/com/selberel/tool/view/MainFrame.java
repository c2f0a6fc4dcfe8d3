/*
 * Builds the window of a serial command test tool: a menu bar, a port and baud-rate picker, a
 * command field with a checksum helper, once-or-interval send options and an output pane. Clicking
 * Send disables the send controls, resets the counters, opens a handler through the shared
 * CommConnector and starts a SendCommand thread. That thread sends each comma-separated command,
 * counts valid replies, then re-enables the controls and closes the handler and connector. Stop
 * and Exit set the volatile isStop flag, which the thread polls. Stop also reports the share of
 * sends that got a valid reply.
 */
package cn.com.selberel.tool.view;

import cn.com.selberel.tool.communicate.CommConnector;
import cn.com.selberel.tool.communicate.CommunicateHandler;
import cn.com.selberel.tool.component.AAButton;
import cn.com.selberel.tool.component.AACheckBox;
import cn.com.selberel.tool.component.AAJMenu;
import cn.com.selberel.tool.component.AAJMenuItem;
import cn.com.selberel.tool.component.AALabel;
import cn.com.selberel.tool.component.AAPanel;
import cn.com.selberel.tool.component.AARadioButton;
import cn.com.selberel.tool.component.I18NBundle;
import cn.com.selberel.tool.exception.CommunicateException;
import cn.com.selberel.tool.util.CRCUtil;
import cn.com.selberel.tool.util.CaptureScreen;
import cn.com.selberel.tool.util.CheckSumUtil;

import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

public class MainFrame extends JFrame {

	private static final long serialVersionUID = -3383025242036434390L;
	// variables
	public static volatile boolean isScroll = true; // 测试结果文本框是否自动滚动
	/** 串口通讯 */
	private CommConnector comm = null;
	/** 通信处理器 */
	private CommunicateHandler _handler = null;
	/** 点击停止标识 */
	private volatile boolean isStop;
	/** 当前已发送命令次数 */
	private volatile int sendCount;
	/** 当前已返回命令次数 */
	private volatile int returnCount;

	// frame menu
	/** Test Result 文本框右键菜单 */
	private JPopupMenu popupMenu;

	private JTextField commandText; // 需要发送的命令
	private AACheckBox jCheckBox; // 计算CRC 复选框
	private AAButton checksumButton; // CheckSum 按钮
	private JComboBox jComboBox1; // 可选串口列表
	private JComboBox jComboBox2; // 串口波特率列表
	private JPanel jPanel2; // jPanel2
	private AAPanel jPanel3; // jPanel3
	private AARadioButton jRadioButton1; // 只发送一次
	private AARadioButton jRadioButton2; // 间隔发送
	private JScrollPane jScrollPane1; // 显示结果文本滚动条
	/**
	 * The instance created in initComponents is replaced by the getJSpinner result before layout,
	 * so only that replacement is ever shown.
	 */
	private JSpinner jSpinner1;
	/**
	 * Public and static, so it is reachable without a frame reference; it is read-only for the
	 * user and emptied by the popup's clear item.
	 */
	public static JTextPane jTextPane1; // 显示结果文本框
	// other
	private AALabel lookupLabel; // 可选串口标题
	private AALabel commandLabel; // 需要发送的命令 标题
	private AAButton refreshButton; // 刷新可选串口
	private AAButton sendButton; // 点击发送命令按钮
	private AAButton stopButton; // 点击停止发送命令

	/**
	 * 构造函数
	 */
	public MainFrame() {

		// If the look and feel cannot be set, the stack trace is printed and the default look
		// stays in use.
		try {
			UIManager.setLookAndFeel(new WindowsLookAndFeel());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		SwingUtilities.updateComponentTreeUI(this);
		// Must run before initComponents, because filling the port list calls getDevices, which
		// uses comm.
		comm = CommConnector.getInstance();
		initComponents();
		setTitle("Communication Test Tool");
		setIconImage(Toolkit.getDefaultToolkit().getImage(
				System.getProperty("user.dir") + File.separator + "images"
						+ File.separator + "desk.gif"));
		// Centring comes after initComponents has called pack, so the final window size is already
		// known.
		this.setLocationRelativeTo(null);
		setVisible(true);
	}

	/**
	 * Creates the menus, every control and its listener, then lays them out in jPanel2 and packs
	 * the frame. Menu and control texts are passed as keys such as "message.send".
	 */
	private void initComponents() {
		// menu System
		AAJMenu system = new AAJMenu("message.system");
		AAJMenuItem screen = new AAJMenuItem("message.screen");
		screen.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				CaptureScreen.getCaptureScreen();
			}
		});
		AAJMenuItem close = new AAJMenuItem("message.exit");
		close.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				isStop = true; // a running send ends and closes its port
				MainFrame.this.dispose(); // 关闭应用程序
			}
		});
		system.add(screen);
		system.add(close);
		// menu Language
		AAJMenu language = new AAJMenu("message.language");
		AAJMenuItem chinese = new AAJMenuItem("message.chinese");
		chinese.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				I18NBundle.changeCN();// 切换为中文
			}
		});
		AAJMenuItem english = new AAJMenuItem("message.english");
		english.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				I18NBundle.changeUS();// 切换为英文
			}
		});
		language.add(english);
		language.add(chinese);
		// menu About
		AAJMenu about = new AAJMenu("message.about");
		AAJMenuItem version = new AAJMenuItem("message.version");
		version.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				openURL(System.getProperty("user.dir") + "/help/version"); // 打开版本更新记录文档
			}
		});
		AAJMenuItem help = new AAJMenuItem("message.help");
		help.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				openURL(System.getProperty("user.dir") + "/help/help"); // 打开帮助文档
			}
		});
		about.add(version);
		about.add(help);

		JMenuBar mb = new JMenuBar();
		mb.add(system);
		mb.add(language);
		mb.add(about);
		this.setJMenuBar(mb); // 设置菜单
		// end menu

		jPanel2 = new JPanel();
		lookupLabel = new AALabel();// 可选串口标题
		commandLabel = new AALabel();// 需要发送的命令 标题
		commandText = new JTextField(); // 需要发送的命令
		jCheckBox = new AACheckBox();// 计算CRC 复选框
		checksumButton = new AAButton(); // 计算 checksum
		jPanel3 = new AAPanel(); // jPanel3
		jScrollPane1 = new JScrollPane(); // 显示结果文本滚动条
		jTextPane1 = new JTextPane(); // 显示结果文本框
		jComboBox1 = new JComboBox(); // 可选串口列表
		jComboBox2 = new JComboBox(); // 串口波特率列表
		jRadioButton1 = new AARadioButton(); // 只发送一次
		jRadioButton2 = new AARadioButton(); // 间隔发送
		refreshButton = new AAButton(); // 刷新可选串口
		sendButton = new AAButton(); // 点击发送命令按钮
		stopButton = new AAButton(); // 点击停止发送命令
		jSpinner1 = new JSpinner(); // 可随意设置间隔发送数据的时间间隔

		// Test Result 文本框右键菜单
		popupMenu = new JPopupMenu();
		AAJMenuItem clearItem = new AAJMenuItem("message.clear"); // 清空
		// Declared final because its own listener changes its label.
		final AAJMenuItem scrollItem = new AAJMenuItem("message.stopscr"); // 停止滚动
		popupMenu.add(clearItem);
		popupMenu.add(scrollItem);
		// 清空结果文本框
		clearItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				jTextPane1.setText("");
			}
		});
		// 停止 自动滚动 结果文本框
		scrollItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The label always names the action the next click will perform: "stop scrolling"
				// while scrolling is on, "scrolling" while it is off.
				if (isScroll) {
					isScroll = false;
					scrollItem.setText("message.scrolling");
				} else {
					isScroll = true;
					scrollItem.setText("message.stopscr");
				}

			}
		});

		// Closing the window ends the JVM, while the Exit menu item only disposes the frame after
		// setting isStop.
		setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		refreshButton.setText("message.refresh");
		refreshButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// The search runs on the event thread, so the window does not respond until it
				// returns. The rebuilt model selects its first port, if any, and the baud list is
				// disabled when that port name starts with "USB".
				refreshButton.setEnabled(false);
				jComboBox1.setModel(new DefaultComboBoxModel(getDevices()));
				Object obj = jComboBox1.getSelectedItem();
				if (null != obj) {
					String select = obj.toString();
					if (select.startsWith("USB")) {
						jComboBox2.setEnabled(false);
					} else {
						jComboBox2.setEnabled(true);
					}
				}
				refreshButton.setEnabled(true);
			}
		});

		lookupLabel.setText("message.comport[:]"); // 可选串口标题
		commandLabel.setText("message.command[:]"); // 需要发送的命令 标题
		commandText.setText("QPI");
		commandText.addKeyListener(new KeyListener() {
			@Override
			public void keyPressed(KeyEvent e) {
			}

			@Override
			public void keyReleased(KeyEvent e) {
				// Only letter keys trigger this. The whole text is upper-cased and the caret
				// restored, so typing "q" after "QP" gives "QPQ" with the caret still at 3.
				if (Character.isLetter(e.getKeyChar())) {
					int position = commandText.getCaretPosition();
					commandText.setText(commandText
							.getText().toUpperCase());
					commandText.setCaretPosition(position);
				}
			}

			@Override
			public void keyTyped(KeyEvent e) {
			}
		});

		checksumButton.setText("CheckSum");
		checksumButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				String commandTextV = commandText.getText();

				// With commas, each segment gets its own checksum, and the segments are rejoined
				// with commas after the trailing one is cut. For "A,B" the result is "A" +
				// check(A) + "," + "B" + check(B). split drops trailing empty segments.
				if (commandTextV.indexOf(',') != -1) {
					String[] arr = commandTextV.split(",");
					StringBuffer sb = new StringBuffer();
					for (String str : arr) {
						sb.append(str)
								.append(CheckSumUtil.getValidate(str))
								.append(",");
					}
					String reV = sb.toString();
					commandText
							.setText(reV.substring(0, reV.length() - 1));
					return;
				}

				// Without commas, one checksum is appended to the whole text. Each click appends
				// another one.
				String re = CheckSumUtil.getValidate(commandTextV);
				commandText.setText(commandTextV + re);
			}
		});

		jCheckBox.setText("message.usecrc"); // 计算CRC 复选框

		// The sender thread reads this once, when it starts.
		jCheckBox.setSelected(true);

		jPanel3.setTitle("message.output"); // jPan3 Results
		jPanel3.setLayout(new BorderLayout());
		jTextPane1.setEditable(false);
		jTextPane1.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// isMetaDown is true for the right mouse button, so a right-click opens the popup
				// at the click point.
				if (e.isMetaDown()) {
					triggerEvent(e);
				}
			}
		});
		jScrollPane1.setViewportView(jTextPane1); // 显示结果文本滚动条
		jPanel3.add(jScrollPane1, BorderLayout.CENTER);

		// Fills the initial port list; an empty search leaves no selection.
		jComboBox1.setModel(new DefaultComboBoxModel(getDevices()));
		jComboBox1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent actionEvent) {
				if (jComboBox1.getSelectedItem() != null) {
					String os = jComboBox1.getSelectedItem().toString();
					if (os.startsWith("USB")) {
						jComboBox2.setEnabled(false);
					} else {
						jComboBox2.setEnabled(true);
					}
				}
			}
		});
		// Rates are kept as strings and passed unchanged to connDeviceByName; 2400 is preselected.
		String[] botelv = { "1200", "2400", "4800", "9600", "19200" };
		jComboBox2.setModel(new DefaultComboBoxModel(botelv));
		jComboBox2.setSelectedItem("2400");
		// Starts as "" so that an empty port list still reaches startsWith and leaves the baud
		// list enabled.
		String select = "";
		if (jComboBox1.getSelectedItem() != null) {
			select = jComboBox1.getSelectedItem().toString();
		}
		if (select.startsWith("USB")) {
			jComboBox2.setEnabled(false);
		} else {
			jComboBox2.setEnabled(true);
		}

		// The two radio buttons share no ButtonGroup, so each listener clears the other by hand.
		// Choosing once also disables Stop and the interval spinner.
		jRadioButton1.setText("message.once"); // 只发送一次
		jRadioButton1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				jRadioButton1.setSelected(true);
				jRadioButton2.setSelected(false);
				stopButton.setEnabled(false);
				jSpinner1.setEnabled(false);
			}
		});

		jRadioButton2.setSelected(true);
		jRadioButton2.setText("message.interval"); // 间隔发送
		jRadioButton2.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				jRadioButton1.setSelected(false);
				jRadioButton2.setSelected(true);
				stopButton.setEnabled(true);
				jSpinner1.setEnabled(true);

			}
		});

		// Interval range is 1 to 600, step 1, default 2. The sender multiplies it by 1000 before
		// sleeping, so it counts seconds.
		jSpinner1 = getJSpinner(1, 600, 1, 2);

		sendButton.setText("message.send");
		sendButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				sendCommand(e);
			}
		});

		stopButton.setText("message.stop");
		stopButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				stopSend(e);
			}
		});

		// Three rows (port, command, send options) sit above the output panel. Only jPanel3 and
		// the trailing gap stretch horizontally.
		GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
		jPanel2.setLayout(jPanel2Layout);
		jPanel2Layout
				.setHorizontalGroup(jPanel2Layout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, 451,
								Short.MAX_VALUE)
						.addGroup(
								jPanel2Layout
										.createSequentialGroup()
										.addGap(28, 28, 28)
										.addGroup(
												jPanel2Layout
														.createParallelGroup(
																GroupLayout.Alignment.TRAILING)
														.addComponent(
																lookupLabel)
														.addComponent(commandLabel))
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												jPanel2Layout
														.createParallelGroup(
																GroupLayout.Alignment.LEADING,
																false)
														.addGroup(
																jPanel2Layout
																		.createSequentialGroup()
																		.addComponent(
																				jComboBox1,
																				GroupLayout.PREFERRED_SIZE,
																				106,
																				GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(
																				LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(
																				jComboBox2,
																				GroupLayout.PREFERRED_SIZE,
																				106,
																				GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(
																				LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(
																				refreshButton))
														.addGroup(
																jPanel2Layout
																		.createSequentialGroup()
																		.addComponent(
																				jRadioButton1)
																		.addPreferredGap(
																				LayoutStyle.ComponentPlacement.UNRELATED)
																		.addComponent(
																				jRadioButton2)
																		.addPreferredGap(
																				LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(
																				jSpinner1,
																				GroupLayout.PREFERRED_SIZE,
																				51,
																				GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(
																				LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(
																				sendButton)
																		.addPreferredGap(
																				LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(
																				stopButton))
														.addGroup(
																jPanel2Layout
																		.createSequentialGroup()
																		.addComponent(
																				commandText,
																				GroupLayout.PREFERRED_SIZE,
																				280,
																				GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(
																				LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(
																				checksumButton)
																		.addPreferredGap(
																				LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(
																				jCheckBox)))
										.addContainerGap(20, Short.MAX_VALUE)));
		jPanel2Layout
				.setVerticalGroup(jPanel2Layout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								GroupLayout.Alignment.TRAILING,
								jPanel2Layout
										.createSequentialGroup()
										.addContainerGap(22, 22)
										.addGroup(
												jPanel2Layout
														.createParallelGroup(
																GroupLayout.Alignment.BASELINE)
														.addComponent(
																lookupLabel)
														.addComponent(
																jComboBox1,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																jComboBox2,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																refreshButton))
										.addGap(8, 8, 8)
										.addGroup(
												jPanel2Layout
														.createParallelGroup(
																GroupLayout.Alignment.BASELINE)
														.addComponent(
																commandText,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																checksumButton)
														.addComponent(jCheckBox)
														.addComponent(commandLabel))
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.UNRELATED)
										.addGroup(
												jPanel2Layout
														.createParallelGroup(
																GroupLayout.Alignment.BASELINE)
														.addComponent(
																jRadioButton1)
														.addComponent(
																jRadioButton2)
														.addComponent(
																jSpinner1,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(sendButton)
														.addComponent(stopButton))
										.addGap(18, 18, 18)
										.addComponent(jPanel3,
												GroupLayout.PREFERRED_SIZE,
												297, GroupLayout.DEFAULT_SIZE)));

		getContentPane().add(jPanel2, BorderLayout.CENTER);

		// Sizes the frame to the preferred sizes set above; the constructor then centres it.
		pack();
	}

	/**
	 * 功能描述：点击发送按钮
	 * 
	 */
	public void sendCommand(ActionEvent e) {
		// With no port selected the click does nothing. Otherwise the send controls stay disabled
		// until the sender thread re-enables them, which keeps a second thread from starting.
		if (jComboBox1.getSelectedItem() != null) {
			sendButton.setEnabled(false);
			jRadioButton1.setEnabled(false);
			jRadioButton2.setEnabled(false);
			jSpinner1.setEnabled(false);
			jCheckBox.setEnabled(false);

			sendCount = 0;
			returnCount = 0;
			isStop = false; // a Stop clicked while nothing ran must not end this run
			String portName = jComboBox1.getSelectedItem().toString()
					.trim(); // 通信端口
			// The selected rate is read even when the baud list is disabled for a USB port.
			String baudRate = jComboBox2.getSelectedItem().toString().trim(); // 波特率
			// May leave _handler null; the thread then reports a communication error and stops
			// instead of sending.
			_handler = comm.connDeviceByName(portName, baudRate); // 连接设备
			String command = commandText.getText().trim();
			// A command with no comma is sent alone. Otherwise each comma-separated part is sent
			// in turn, one round per interval.
			if (command.indexOf(',') == -1) {
				// The model holds Integers, so parsing the displayed value cannot fail.
				int millis = Integer.parseInt(jSpinner1.getValue().toString());
				SendCommand send = new SendCommand(new String[] { command },
						millis);
				send.start();
			} else {
				int millis = Integer.parseInt(jSpinner1.getValue().toString());
				SendCommand send = new SendCommand(command.split(","), millis);
				send.start();
			}
		}
	}

	// 点击停止发送
	public void stopSend(ActionEvent e) {
		// Only sets the flag; the thread finishes its current step, then restores the controls and
		// closes the port.
		isStop = true;
		if (sendCount != 0) {
			// Integer percentage, rounded down: 7 returns out of 9 sends gives 700 / 9 = 77, shown
			// as "77%". Both counters are reset by the next send.
			int re = (returnCount * 100) / sendCount;
			ShowMsgPane.showMsg("message.resucess", returnCount + "",
					"message.sendcount", sendCount + "",
					"message.successrate", re + "%");
		} else {
			ShowMsgPane.showMsgRed("message.systemerror");
		}
	}

	/**
	 * 获取可用串口 下拉列表
	 * 
	 * @return
	 */
	public String[] getDevices() {
		// The search result is copied into an array because DefaultComboBoxModel is built from an
		// array here. An empty list gives an empty array and no selection.
		List<String> deviceList = comm.autoSearchLocalcomms(); // 搜索可用串口
		String[] arr = new String[deviceList.size()];
		for (int i = 0; i < deviceList.size(); i++) {
			arr[i] = deviceList.get(i);
		}
		return arr;
	}

	/**
	 * 获取 JSpinner 对象
	 * 
	 * @param min
	 *            最小值
	 * @param max
	 *            最大值
	 * @param step
	 *            递增步长
	 * @param value
	 *            显示值
	 * @return
	 */
	private JSpinner getJSpinner(int min, int max, int step, int value) {
		// The model is bounded by min and max, and its text field is made non-editable, so only
		// the arrow buttons change the value and it stays in range.
		SpinnerNumberModel model = new SpinnerNumberModel();
		model.setMinimum(min);
		model.setMaximum(max);
		model.setStepSize(step);
		model.setValue(value);
		JSpinner jSpinner = new JSpinner(model);
		JSpinner.NumberEditor numberEditor = new JSpinner.NumberEditor(jSpinner);
		numberEditor.getTextField().setEditable(false);
		jSpinner.setEditor(numberEditor);
		return jSpinner;
	}

	/**
	 * 告知右键菜单在什么地方显示，这个显示位置是相对于event中所包含的组件而言的 *
	 * 
	 * @param e
	 */
	private void triggerEvent(MouseEvent e) {
		popupMenu.show(e.getComponent(), e.getX(), e.getY());
	}

	/**
	 * 根据指定的url路径，打开相应页面
	 * 
	 * @param url
	 */
	private void openURL(String url) {
		// Tries the .swf, .pdf and .doc file in that order and opens the first one that exists.
		// The rundll32 url.dll call relies on Windows. When none exists a message is printed, and
		// failures only print a stack trace.
		try {
			File file1 = new File(url + ".swf");
			File file2 = new File(url + ".pdf");
			File file3 = new File(url + ".doc");
			if (file1.exists()) {
				Runtime.getRuntime()
						.exec("rundll32 url.dll,FileProtocolHandler " + file1);// 打开编译的flash版本说明书
			} else if (file2.exists()) {
				Runtime.getRuntime()
						.exec("rundll32 url.dll,FileProtocolHandler " + file2);// 打开编译的PDF版本说明书
			} else if (file3.exists()) { // WORD
				Runtime.getRuntime()
						.exec("rundll32 url.dll,FileProtocolHandler " + file3);// 打开编译的WORD版本说明书
			} else {
				System.out.println("文件没找到！");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static void main(String[] args) {
		// Builds the frame on the event thread; the constructor makes it visible itself.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				new MainFrame();
			}
		});
	}

	/**
	 * 发送指令线程 Exec thread to send Command
	 * 
	 * 
	 */
	class SendCommand extends Thread {
		/**
		 * Runs one send session on its own thread, working against the frame's shared fields and
		 * controls.
		 */
		String[] command = null;
		int millis = 0;

		public SendCommand(String[] command, int millis) {
			this.command = command;
			this.millis = millis;
		}

		/**
		 * One pass of the outer loop sends every command once. In once mode the flag is then set
		 * to end the loop; in interval mode the thread sleeps and repeats until stopped.
		 */
		public void run() {
			// Read once, so the CRC choice is fixed for the whole session.
			boolean useCRC = jCheckBox.isSelected();
			while (!isStop) {
				if (_handler != null) {
					for (int i = 0; i < command.length; i++) {
						try {
							// Counted before the call, so a command that throws still counts as
							// sent and lowers the success rate.
							sendCount++;
							ShowMsgPane.showMsg("message.send", command[i]);
							// The elapsed milliseconds around excuteCommand are logged with the
							// reply.
							long date1 = System.currentTimeMillis();
							String result = _handler.excuteCommand(
									command[i], true); // 获取发送指令返回结果
							long date2 = System.currentTimeMillis();
							ShowMsgPane.showMsg(
									String.valueOf(date2 - date1),
									"message.return", result);
							if (result != null && !"".equals(result)) {
								// A reply equal to the command, such as "QPI" answered with "QPI",
								// is not counted.
								if (!result.equals(command[i])) {
									if (useCRC) { // 选中CRC检测
										boolean crc = CRCUtil
												.checkCRC(result);
										if (crc) {
											returnCount++;
										}
									} else { // 不需要检测CRC
										returnCount++;
									}

								}
							}
						} catch (CommunicateException e) {
							// A failed command is reported, and the loop continues with the next
							// one.
							ShowMsgPane.showMsgRed(e.getMessage());
							e.printStackTrace();
						}
						// Lets Stop skip the remaining commands of the current round.
						if (isStop) {
							break;
						}
					}
					if (jRadioButton1.isSelected()) {
						isStop = true;
					} else {
						try {
							// The default of 2 gives a 2000 ms pause; a stop during the pause
							// takes effect only when it ends.
							Thread.sleep(millis * 1000);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
					ShowMsgPane.showMsgRed("Communication exception");
					isStop = true;
				}
			}

			// 将相应按钮恢复为可用状态
			isStop = false;
			jRadioButton1.setEnabled(true);
			jRadioButton2.setEnabled(true);
			if (jRadioButton1.isSelected()) {
				jSpinner1.setEnabled(false);
			} else {
				jSpinner1.setEnabled(true);
			}
			jCheckBox.setEnabled(true);
			sendButton.setEnabled(true);
			// Both the handler and the connector are closed after every session, so each Send
			// reconnects through connDeviceByName.
			if (_handler != null) {
				_handler.close();
			}
			if (comm != null) {
				comm.close();
			}
		}

	}

}
