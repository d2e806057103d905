/*
 * Calls the editor's reload when the bound action fires; all loading work happens in
 * SubtitleEditor.reload.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ReloadListener implements ActionListener {
    private SubtitleEditor owner;
    ReloadListener(SubtitleEditor owner) {
        this.owner = owner;
    }
    public final void actionPerformed(ActionEvent e) {
        this.owner.reload();
    }
}
