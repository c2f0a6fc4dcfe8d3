/*
 * Reaches one device at a USB address through the IUSBComm it is given, passing that address to
 * every send and close.
 */
package cn.com.selberel.tool.communicate;

import java.nio.charset.StandardCharsets;

import usb.IUSBComm;

/** A device at a USB address, reached through IUSBComm. */
class USBHandler extends CommunicateHandler {

	private final IUSBComm usb;
	private final String address;

	USBHandler(IUSBComm usb, String address) {
		this.usb = usb;
		this.address = address;
	}

	@Override
	protected String transfer(String frame) {
		// ISO-8859-1 turns each reply byte into one char 0-255.
		return new String(usb.sendCommand(address, frame), StandardCharsets.ISO_8859_1);
	}

	@Override
	public void close() {
		usb.closeUSBPort(address);
	}
}
