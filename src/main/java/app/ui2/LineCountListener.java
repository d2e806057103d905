/*
 * Keeps the editor's character and line count labels in step with the text area, recomputing both
 * after every insert or removal.
 */
package app.ui2;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import text.Strings2;

final class LineCountListener implements DocumentListener {
    private SubtitleEditor owner;
    LineCountListener(SubtitleEditor owner) {
        this.owner = owner;
    }
    public final void removeUpdate(DocumentEvent e) {
        this.updateCounts();
    }
    public final void insertUpdate(DocumentEvent e) {
        this.updateCounts();
    }
    /**
     * Attribute changes do not alter the text, so no recount is done.
     */
    public final void changedUpdate(DocumentEvent e) {
    }
    private void updateCounts() {
        // character count without the line breaks
        this.owner.charCountLabel.setText(String.format(Strings2.charCountFormat, this.owner.textArea.getDocument().getLength()
                - this.owner.textArea.getLineCount() + 1));
        this.owner.lineCountLabel.setText(String.format(Strings2.lineCountFormat, this.owner.textArea.getLineCount()));
    }
}
