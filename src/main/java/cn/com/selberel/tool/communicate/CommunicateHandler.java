package cn.com.selberel.tool.communicate;

import cn.com.selberel.tool.exception.CommunicateException;
import cn.com.selberel.tool.util.CRCUtil;

/**
 * One connected device. A command goes out as its text, its CRC when asked for, and CR; the reply
 * comes back up to CR. Text holds bytes as chars 0-255 (ISO-8859-1).
 */
public abstract class CommunicateHandler {

	/** Sends the frame and returns what came back, up to and including CR, before the timeout. */
	protected abstract String transfer(String frame);

	public abstract void close();

	/** The reply without its CR; crc asks for the command's CRC to be appended. */
	public String excuteCommand(String cmd, boolean crc) throws CommunicateException {
		String reply = transfer(cmd + (crc ? CRCUtil.getCRC(cmd) : "") + "\r");
		if (!reply.endsWith("\r")) {
			throw new CommunicateException("message.noreply");
		}
		return reply.substring(0, reply.length() - 1);
	}
}
