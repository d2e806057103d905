package app.ui2;

import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

import fonts.Fonts;
import log.LogWriter;

/**
 * Read-only view of the program log (LogWriter). The text is read again each time the view is put
 * on screen, so it shows the log as it is when its window opens.
 */
@SuppressWarnings("serial")
public final class LogView extends JTextArea {
	public LogView() {
		setEditable(false);
		setFont(Fonts.labelFont);
		setForeground(Palette.foreground);
		setBackground(Palette.inputBackground);
		setBorder(new EmptyBorder(4, 4, 4, 4));
	}

	@Override
	public final void addNotify() {
		super.addNotify();
		// Reloaded on every addNotify, so reopening shows the current log. Caret 0 keeps the view
		// at the top.
		setText(LogWriter.getLog());
		setCaretPosition(0);
	}
}
