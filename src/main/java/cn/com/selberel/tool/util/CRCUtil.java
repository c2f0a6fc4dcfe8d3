package cn.com.selberel.tool.util;

/**
 * The CRC of the device protocol: CRC-16/XMODEM (polynomial 0x1021, start 0) over the bytes
 * before it, as two chars (bytes 0-255), high byte first.
 */
public class CRCUtil {

	/** A CRC byte equal to '(', CR or LF is sent one higher. */
	public static String getCRC(String data) {
		int crc = 0;
		for (int i = 0; i < data.length(); i++) {
			crc ^= (data.charAt(i) & 0xFF) << 8;
			for (int bit = 0; bit < 8; bit++) {
				crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
			}
		}
		return "" + escape(crc >> 8 & 0xFF) + escape(crc & 0xFF);
	}

	private static char escape(int b) {
		return (char) (b == 0x28 || b == 0x0D || b == 0x0A ? b + 1 : b);
	}

	/** True when the reply's last two chars are the CRC of what stands before them. */
	public static boolean checkCRC(String reply) {
		int end = reply.length() - 2;
		return end > 0 && reply.substring(end).equals(getCRC(reply.substring(0, end)));
	}
}
