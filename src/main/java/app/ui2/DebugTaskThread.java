package app.ui2;

import javax.swing.SwingUtilities;

/**
 * The progress dialog test: closes the debug dialog, which stays on top, then runs a progress
 * dialog from 0 to 100 % in five seconds and closes it.
 */
final class DebugTaskThread extends Thread
{
    private DebugToolDialog owner;

    DebugTaskThread(DebugToolDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        // Queued to the event thread because this thread runs off it.
        SwingUtilities.invokeLater(() -> this.owner.dispose());
        String dialogId = ProgressDialogs.createProgressDialog("测试进度框", true, null);
        try {
            // 51 steps of 2 % with 100 ms sleeps: about five seconds from 0 to 100.
            for (int progress = 0; progress <= 100; progress += 2) {
                ProgressDialogs.setDialogProgress(dialogId, progress);
                sleep(100);
            }
        } catch (InterruptedException e) {
            // Closed below
        }
        // Also reached after an interruption, so the progress dialog is closed either way.
        ProgressDialogs.closeDialog(dialogId);
    }
}
