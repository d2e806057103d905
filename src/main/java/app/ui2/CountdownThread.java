package app.ui2;

import java.awt.Toolkit;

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
			// Swing calls made from this thread, not from the event thread.
			dialog.startButton.setText(Strings2.countdownRunning);
			dialog.countdownLabel.setText("3");
			sleep(1000);
			dialog.countdownLabel.setText("2");
			sleep(1000);
			dialog.countdownLabel.setText("1");
			sleep(1000);
			dialog.countdownLabel.setText("-");
			dialog.startButton.setText(Strings2.countdownDone);
			dialog.resetButton.setEnabled(true);
		}
		catch (InterruptedException e)
		{
		}

		// countdown finished: beep every second until reset
	   	while (dialog.running)
	   	{
			try
			{
				sleep(1000);
			}
			catch (InterruptedException e)
			{
			}
			Toolkit.getDefaultToolkit().beep();
	   	}
	}
}
