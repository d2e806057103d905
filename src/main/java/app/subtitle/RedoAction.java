/*
 * Swing action named "redo" that replays the next edit held by the UndoManager it was built with;
 * when nothing can be redone, the CannotRedoException is swallowed and the default toolkit beeps
 * instead.
 */
package app.subtitle;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.UndoManager;

final class RedoAction extends AbstractAction {
    private final UndoManager manager;

    protected RedoAction(UndoManager manager) {
        super("redo");
        this.manager = manager;
    }


    @Override
    public final void actionPerformed(ActionEvent e) {

        try {

            this.manager.redo();

        } catch (CannotRedoException ignored) {

            Toolkit.getDefaultToolkit().beep();

        }

    }
}
