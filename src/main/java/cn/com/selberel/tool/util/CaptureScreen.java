package cn.com.selberel.tool.util;

import cn.com.selberel.tool.view.ShowMsgPane;

import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.io.File;

import javax.imageio.ImageIO;

public class CaptureScreen {

	/** Saves the whole screen as a PNG in the working folder and shows its path. */
	public static void getCaptureScreen() {
		try {
			File file = new File(System.getProperty("user.dir"), "screen_"
					+ System.currentTimeMillis() + ".png");
			ImageIO.write(new Robot().createScreenCapture(new Rectangle(Toolkit
					.getDefaultToolkit().getScreenSize())), "png", file);
			ShowMsgPane.showMsg("message.screen", file.getAbsolutePath());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
