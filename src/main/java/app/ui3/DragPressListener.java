package app.ui3;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * enregistre la position du dialog et de la souris au clic de bouton pour le drag du dialog
 * reinitialise quand le bouton est relache
 */
final class DragPressListener extends MouseAdapter {
	/** dialog a deplacer */
	private OverlayDialog dialog;
	/** constructeur. le dialog la cible du drag qu on enregistre */
	DragPressListener(OverlayDialog dialog) {
		super();
		this.dialog = dialog;
	}
	
	@Override
	public final void mousePressed(MouseEvent e) {
		// Store the window origin and the screen point, not the point in the component, since the
		// component moves with the window during the drag.
		dialog.dragOrigin = dialog.getLocation();
		dialog.dragStartScreen = e.getLocationOnScreen();
	}

	@Override
	public final void mouseReleased(MouseEvent e) {
		// Clearing both fields stops any later drag event from moving the dialog until the next
		// press.
		dialog.dragOrigin = null;
		dialog.dragStartScreen = null;

	}

	


}
