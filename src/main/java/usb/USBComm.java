/*
 * Implements IUSBComm with native methods from the USBDevice library; the no-argument search
 * passes fixed vendor and product IDs.
 */
package usb;

public class USBComm implements IUSBComm {
	static {
		// Runs at class initialization; if the library cannot be found, loading throws
		// UnsatisfiedLinkError.
		System.loadLibrary("USBDevice");
	}
	
	public native String findUSBDevices(int vid, int pid);
	public native byte[] sendCommand(String address, String cmd);
	public native void closeUSBPort(String address);
	
	public String findUSBDevices() {
		return findUSBDevices(0x0665, 0x5161);
	}
	
	public static void main(String[] args) {
		USBComm usb = new USBComm();
		String devices = usb.findUSBDevices();
		System.out.println(devices);
	}
}
