/*
 * Cycles the owning panel's mode on a double click, 0 to 3 and back to 0; a negative mode is left
 * unchanged, so cycling never starts from it.
 */
package app.ui3;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ModeClickListener extends MouseAdapter {
	private ParticlePanel owner;
	ModeClickListener(ParticlePanel p) { this.owner = p; };
	@Override
	public final void mouseClicked(MouseEvent arg0) {
	    // double click cycles through modes 0..3
        if (arg0.getClickCount() == 2 && this.owner.getMode() >= 0) {
        	this.owner.setMode(this.owner.getMode() + 1);
        	if (this.owner.getMode() > 3) this.owner.setMode(0);
        }
	}
}
