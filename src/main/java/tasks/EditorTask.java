package tasks;

import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import app.ui2.MainPanel;

/**
 * F7 on the timeline: opens the Edit tab and moves the keyboard to its script, the way back from
 * Esc in the script.
 */
public final class EditorTask extends Thread {
    private JTextComponent content;

    public EditorTask(JTextComponent content) {
        this.content = content;
    }

    @Override
    public final void run() {
        // Swing components are touched only on the event thread. Tab 1 is selected before the
        // focus request so the script is showing when it asks.
        SwingUtilities.invokeLater(() -> {
            MainPanel.getInstance().selectTab(1);
            content.requestFocusInWindow();
        });
    }
}
