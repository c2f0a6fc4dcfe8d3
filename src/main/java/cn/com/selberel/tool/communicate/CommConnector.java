package cn.com.selberel.tool.communicate;

import com.fazecast.jSerialComm.SerialPort;
import com.fazecast.jSerialComm.SerialPortInvalidPortException;

import java.util.ArrayList;
import java.util.List;

import usb.IUSBComm;
import usb.USBComm;

/** Finds the serial ports and the USB devices, and connects to the device on one of them. */
public class CommConnector {

	/** How long a reply may take, in milliseconds. */
	private static final int TIMEOUT = 2000;
	/** The name of a USB device is this prefix and its address. */
	private static final String USB = "USB:";
	private static CommConnector instance;
	private final IUSBComm usb = new USBComm();
	/** The handler of the last connection. */
	private CommunicateHandler handler;

	public static synchronized CommConnector getInstance() {
		if (instance == null) {
			instance = new CommConnector();
		}
		return instance;
	}

	public List<String> autoSearchLocalcomms() {
		List<String> ports = new ArrayList<String>();
		for (SerialPort port : SerialPort.getCommPorts()) {
			ports.add(port.getSystemPortName());
		}
		String devices = usb.findUSBDevices();
		if (devices != null && !devices.isEmpty()) {
			for (String address : devices.split(";")) {
				ports.add(USB + address);
			}
		}
		return ports;
	}

	/** Null when the serial port can't be opened; the baud rate is for serial ports only. */
	public CommunicateHandler connDeviceByName(String port, String baud) {
		close();
		if (port.startsWith(USB)) {
			handler = new USBHandler(usb, port.substring(USB.length()));
			return handler;
		}
		try {
			SerialPort serial = SerialPort.getCommPort(port);
			serial.setComPortParameters(Integer.parseInt(baud), 8,
					SerialPort.ONE_STOP_BIT, SerialPort.NO_PARITY);
			serial.setComPortTimeouts(SerialPort.TIMEOUT_READ_SEMI_BLOCKING, TIMEOUT, 0);
			if (serial.openPort()) {
				handler = new SerialHandler(serial);
			}
		} catch (SerialPortInvalidPortException e) {
			e.printStackTrace();
		}
		return handler;
	}

	/** Closes the last connection. */
	public void close() {
		if (handler != null) {
			handler.close();
			handler = null;
		}
	}
}
