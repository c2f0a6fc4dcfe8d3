package cn.com.selberel.tool.component;

import javax.swing.JRadioButton;

/** Shows the text of its key in the current language. */
public class AARadioButton extends JRadioButton implements I18NListener {

	private static final long serialVersionUID = 1L;
	private String key;

	public AARadioButton() {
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
