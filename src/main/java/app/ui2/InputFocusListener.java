package app.ui2;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Leaves time edit mode when the input field loses focus, without applying the text.
 */
final class InputFocusListener extends FocusAdapter {
	/**
	 * Kept so the handler can reach the panel's input field and edit mode.
	 */
	private PlaybackPanel owner;

	InputFocusListener(PlaybackPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void focusLost(FocusEvent e) {
		// Only while the field is shown. Outside edit mode a focus loss changes nothing.
		if (owner.inputField.isVisible()) {
			owner.setEditMode(false);
		}
	}
}
