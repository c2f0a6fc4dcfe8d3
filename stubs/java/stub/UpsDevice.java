package stub;

import cn.com.selberel.tool.util.CRCUtil;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the inverter, which these machines lack. socat links a pty to its stdin and stdout.
 * It reads a command up to CR, checks and strips its CRC, and answers "(PI30" to QPI and "(NAK" to
 * anything else, each with the reply's CRC and CR.
 */
public class UpsDevice {

	public static void main(String[] args) throws IOException {
		StringBuilder frame = new StringBuilder();
		for (int b; (b = System.in.read()) != -1;) {
			if (b != '\r') {
				frame.append((char) b);
				continue;
			}
			String cmd = frame.toString();
			frame.setLength(0);
			String reply = CRCUtil.checkCRC(cmd)
					&& cmd.substring(0, cmd.length() - 2).equals("QPI") ? "(PI30" : "(NAK";
			System.out.write((reply + CRCUtil.getCRC(reply) + "\r")
					.getBytes(StandardCharsets.ISO_8859_1));
			System.out.flush();
		}
	}
}
