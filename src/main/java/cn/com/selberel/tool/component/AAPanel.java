package cn.com.selberel.tool.component;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/** A panel with a titled border that shows the text of its key in the current language. */
public class AAPanel extends JPanel implements I18NListener {

	private static final long serialVersionUID = 1L;
	private String key;

	public AAPanel() {
		bd.addListener(this);
	}

	public void setTitle(String key) {
		this.key = key;
		setBorder(BorderFactory.createTitledBorder(bd.getString(key)));
	}

	public void changeLang() {
		setTitle(key);
	}
}
