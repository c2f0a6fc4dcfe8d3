package cn.com.selberel.tool.communicate;

import com.fazecast.jSerialComm.SerialPort;

import java.nio.charset.StandardCharsets;

/** A device on an open serial port. */
class SerialHandler extends CommunicateHandler {

	private final SerialPort port;

	SerialHandler(SerialPort port) {
		this.port = port;
	}

	@Override
	protected String transfer(String frame) {
		byte[] out = frame.getBytes(StandardCharsets.ISO_8859_1);
		port.writeBytes(out, out.length);
		StringBuilder reply = new StringBuilder();
		byte[] in = new byte[1];
		// Each read waits up to the port's read timeout for the next byte.
		while (port.readBytes(in, 1) == 1) {
			reply.append((char) (in[0] & 0xFF));
			if (in[0] == '\r') {
				break;
			}
		}
		return reply.toString();
	}

	@Override
	public void close() {
		port.closePort();
	}
}
