/*
 * Shows the statistics HTML built by a StatsThread, running on the Swing event thread. It opens a
 * modeless, always-on-top dialog owned by the main frame, with the project id in muted text below
 * the report.
 */
package app.ui;

import app.subtitle.FileSystemUtils;
import app.ui2.Palette;

import fonts.Fonts;

import text.Strings;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JDialog;
import javax.swing.JLabel;

import org.daltanix.main.DaltaNix;
import org.daltanix.main.ProjectState;

final class StatsDialog implements Runnable
{

    private StatsThread report;

    StatsDialog(final StatsThread thread)
    {
        this.report = thread;
    }

    @Override
    public final void run()
    {
        JDialog dialog = new JDialog(DaltaNix.mainFrame);
        dialog.setTitle(Strings.STATS_TITLE);
        dialog.setSize(600, 300);
        dialog.setAlwaysOnTop(true);
        dialog.setMinimumSize(new Dimension(200, 100));
        dialog.getContentPane().setBackground(Palette.background);
        dialog.getContentPane().setLayout(new BorderLayout(5, 5));
        // The label is stored on the thread object, so the thread must have built html before this
        // runs.
        this.report.label = new JLabel(this.report.html.toString());
        this.report.label.setFont(Fonts.labelFont);
        this.report.label.setForeground(Palette.foreground);
        // Closing the dialog sets reportAllowed back to true through DialogCloseListener.
        dialog.addWindowListener(new DialogCloseListener());
        dialog.getContentPane().add(this.report.label, "Center");
        JLabel traceLabel = new JLabel(ProjectState.getInstance()
                .getProjectId());
        traceLabel.setForeground(Palette.mutedForeground);
        dialog.getContentPane().add(traceLabel, "South");
        FileSystemUtils.centerOnScreen(dialog);
        FileSystemUtils.centerRelativeTo(dialog, DaltaNix.mainFrame, 10);
        dialog.setVisible(true);
        // Because the dialog is modeless, setVisible returns at once, so reports are blocked from
        // just after the dialog opens until it is closed.
        StatsThread.reportAllowed = false;
    }
}
