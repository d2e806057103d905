/*
 * Drags a marker horizontally and turns a long upward drag into a floating popup. Each drag event
 * shifts the marker by the cursor's offset from anchorX, never below x -3, and recolours it from
 * the ColorMapper at its new position. Dragging more than 200 px above anchorY hides the marker
 * and shows a label popup at the cursor; moving back under that distance removes the popup and
 * shows the marker again.
 */
package app.ui3;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.JLabel;
import javax.swing.PopupFactory;

import app.ui2.Palette;
import fonts.Fonts;
import shading.ColorMapper;
import text.Strings2;

final class PopupDragListener implements MouseMotionListener {
	private Marker owner;
	PopupDragListener(Marker marker) {
		this.owner = marker;
	}
	public final void mouseMoved(MouseEvent arg0) {}
	public final void mouseDragged(MouseEvent arg0) {
        int newX = owner.getX() + (arg0.getX() - this.owner.anchorX);
        if (newX < -3) newX = -3; 
        this.owner.setLocation(newX, this.owner.getY());
        this.owner.setShading(ColorMapper.colorAt(this.owner.getX()+4));
        
        // dragged far enough upwards: hide the marker and show a popup at the cursor
        if (this.owner.anchorY - arg0.getY() > 200) {
        	this.owner.setVisible(false);
        	if (this.owner.label == null) {
	        	this.owner.label = new JLabel(Strings2.dragPopupText);
				this.owner.label.setFont(Fonts.label);
				this.owner.label.setForeground(Palette.foreground);
        	}
        	if (this.owner.popup == null) {
        		this.owner.popup = PopupFactory.getSharedInstance().getPopup(this.owner, this.owner.label, 
        				arg0.getXOnScreen(), arg0.getYOnScreen());
        		this.owner.popup.show();
        	}
        } else {
        	this.owner.setVisible(true);
        	if (this.owner.popup != null) {
        		this.owner.popup.hide();
        		this.owner.popup = null;
        	}
        }
	}
}
