/*
 * Builds a modeless dialog owned by the given window that shows a LogView in a borderless scroll
 * pane, centred on its owner.
 */
package app.ui2;

import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

import resources.Images;
import text.Strings2;

/**
 * A window showing the program log (BlockManager.openLogWindow, from the Window menu).
 */
@SuppressWarnings("serial")
public final class LogWindow extends JDialog {
	public LogWindow(Window owner) {
		super(owner, Strings2.logTitle);
		setIconImage(Images.appIcon);
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setSize(640, 420);
		JScrollPane scroll = new JScrollPane(new LogView());
		scroll.setBorder(null);
		setContentPane(scroll);
		// Centring comes after setSize, so the 640 by 420 size is the one used to place the
		// window.
		setLocationRelativeTo(owner);
	}
}
