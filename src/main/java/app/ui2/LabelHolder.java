package app.ui2;

import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.border.EmptyBorder;

import text.Strings2;

/**
 * The small message window of MessageDialogs: its label and the messages it shows, newest last.
 */
final class LabelHolder extends JWindow
{
	final JLabel statusLabel = new JLabel(Strings2.emptyLabel);
	/**
	 * Three slots with the oldest at index 0. A null ends the list, so slots must fill without
	 * gaps.
	 */
	final Object[] entries = new Object[3];

	LabelHolder()
	{
		// Never takes focus away from the active window.
		setFocusableWindowState(false);
		setAlwaysOnTop(true);
		statusLabel.setBorder(new EmptyBorder(8, 16, 8, 16));
		statusLabel.setForeground(Palette.messageForeground);
		getContentPane().setBackground(Palette.messageBackground);
		getContentPane().add(statusLabel);
	}
}
