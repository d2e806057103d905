/*
 * Stops a countdown: clearing running ends the beeping loop of the current countdown thread,
 * disables reset again and puts the start text back, so start works again.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import text.Strings2;

final class CountdownResetListener implements ActionListener
{
	// constructor
	private CountdownDialog dialog;
	CountdownResetListener(CountdownDialog dialog)
	{
		this.dialog = dialog;
	}
	
	// reset all
	@Override
	public final void actionPerformed(ActionEvent event)
	{
		dialog.running = false;
		dialog.resetButton.setEnabled(false);
	    dialog.startButton.setText(Strings2.countdownStart);
	}
}
