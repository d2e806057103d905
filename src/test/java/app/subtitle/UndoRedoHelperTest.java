package app.subtitle;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.ActionEvent;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class UndoRedoHelperTest {

	@Test
	void undoAndRedoActionsOnATextField() {
		JTextField field = new JTextField();
		UndoRedoHelper.installUndoRedo(field);
		field.setText("abc");
		ActionEvent event = new ActionEvent(field, ActionEvent.ACTION_PERFORMED, "");
		field.getActionMap().get("undo").actionPerformed(event);
		assertEquals("", field.getText());
		field.getActionMap().get("redo").actionPerformed(event);
		assertEquals("abc", field.getText());
		// nothing more to redo: the action beeps instead of throwing
		field.getActionMap().get("redo").actionPerformed(event);
		assertEquals("abc", field.getText());
	}
}
