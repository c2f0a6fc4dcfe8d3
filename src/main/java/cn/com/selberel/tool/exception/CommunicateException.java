package cn.com.selberel.tool.exception;

/** Its message is a message key, shown in the current language. */
public class CommunicateException extends Exception {

	private static final long serialVersionUID = 1L;

	public CommunicateException(String key) {
		super(key);
	}
}
