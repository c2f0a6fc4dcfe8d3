package cn.com.selberel.tool.communicate;

import com.fazecast.jSerialComm.SerialPort;
import com.fazecast.jSerialComm.SerialPortInvalidPortException;

import java.util.ArrayList;
import java.util.List;

/** Finds the local ports and connects to the device on one of them. */
public class CommConnector {

	/** How long a reply may take, in milliseconds. */
	static final int TIMEOUT = 2000;
	private static CommConnector instance;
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
		return ports;
	}

	/** Null when the port can't be opened. */
	public CommunicateHandler connDeviceByName(String port, String baud) {
		close();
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
