/*
 * Waits on its own thread, then disposes the window on the Swing event thread. An interrupt ends
 * the wait early, and the window is still disposed.
 */
package threads;

import java.awt.Window;

import javax.swing.SwingUtilities;

/**
 * Disposes a window after the given delay in milliseconds.
 */
public final class DelayedCloseThread extends Thread
{
	private final Window window;
	private final int delay;

	public DelayedCloseThread(Window window, int delay)
	{
		this.window = window;
		this.delay = delay;
	}

	@Override
	public void run()
	{
		try
		{
			sleep(delay);
		}
		catch (InterruptedException ignored)
		{
		}
		SwingUtilities.invokeLater(window::dispose);
	}
}
