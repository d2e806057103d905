/*
 * Holds a progress dialog and a mouse listener so that setListener can run later on the event
 * thread, where ProgressDialogs queues it with invokeLater.
 */
package app.ui2;

import java.awt.event.MouseListener;

final class AddDialogListenerTask implements Runnable
{
	// constructor
	private final ProgressDialog dialog;
	private final MouseListener listener;
	AddDialogListenerTask(ProgressDialog dialog, MouseListener listener)
	{
		this.dialog = dialog;
		this.listener = listener;
	}

	// add listener to dialog
	@Override
	public final void run()
	{
		dialog.setListener(listener);
	}
}
