package app.ui3;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * <code>MouseListener</code> implementation used to close
 * <code>OverlayDialog</code> instances.
 */
final class DialogCloseListener extends MouseAdapter {
	/**
	 * The <code>OverlayDialog</code> this <code>MouseListener</code> was
	 * created for.
	 */
	private OverlayDialog dialog;
	
	/**
	 * Create a new <code>MouseListener</code> for the provided
	 * <code>OverlayDialog</code> instance.
	 */
	DialogCloseListener(OverlayDialog dialog) {
		// Holds the dialog so a click anywhere on the component this listener is attached to can
		// close it.
		super();
		this.dialog = dialog;
	}
	
	/**
	 * When clicked, close the <code>OverlayDialog</code> assigned to this
	 * <code>MouseListener</code>.
	 */
	@Override
	public final void mouseClicked(MouseEvent e) {
		// Any click disposes the dialog, regardless of button or click count.
		dialog.dispose();
	}
	
}
