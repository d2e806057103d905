/*
 * Removes empty lines from the editor text by collapsing each run of two or more newlines into
 * one, e.g. "a\n\n\nb" becomes "a\nb", then reports this in the status label.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import text.Strings2;

final class TextCleanupListener implements ActionListener {
    private SubtitleEditor owner;
    TextCleanupListener(SubtitleEditor owner) {
        this.owner = owner;
    }
    public final void actionPerformed(ActionEvent e) {
        this.owner.textArea.setText(this.owner.textArea.getText().replaceAll("\n\n+", "\n"));
        this.owner.statusLabel.setText(Strings2.emptyLinesRemoved);
    }
}
