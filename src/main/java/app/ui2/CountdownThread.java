package app.ui2;

import java.awt.Toolkit;

import javax.swing.SwingUtilities;

import text.Strings2;

/**
 * Counts 3, 2, 1 at one-second steps, then beeps each second until reset.
 */
final class CountdownThread extends Thread
{
	// constructor
	private CountdownDialog dialog;
	CountdownThread(CountdownDialog dialog)
	{
		this.dialog = dialog;
	}
	
	// wait and display the remaining time
	@Override
	public final void run()
	{
		try
		{
			// The Swing changes are handed to the event thread.
			SwingUtilities.invokeLater(() -> {
				dialog.startButton.setText(Strings2.countdownRunning);
				dialog.countdownLabel.setText("3");
			});
			sleep(1000);
			SwingUtilities.invokeLater(() -> dialog.countdownLabel.setText("2"));
			sleep(1000);
			SwingUtilities.invokeLater(() -> dialog.countdownLabel.setText("1"));
			sleep(1000);
			SwingUtilities.invokeLater(() -> {
				dialog.countdownLabel.setText("-");
				dialog.startButton.setText(Strings2.countdownDone);
				dialog.resetButton.setEnabled(true);
			});
		}
		catch (InterruptedException e)
		{
		}

		// countdown finished: beep every second until reset, or until a later start takes over
	   	while (dialog.running && dialog.countdown == this)
	   	{
			try
			{
				sleep(1000);
			}
			catch (InterruptedException e)
			{
			}
			// a reset during the sleep ends the loop without one more beep
			if (dialog.running && dialog.countdown == this)
				Toolkit.getDefaultToolkit().beep();
	   	}
	}
}
