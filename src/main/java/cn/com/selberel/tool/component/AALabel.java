package cn.com.selberel.tool.component;

import javax.swing.JLabel;

/** Shows the text of its key in the current language. */
public class AALabel extends JLabel implements I18NListener {

	private static final long serialVersionUID = 1L;
	private String key;

	public AALabel() {
		bd.addListener(this);
	}

	@Override
	public void setText(String key) {
		this.key = key;
		super.setText(bd.getString(key));
	}

	public void changeLang() {
		setText(key);
	}
}
