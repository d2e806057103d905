/*
 * Swing action named "undo" that reverts the last edit held by the UndoManager it was built with;
 * when nothing can be undone, the CannotUndoException is swallowed and the default toolkit beeps
 * instead.
 */
package app.subtitle;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

final class UndoAction extends AbstractAction {
    private final UndoManager manager;

    protected UndoAction(UndoManager manager) {
        super("undo");
        this.manager = manager;
    }


    @Override
    public final void actionPerformed(ActionEvent e) {

        try {

            this.manager.undo();

        } catch (CannotUndoException ignored) {

            Toolkit.getDefaultToolkit().beep();

        }

    }
}
