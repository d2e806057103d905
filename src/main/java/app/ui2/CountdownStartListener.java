/*
 * On a click, starts a new countdown thread unless one is running; the thread is stored in the
 * dialog before start(), so its loop sees itself as current.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CountdownStartListener implements ActionListener
{
	// constructor
	private CountdownDialog dialog;
	CountdownStartListener(CountdownDialog dialog)
	{
		this.dialog = dialog;
	}

	// start counting
	@Override
	public final void actionPerformed(ActionEvent event)
	{
		if (!dialog.running)
		{
			dialog.running = true;
			(dialog.countdown = new CountdownThread(dialog)).start();
		}
	}
}
