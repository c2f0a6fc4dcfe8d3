/*
 * Contract for finding USB devices, sending commands to an address, and closing a port.
 */
package usb;

public interface IUSBComm {
    String findUSBDevices();

    byte[] sendCommand(String deviceAddress, String cmd);

    void closeUSBPort(String deviceAddress);
}
