package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.basic.BasicLookAndFeel;

/**
 * Stand-in for the Windows look and feel, which only Windows JDKs carry. It reports itself
 * unsupported, so UIManager refuses it and the default look and feel stays.
 */
public class WindowsLookAndFeel extends BasicLookAndFeel {

	private static final long serialVersionUID = 1L;

	public String getName() {
		return "Windows";
	}

	public String getID() {
		return "Windows";
	}

	public String getDescription() {
		return "Stand-in for the Windows look and feel";
	}

	public boolean isNativeLookAndFeel() {
		return false;
	}

	public boolean isSupportedLookAndFeel() {
		return false;
	}
}
