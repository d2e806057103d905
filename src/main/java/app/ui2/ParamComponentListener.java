package app.ui2;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Keeps the dialog's location and fits the preview to a new size.
 */
final class ParamComponentListener extends ComponentAdapter {
	
	private ParameterDialog owner;
	
	ParamComponentListener(ParameterDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public final void componentMoved(ComponentEvent e) {
		// Taken on every move, so it always holds the newest position on screen.
		owner.windowLocation = owner.getLocation();
	}
	
	@Override
	public final void componentResized(ComponentEvent e) {
		// Each resize redraws the preview at the new size.
		owner.redraw();
	}
}
