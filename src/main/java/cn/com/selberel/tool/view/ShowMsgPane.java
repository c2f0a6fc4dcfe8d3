/*
 * Appends timestamped, colored lines to the document of MainFrame.jTextPane1. Each showMsg or
 * showMsgRed variant builds one message line from text returned by bd.getString plus raw values,
 * and passes it to setDocs. setDocs turns color, bold and size into an attribute set, and insert
 * prefixes the current time and appends the line. All members are static and share the doc field,
 * which insert re-reads from the pane on every call.
 */
package cn.com.selberel.tool.view;

import cn.com.selberel.tool.component.I18NListener;
import cn.com.selberel.tool.util.StringUtils;

import java.awt.Color;
import java.util.Date;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

public class ShowMsgPane implements I18NListener {
    public static Document doc;

    public ShowMsgPane() {
    }

    public static void showMsg(String content) {
        setDocs(bd.getString(content), Color.BLACK, false, 12);
    }

    public static void showMsgRed(String content) {
        setDocs(bd.getString(content), Color.RED, false, 12);
    }

    /**
     * Text and value are joined as "text: value"; the six-argument form below chains three such
     * pairs separated by "; ".
     */
    public static void showMsg(String msgContent, String content) {
        setDocs(bd.getString(msgContent) + ": " + content, Color.BLACK, false, 12);
    }

    public static void showMsgRed(String msgContent, String content) {
        setDocs(bd.getString(msgContent) + ": " + content, Color.RED, false, 12);
    }

    public static void showMsg(String msgContent1, String msgContent1Val, String msgContent2, String msgContent2Val, String msgContent3, String msgContent3Val) {
        setDocs(bd.getString(msgContent1) + ": " + msgContent1Val + "; " + bd.getString(msgContent2) + ": " + msgContent2Val + "; " + bd.getString(msgContent3) + ": " + msgContent3Val, Color.BLACK, false, 12);
    }

    /**
     * For example, showMsg("35", key, "v") yields "[35ms] " + bd.getString(key) + ": v", and
     * insert then adds the time before it.
     */
    public static void showMsg(String millis, String msgContent, String content) {
        setDocs("[" + millis + "ms] " + bd.getString(msgContent) + ": " + content, Color.BLACK, false, 12);
    }

    /**
     * Every showMsg variant passes bold false and size 12, so text shown through them is never bold.
     */
    public static void setDocs(String str, Color col, boolean bold, int size) {
        SimpleAttributeSet set = new SimpleAttributeSet();
        StyleConstants.setForeground(set, col);
        if (bold) {
            StyleConstants.setBold(set, true);
        }

        StyleConstants.setFontSize(set, size);
        insert(str, set);
    }

    public static void insert(String str, AttributeSet attrSet) {
        // Re-reading the pane's document on each call means doc always refers to whatever document
        // the pane holds now.
        doc = MainFrame.jTextPane1.getDocument();
        String time = StringUtils.getTime(new Date());
        str = "[" + time + "] " + str + "\n";

        try {
            // Inserting at doc.getLength() appends, so lines stay in call order, each ending with
            // a newline.
            doc.insertString(doc.getLength(), str, attrSet);
            // Moving the caret to the end scrolls the pane to the newest line, but only while
            // MainFrame.isScroll is true.
            if (MainFrame.isScroll) {
                MainFrame.jTextPane1.setCaretPosition(doc.getLength());
            }
        } catch (BadLocationException e) {
            // A failed insert only prints the stack trace; the message is not shown.
            e.printStackTrace();
        }

    }

    public void changeLang() {
    }
}
