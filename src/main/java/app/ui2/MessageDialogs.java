package app.ui2;

import java.awt.Font;
import java.awt.KeyboardFocusManager;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

import fonts.Fonts;

/**
 * Shows a short message in a small window that takes no focus and clears itself after a few
 * seconds. Callable from any thread.
 */
public final class MessageDialogs
{
	private static LabelHolder holder;
	private static Timer timer;

	public static void show(final String message)
	{
		// Queued to the event thread, so holder and timer are only ever touched there.
		SwingUtilities.invokeLater(() -> display(message));
	}

	// same as show(String)
	public static void showMessage(String message)
	{
		show(message);
	}

	private static void display(String message)
	{
		if (holder == null)
		{
			holder = new LabelHolder();
			// A one-shot 3-second timer. The restart below gives each new message a fresh 3
			// seconds.
			timer = new Timer(3000, e -> {
				new ClearLabelTask(holder).run();
				holder.setVisible(false);
			});
			timer.setRepeats(false);
		}
		// the oldest message drops out when every slot is taken
		Object[] entries = holder.entries;
		int last = entries.length - 1;
		// With slots A, B, C full, an arriving D leaves B, C, D.
		if (entries[last] != null)
		{
			System.arraycopy(entries, 1, entries, 0, last);
			entries[last] = null;
		}
		int n = 0;
		while (entries[n] != null) n++;
		entries[n] = message;
		// The html prefix makes the label render markup, and the lines are joined with <br>.
		StringBuilder sb = new StringBuilder("<html>").append(entries[0]);
		for (int i = 1; i <= n; i++)
		{
			sb.append("<br>").append(entries[i]);
		}
		holder.statusLabel.setText(sb.toString());
		holder.statusLabel.setFont(Fonts.regular.deriveFont(Font.BOLD));
		holder.pack();
		holder.setLocationRelativeTo(KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow());
		holder.setVisible(true);
		timer.restart();
	}
}
