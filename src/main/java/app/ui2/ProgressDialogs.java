package app.ui2;

import java.awt.event.MouseListener;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import threads.DelayedCloseThread;

/**
 * Creates, tracks and closes progress dialogs by string ID; callers keep the ID returned on
 * creation.
 */
public final class ProgressDialogs
{
	// the storage of active progress dialogs, shared by the event thread and the worker threads
	static Map dialogs = Collections.synchronizedMap(new HashMap(1));

	// create a progress dialog: return value is a unique dialog ID
	// ID being null means the dialog was not created
	public static String createProgressDialog(String title, boolean indeterminate,
			MouseListener cancelListener)
	{
		// create unique dialog (ID)
		String dialogId = UUID.randomUUID().toString();
		
		// create dialog
		try
		{
			// Blocks until the dialog task has run on the event thread, so the ID is mapped before
			// it is returned.
			SwingUtilities.invokeAndWait(new ProgressDialogTask(title, indeterminate, cancelListener, dialogId));
			return dialogId;
		}
		catch (Exception e)
		{
			// Interruption or a failure inside the task lands here; callers get null and should
			// not use the ID.
			System.out.println("[UI] create progress dialog failed: " + e.getMessage());
			return null;
		}
	}

	// create a progress dialog of the second kind; the flag and the listener are not used
	public static String createStyledProgressDialog(String title, boolean indeterminate,
			MouseListener cancelListener)
	{
		// create unique dialog (ID)
		String dialogId = UUID.randomUUID().toString();
		
		// create dialog
		try
		{
			// Always builds a determinate dialog with no listener, whatever the caller passed.
			SwingUtilities.invokeAndWait(new IndeterminateProgressDialogTask(title, false, null, dialogId));
			return dialogId;
		}
		catch (Exception e)
		{
			System.out.println("[UI] create progress dialog failed: " + e.getMessage());
			return null;
		}
	}

	// set dialog title
	public static boolean setDialogTitle(String dialogId, String title)
	{
		ProgressDialog dialog;
		// An unknown or already closed ID makes every setter return false and do nothing.
		if ((dialog = (ProgressDialog) dialogs.get(dialogId)) == null)
		{
			return false;
		}
		// The title is set later on the event thread; true only means it was queued.
		SwingUtilities.invokeLater(new SetDialogTitleTask(dialog, title));
		return true;
	}

	// set dialog progress
	public static boolean setDialogProgress(String dialogId, int progress)
	{
		ProgressDialog dialog;
		if ((dialog = (ProgressDialog) dialogs.get(dialogId)) == null)
		{
			return false;
		}
		// Called directly on the calling thread, not through invokeLater.
		dialog.setProgress(progress);
		return true;
	}

	// set dialog cancelable
	public static boolean setDialogCancelable(String dialogId, boolean cancelable)
	{
		ProgressDialog dialog;
		if ((dialog = (ProgressDialog) dialogs.get(dialogId)) == null)
		{
			return false;
		}
		dialog.setCancelable(cancelable);
		return true;
	}

	// set dialog indeterminate
	public static boolean setDialogIndeterminate(String dialogId, boolean indeterminate)
	{
		ProgressDialog dialog;
		if ((dialog = (ProgressDialog) dialogs.get(dialogId)) == null)
		{
			return false;
		}
		dialog.setIndeterminate(indeterminate);
		return true;
	}

	// set dialog maximum
	public static boolean setDialogMaximum(String dialogId, int maximum)
	{
		ProgressDialog dialog;
		if ((dialog = (ProgressDialog) dialogs.get(dialogId)) == null)
		{
			return false;
		}
		dialog.setMaximum(maximum);
		return true;
	}

	// add listener
	public static boolean setDialogListener(String dialogId, MouseListener listener)
	{
		ProgressDialog dialog;
		if ((dialog = (ProgressDialog) dialogs.get(dialogId)) == null)
		{
			return false;
		}
		SwingUtilities.invokeLater(new AddDialogListenerTask(dialog, listener));
		return true;
	}

	// add a dialog listener and title
	public static boolean setDialogListenerAndTitle(String dialogId, MouseListener listener,
			String title)
	{
		ProgressDialog dialog;
		if ((dialog = (ProgressDialog) dialogs.get(dialogId)) == null)
		{
			return false;
		}
		SwingUtilities.invokeLater(new AddDialogListenerAndTitleTask(dialog, listener, title));
		return true;
	}

	// close dialog
	public static boolean closeDialog(String dialogId)
	{
		JDialog dialog;
		if ((dialog = (JDialog) dialogs.get(dialogId)) == null)
		{
			return false;
		}
		// Removed from the map first, so later calls with this ID return false while the dialog is
		// still closing.
		dialogs.remove(dialogId);
		// The dialog closes on a separate thread after a 1000 ms delay.
		new DelayedCloseThread(dialog, 1000).start();
		return true;
	}
}
