package app.ui3;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/** 
 * deplace le dialog quand on drag avec le bouton appuye
 */
final class DragMotionListener extends MouseMotionAdapter {
	/** dialog a deplacer */
	private OverlayDialog dialog;
	/** constructeur. le dialog qu on veut deplacer avec la souris */
	DragMotionListener(OverlayDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public final void mouseDragged(MouseEvent e) {
		// Both start points must be set; a drag with no recorded press does nothing.
		if ((dialog.dragOrigin != null) & (dialog.dragStartScreen != null)) {
			int dragCurrentScreenX = e.getXOnScreen();
			int dragCurrentScreenY = e.getYOnScreen();
			// Screen delta from the press, added to the original origin: press at (300,200), mouse
			// now at (320,190), origin (100,100) gives (120,90), without drift from per-event
			// steps.
			int dragDeltaX = dragCurrentScreenX - dialog.dragStartScreen.x;
			int dragDeltaY = dragCurrentScreenY - dialog.dragStartScreen.y;
			dialog.setLocation(dialog.dragOrigin.x + dragDeltaX, dialog.dragOrigin.y + dragDeltaY);
		}
		
	}

	
}
