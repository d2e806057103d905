/*
 * Opens a new recording test dialog, plays the startup sound, then disposes the debug dialog. If
 * the recording dialog is modal, the sound and the dispose wait until it closes.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.subtitle.FileSystemUtils;
import app.recording.RecordTestDialog;

final class RecordTestListener implements ActionListener
{
    private DebugToolDialog owner;

    RecordTestListener(DebugToolDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        new RecordTestDialog().setVisible(true);
        FileSystemUtils.playStartupSound();
        this.owner.dispose();
    }
}
