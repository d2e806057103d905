package app.ui2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JRadioButton;

import org.junit.jupiter.api.Test;

import text.Messages;

class SettingsDialog2Test {

	private static <T extends Component> void collect(Container root, Class<T> type, List<T> found) {
		for (Component c : root.getComponents()) {
			if (type.isInstance(c)) {
				found.add(type.cast(c));
			}
			if (c instanceof Container) {
				collect((Container) c, type, found);
			}
		}
	}

	@Test
	void theTwoChoicesReadDifferentlyAndCancelClosesTheDialog() {
		SettingsDialog2 dialog = new SettingsDialog2();
		List<JRadioButton> radios = new ArrayList<>();
		collect(dialog.getContentPane(), JRadioButton.class, radios);
		assertEquals(2, radios.size());
		assertNotEquals(radios.get(0).getText(), radios.get(1).getText());
		dialog.setVisible(true);
		assertTrue(dialog.isDisplayable());
		List<JButton> buttons = new ArrayList<>();
		collect(dialog.getContentPane(), JButton.class, buttons);
		buttons.stream().filter(b -> Messages.cancel.equals(b.getText())).forEach(AbstractButton::doClick);
		assertFalse(dialog.isDisplayable());
	}
}
