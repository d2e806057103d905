package app.ui2;

import javax.swing.SwingUtilities;

import app.subtitle.FileSystemUtils;

/**
 * The test thread: reports its own thread id and start time in the dialog's label.
 */
final class DebugWorkerThread extends Thread
{
    private DebugToolDialog owner;

    DebugWorkerThread(DebugToolDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        // Built on this thread so the id is the worker's own, not the event thread's.
        final String text = "thread " + FileSystemUtils.getCurrentThreadId() + " @ " + FileSystemUtils.getCurrentDateTime();
        System.out.println("[Debug] " + text);
        // The label is only touched on the event thread.
        SwingUtilities.invokeLater(() -> this.owner.wsidLabel.setText(text));
    }
}
