/*
 * Runs the editor's applyChanges with false, disabling its button meanwhile; if applyChanges
 * throws, the button stays disabled.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ApplyOffListener implements ActionListener {
    private SubtitleEditor owner;
    ApplyOffListener(SubtitleEditor owner) {
        this.owner = owner;
    }
    public final void actionPerformed(ActionEvent e) {
        this.owner.applyOffButton.setEnabled(false);
        this.owner.applyChanges(false);
        this.owner.applyOffButton.setEnabled(true);
    }
}
