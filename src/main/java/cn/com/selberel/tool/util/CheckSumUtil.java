package cn.com.selberel.tool.util;

public class CheckSumUtil {

	/** The 8-bit sum of the text's bytes, as two upper-case hex digits. */
	public static String getValidate(String text) {
		int sum = 0;
		for (byte b : text.getBytes()) {
			sum += b;
		}
		return String.format("%02X", sum & 0xFF);
	}
}
