/*
 * Runs the editor's applyChanges with true, disabling its button meanwhile; if applyChanges
 * throws, the button stays disabled.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ApplyOnListener implements ActionListener {
    private SubtitleEditor owner;
    ApplyOnListener(SubtitleEditor owner) {
        this.owner = owner;
    }
    public final void actionPerformed(ActionEvent e) {
        this.owner.applyOnButton.setEnabled(false);
        this.owner.applyChanges(true);
        this.owner.applyOnButton.setEnabled(true);
    }
}
