/*
 * Carries a progress dialog, a mouse listener and a title, and when run applies the listener and
 * title together in one setListenerAndTitle call; ProgressDialogs queues it with invokeLater.
 */
package app.ui2;

import java.awt.event.MouseListener;

final class AddDialogListenerAndTitleTask implements Runnable
{
	// constructor
	private final ProgressDialog dialog;
	private final MouseListener listener;
	private final String title;
	AddDialogListenerAndTitleTask(ProgressDialog dialog, MouseListener listener, String title)
	{
		this.dialog = dialog;
		this.listener = listener;
		this.title = title;
	}
	
	// set listener and title
	@Override
	public final void run()
	{
		dialog.setListenerAndTitle(listener, title);
	}
}
