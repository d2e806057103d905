/*
 * Wires undo and redo into a Swing text component: one UndoManager records the document's edits,
 * and the UndoAction and RedoAction built on it are bound to keyboard shortcuts through the
 * component's action and input maps. The string keys "undo" and "redo" link the input map to the
 * action map, so both must stay in step. Separately, an instance wraps an int array in an
 * IntArrayWrapper and hands its values back through getArray.
 */
package app.subtitle;

import app.util.IntArrayWrapper;

import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.undo.UndoManager;

public class UndoRedoHelper {

    private IntArrayWrapper array;

    /**
     * Returns the manager so callers can query or clear its history; only edits to the document
     * held at this call are recorded.
     */
    public static UndoManager installUndoRedo(JTextComponent text) {

        UndoManager undo = new UndoManager();
        Document doc = text.getDocument();

///////////////监听Document事件
        doc.addUndoableEditListener(undo);

/////////////增加Undo和Redo的Action
        text.getActionMap().put("undo", new UndoAction(undo));
        text.getActionMap().put("redo", new RedoAction(undo));

////////////快捷键：ctrl+z------Undo和ctrl+y------Redo
        InputMap inputMap = text.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        // The menu shortcut mask comes from the platform toolkit, so this binding follows the
        // platform's usual menu modifier key rather than a fixed one.
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_Z,
                Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()), "undo");
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_Y,
                Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()), "redo");
        // A second redo binding: the menu modifier plus Shift plus Z maps to the same "redo" key
        // as modifier plus Y.
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_Z,
                Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() + InputEvent.SHIFT_DOWN_MASK), "redo");
        return undo;
    }

    public UndoRedoHelper(int[] values) {

        array = new IntArrayWrapper(values);

    }


    public int[] getArray() {

        return array.getValues();

    }
}
