/*
 * Builds a progress dialog of kind 1 from the caller's title, progress mode and cancel listener,
 * stores it in ProgressDialogs.dialogs under the given ID, then shows it. createProgressDialog
 * runs it through invokeAndWait and returns the ID only once this has finished.
 */
package app.ui2;

import java.awt.event.MouseListener;

final class ProgressDialogTask implements Runnable
{
	// variables
	private final String title;
	private final boolean indeterminate;
	private final MouseListener listener;
	private final String dialogId;

	// constructor
	ProgressDialogTask(String title, boolean indeterminate,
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
		ProgressDialog dialog = new ProgressDialog(1);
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
