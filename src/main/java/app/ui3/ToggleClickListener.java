package app.ui3;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * <code>MouseListener</code> implementation used by
 * <code>ToggleLabel</code>.
 */
final class ToggleClickListener extends MouseAdapter {
	/**
	 * The <code>ToggleLabel</code> toggled by this listener.
	 */
	private ToggleLabel label;
	
	ToggleClickListener(ToggleLabel label) {
		super();
		this.label = label;
	}
	
	/**
	 * When the <code>ToggleLabel</code> is clicked, toggle its selected state,
	 * followed by a repaint.
	 */
	@Override
	public final void mouseClicked(MouseEvent e) {
		// Each click flips the state; setSelected also triggers the repaint.
		label.setSelected(!label.isSelected());
	}
	
}
