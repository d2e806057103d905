/*
 * Checks that the block editor's text field and the edit tab's content field both undo and redo
 * typed text, and that extra undos and redos change nothing.
 */
package app.ui2;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.ActionEvent;

import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

class EditorDialogTest {

	/**
	 * Runs the named action from the field's action map, as its key binding would.
	 */
	private static void run(JTextComponent field, String action) {
		field.getActionMap().get(action).actionPerformed(new ActionEvent(field, ActionEvent.ACTION_PERFORMED, ""));
	}

	/** Types at the end, undoes and redoes; an undo before any typing and a redo past the last keep the text. */
	private static void typeUndoRedo(JTextComponent field, String given) throws Exception {
		run(field, "undo");
		assertEquals(given, field.getText());
		// Inserted into the document at the end, as typing does, so the insert becomes an undoable
		// edit.
		field.getDocument().insertString(field.getDocument().getLength(), "!", null);
		run(field, "undo");
		assertEquals(given, field.getText());
		run(field, "redo");
		assertEquals(given + "!", field.getText());
		run(field, "redo");
		assertEquals(given + "!", field.getText());
	}

	@Test
	void theBlockEditorAndTheEditTabUndoAndRedoTyping() throws Exception {
		TimelineBlock block = new TimelineBlock("Hello");
		EditorDialog editor = new EditorDialog();
		editor.setBlock(block);
		// The editor's first content component is taken as its text field, already holding the
		// block's text.
		typeUndoRedo((JTextComponent) editor.getContentPane().getComponent(0), "Hello");
		EditPanel edit = new EditPanel();
		// A two-line text, so undo and redo are also checked across a line break.
		edit.setTimeText("line one\nline two");
		typeUndoRedo(edit.getContent(), "line one\nline two");
	}
}
