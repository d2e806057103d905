/*
 * Builds a progress dialog of kind 2, applies the title, progress mode and listener, stores it in
 * ProgressDialogs.dialogs under the caller's ID, then shows it. createStyledProgressDialog runs it
 * through invokeAndWait, always passing false and a null listener.
 */
package app.ui2;

import java.awt.event.MouseListener;

final class IndeterminateProgressDialogTask implements Runnable
{
	// variables
	private final String title;
	private final boolean indeterminate;
	private final MouseListener listener;
	private final String dialogId;

	// constructor
	IndeterminateProgressDialogTask(String title, boolean indeterminate,
			MouseListener listener, String dialogId)
	{
		this.title = title;
		this.indeterminate = indeterminate;
		this.listener = listener;
		this.dialogId = dialogId;
	}

	// create the dialog
	@Override
	public final void run()
	{
		ProgressDialog dialog;
		dialog = new ProgressDialog(2);
		dialog.setTitle(title);
		// Indeterminate gives progress 0 with maximum -1; otherwise progress -1 with maximum 0.
		if (indeterminate)
		{
			dialog.setProgress(0);
			dialog.setMaximum(-1);
		}
		else
		{
			dialog.setProgress(-1);
			dialog.setMaximum(0);
		}
		dialog.setListener(listener);
		
	    // save dialog under the given ID for controlling it later
	    ProgressDialogs.dialogs.put(dialogId, dialog);
	    System.out.println("[UI] progress dialog created");
		dialog.setVisible(true);
	}
}
