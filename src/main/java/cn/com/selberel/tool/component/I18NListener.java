package cn.com.selberel.tool.component;

/** A control that shows its text again in the new language on each switch. */
public interface I18NListener {

	I18NBundle bd = new I18NBundle();

	void changeLang();
}
