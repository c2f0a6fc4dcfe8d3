package cn.com.selberel.tool.component;

import javax.swing.JCheckBox;

/** Shows the text of its key in the current language. */
public class AACheckBox extends JCheckBox implements I18NListener {

	private static final long serialVersionUID = 1L;
	private String key;

	public AACheckBox() {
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
