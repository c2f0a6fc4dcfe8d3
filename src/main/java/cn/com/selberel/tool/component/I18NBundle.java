package cn.com.selberel.tool.component;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

/** The message texts, English (message_en) or Chinese (message_zh). */
public class I18NBundle {

	private static final String COLON = "[:]";
	private static final List<I18NListener> listeners = new ArrayList<I18NListener>();
	private static ResourceBundle bundle = ResourceBundle.getBundle("message", Locale.ENGLISH);

	public static void changeCN() {
		change(Locale.CHINESE);
	}

	public static void changeUS() {
		change(Locale.ENGLISH);
	}

	private static void change(Locale locale) {
		bundle = ResourceBundle.getBundle("message", locale);
		for (I18NListener listener : listeners) {
			listener.changeLang();
		}
	}

	public void addListener(I18NListener listener) {
		listeners.add(listener);
	}

	/** The key's text, with a colon for "key[:]"; a text that is no key comes back as it is. */
	public String getString(String key) {
		if (key.endsWith(COLON)) {
			return getString(key.substring(0, key.length() - COLON.length())) + ":";
		}
		return bundle.containsKey(key) ? bundle.getString(key) : key;
	}
}
