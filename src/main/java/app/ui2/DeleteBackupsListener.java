/*
 * Deletes the backups through AutoBackupThread.deleteBackups on each click; the settings dialog
 * passed to the constructor is not kept.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.daltanix.main.AutoBackupThread;

final class DeleteBackupsListener implements ActionListener
{
	// constructor
	DeleteBackupsListener(SettingsDialog dialog)
	{
	}
	
	// delete button action
	@Override
	public final void actionPerformed(ActionEvent event)
	{
		AutoBackupThread.deleteBackups();
	}
}
