/*
 * Sets a progress dialog's title; ProgressDialogs.setDialogTitle queues it with invokeLater so the
 * change happens on the event thread.
 */
package app.ui2;

final class SetDialogTitleTask implements Runnable
{
	// constructor
	private final ProgressDialog dialog;
	private final String title;
	SetDialogTitleTask(ProgressDialog dialog, String title)
	{
		this.dialog = dialog;
		this.title = title;
	}
	
	// set dialog title
	@Override
	public final void run()
	{
		dialog.setTitle(title);
	}
}
