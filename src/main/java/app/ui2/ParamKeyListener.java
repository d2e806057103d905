/*
 * Runs the owning dialog's cancel or OK listener, with a null event, for the matching key press.
 */
package app.ui2;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Keys of the parameter text: Escape cancels, Ctrl+Enter applies.
 */
final class ParamKeyListener extends KeyAdapter {
	
	private ParameterDialog owner;
	
	ParamKeyListener(ParameterDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public final void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
			new CancelButtonListener(owner).actionPerformed(null);
		} else if (e.getKeyCode() == KeyEvent.VK_ENTER && e.isControlDown()) {
			// Consumed so the text component's own Enter handling does not also act on the key.
			e.consume();
			new OkButtonListener(owner).actionPerformed(null);
		}
	}
}
