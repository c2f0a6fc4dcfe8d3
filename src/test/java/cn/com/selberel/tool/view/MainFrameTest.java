/*
 * Drives MainFrame through its Swing controls on the event thread, reading private fields by
 * reflection, against UpsDevice processes that socat links to ptys. The links start once for the
 * class; each test gets a new frame and waits for any run to end before disposing it.
 */
package cn.com.selberel.tool.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import usb.USBComm;

/** The tool is driven through its window, against the device stand-in behind socat's ptys. */
public class MainFrameTest {

	private static final List<Process> devices = new ArrayList<Process>();
	private MainFrame frame;

	/** socat links a pty at link to the other address. */
	private static void socat(String link, String other) throws Exception {
		// raw and echo=0 pass bytes unchanged and never echo the command back.
		devices.add(new ProcessBuilder("socat", "pty,link=" + link + ",raw,echo=0", other)
				.inheritIO().start());
		// Polls 50 times, 100 ms apart, 5 s in all; a link that never appears makes the tests that
		// use it fail later.
		for (int i = 0; i < 50 && !new File(link).exists(); i++) {
			Thread.sleep(100);
		}
	}

	@BeforeClass
	public static void startDevices() throws Exception {
		// Each EXEC runs its own UpsDevice; the tests expect USBComm to find the third path.
		socat("/dev/ttyUPStest", "EXEC:java -cp target/classes stub.UpsDevice");
		socat("/dev/ttyMUTE", "pty,raw,echo=0"); // nothing answers
		socat("/tmp/ttyUSBtest", "EXEC:java -cp target/classes stub.UpsDevice"); // in USB_DEVICES
	}

	@AfterClass
	public static void stopDevices() {
		for (Process device : devices) {
			device.destroy();
		}
	}

	@Before
	public void open() throws Exception {
		// invokeAndWait returns only once frame is built on the event thread.
		SwingUtilities.invokeAndWait(() -> frame = new MainFrame());
	}

	@After
	public void close() throws Exception {
		// Gives a still-running send up to 5 s to end and free its port before the frame is
		// disposed.
		runEnded();
		SwingUtilities.invokeAndWait(frame::dispose);
	}

	/** Waits up to 5 s for the run to end and close its port, which enables Send again. */
	private boolean runEnded() throws Exception {
		AbstractButton send = field("sendButton");
		for (int i = 0; i < 50 && !send.isEnabled(); i++) {
			Thread.sleep(100);
		}
		// False instead of a failure, so close still disposes the frame.
		return send.isEnabled();
	}

	@SuppressWarnings("unchecked")
	private <T> T field(String name) throws Exception {
		// Finds only fields declared in MainFrame itself; a wrong type fails with
		// ClassCastException where the caller assigns it.
		Field field = MainFrame.class.getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(frame);
	}

	private void click(String button) throws Exception {
		AbstractButton b = field(button);
		// Returns once the listeners have run on the event thread; work they start elsewhere may
		// still go on, hence the polling waits.
		SwingUtilities.invokeAndWait(b::doClick);
	}

	private void menu(int menu, int item) throws Exception {
		SwingUtilities.invokeAndWait(() -> frame.getJMenuBar().getMenu(menu).getItem(item).doClick());
	}

	private void send(String port, String command, String mode) throws Exception {
		JComboBox<String> ports = field("jComboBox1");
		JTextField text = field("commandText");
		SwingUtilities.invokeAndWait(() -> {
			ports.addItem(port); // a port that is not listed is only chosen once it is added
			ports.setSelectedItem(port);
			text.setText(command);
		});
		// mode names a radio button: jRadioButton1 sends once, jRadioButton2 at intervals.
		click(mode);
		click("sendButton");
	}

	/** Waits for the output pane to show the pattern and returns its first group. */
	private static String waitFor(String regex) throws Exception {
		// 100 polls, 100 ms apart, 10 s in all; '.' stops at a line end, so a pattern with \n
		// needs its parts on adjacent lines.
		for (int i = 0; i < 100; i++) {
			Matcher m = Pattern.compile(regex).matcher(MainFrame.jTextPane1.getText());
			if (m.find()) {
				// Group 1 when the pattern has one, as the screenshot path does.
				return m.groupCount() > 0 ? m.group(1) : m.group();
			}
			Thread.sleep(100);
		}
		fail("no " + regex + " in:\n" + MainFrame.jTextPane1.getText());
		return null;
	}

	/** What the task printed on System.out. */
	private static String printed(Callable<?> task) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// System.out is global, so any thread's output during the task is captured; finally
		// restores it even if the task throws.
		System.setOut(new PrintStream(printed, true));
		try {
			task.call();
		} finally {
			System.setOut(out);
		}
		return printed.toString().trim();
	}

	@Test
	public void refreshListsTheSerialPortAndTheUSBDevice() throws Exception {
		JComboBox<String> ports = field("jComboBox1");
		click("refreshButton");
		javax.swing.ListModel<String> list = ports.getModel();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getSize(); i++) {
			names.add(list.getElementAt(i));
		}
		// containsAll, since the machine's own serial ports may be listed too.
		assertTrue(names.toString(), names.containsAll(Arrays.asList("ttyUPStest", "USB:/tmp/ttyUSBtest")));
	}

	@Test
	public void sendOnce() throws Exception {
		send("ttyUPStest", "QPI", "jRadioButton1");
		waitFor("Send: QPI\n.*\\[\\d+ms\\] return: \\(PI30");
	}

	@Test
	public void intervalSendingOfSeveralCommandsUntilStop() throws Exception {
		send("ttyUPStest", "QPI,QMOD", "jRadioButton2");
		// UpsDevice answers NAK to anything but QPI, so this shows the second command went out.
		waitFor("Send: QMOD\n.*return: \\(NAK");
		Thread.sleep(300);
		click("stopButton");
		waitFor("Replies: 2; Sent: 2; Success rate: 100%");
	}

	@Test
	public void stopWithNothingSentShowsTheErrorAndTheNextSendStillRuns() throws Exception {
		click("stopButton");
		waitFor("System error");
		send("ttyUPStest", "QPI", "jRadioButton1");
		waitFor("return: \\(PI30");
	}

	@Test
	public void sendOverUSBWithTheBaudListDisabled() throws Exception {
		send("USB:/tmp/ttyUSBtest", "QPI", "jRadioButton1");
		// CommConnector ignores the baud rate for USB ports.
		assertFalse(((JComboBox<?>) field("jComboBox2")).isEnabled());
		waitFor("return: \\(PI30");
	}

	@Test
	public void usbCommPrintsTheDevicesFound() throws Exception {
		assertEquals("/tmp/ttyUSBtest", printed(() -> {
			USBComm.main(new String[0]);
			return null;
		}));
	}

	@Test
	public void aboutVersionAndHelpFindTheirDocuments() throws Exception {
		assertEquals("", printed(() -> {
			menu(2, 0);
			menu(2, 1);
			return null;
		}));
	}

	@Test
	public void portThatCannotBeOpened() throws Exception {
		// ttyNONE has no link, so openPort fails and the connector returns null.
		send("ttyNONE", "QPI", "jRadioButton1");
		waitFor("Communication exception");
	}

	@Test
	public void deviceThatDoesNotAnswer() throws Exception {
		send("ttyMUTE", "QPI", "jRadioButton1");
		// Reads time out after 2000 ms, the reply lacks CR and excuteCommand throws
		// message.noreply.
		waitFor("The device did not answer");
	}

	@Test
	public void checkSumOfTheCommandAndOfEachPiece() throws Exception {
		JTextField text = field("commandText");
		// From "QPI": 0x51+0x50+0x49 = 0xEA; QMOD sums to 0x131, kept to 0x31, as in CheckSumUtil.
		click("checksumButton");
		assertEquals("QPIEA", text.getText());
		text.setText("QPI,QMOD");
		click("checksumButton");
		assertEquals("QPIEA,QMOD31", text.getText());
	}

	@Test
	public void typedLettersTurnUpperCaseWithTheCaretKept() throws Exception {
		JTextField text = field("commandText");
		SwingUtilities.invokeAndWait(() -> {
			text.setText("qpi");
			text.setCaretPosition(1);
			text.dispatchEvent(new KeyEvent(text, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_Q, 'q'));
		});
		assertEquals("QPI", text.getText());
		assertEquals(1, text.getCaretPosition());
	}

	@Test
	public void languageSwitchRelabelsTheControls() throws Exception {
		AbstractButton send = field("sendButton");
		// menu(1, 1) is Chinese, menu(1, 0) English; I18NBundle relabels each registered control.
		menu(1, 1);
		assertEquals("发送", send.getText());
		assertEquals("串口:", ((javax.swing.JLabel) field("lookupLabel")).getText());
		assertEquals("系统", frame.getJMenuBar().getMenu(0).getText());
		menu(1, 0);
		assertEquals("Send", send.getText());
	}

	@Test
	public void outputMenuClearsAndStopsScrolling() throws Exception {
		JPopupMenu popup = field("popupMenu");
		ShowMsgPane.showMsg("message.send", "QPI");
		// Item 0 clears the pane; item 1 toggles isScroll and reads "Scrolling" while it is off.
		SwingUtilities.invokeAndWait(((AbstractButton) popup.getComponent(0))::doClick);
		assertEquals("", MainFrame.jTextPane1.getText());
		AbstractButton scroll = (AbstractButton) popup.getComponent(1);
		SwingUtilities.invokeAndWait(scroll::doClick);
		assertFalse(MainFrame.isScroll);
		assertEquals("Scrolling", scroll.getText());
		SwingUtilities.invokeAndWait(scroll::doClick);
		assertTrue(MainFrame.isScroll);
	}

	@Test
	public void screenIsSavedAndExitClosesTheWindow() throws Exception {
		menu(0, 0);
		File screen = new File(waitFor("Screen: (\\S+\\.png)"));
		// delete succeeds only for an existing file, so this also proves it was written.
		assertTrue(screen.delete());
		menu(0, 1);
		assertFalse(frame.isDisplayable());
	}

	@Test
	public void exitDuringIntervalSendingEndsTheRun() throws Exception {
		send("ttyUPStest", "QPI", "jRadioButton2");
		waitFor("return: \\(PI30");
		menu(0, 1);
		// runEnded gives the run 5 s to stop after Exit.
		assertTrue("the run goes on after Exit", runEnded());
	}
}
