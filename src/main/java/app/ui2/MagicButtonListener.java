package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import text.Strings2;

/**
 * The magic button: the program holds no code for what it stands for, so a click only says so.
 */
final class MagicButtonListener extends MouseAdapter {
	/**
	 * The panel argument is not kept, so the listener holds no state.
	 */
	MagicButtonListener(PlaybackPanel owner) {
	}

	@Override
	public final void mouseClicked(MouseEvent e) {
		MessageDialogs.show(Strings2.magicTip + ": not available");
	}
}
