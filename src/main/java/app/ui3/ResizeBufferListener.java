/*
 * Replaces the owner's off-screen buffer with a new, empty one 8 px wider and 3 px taller than the
 * panel each time the panel is resized.
 */
package app.ui3;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.image.BufferedImage;

final class ResizeBufferListener extends ComponentAdapter {
	private AnimatedPanel owner;
	ResizeBufferListener(AnimatedPanel p) { this.owner = p; }
	@Override
	public final void componentResized(ComponentEvent evt) {    
	    this.owner.buffer = new BufferedImage(this.owner.getWidth() + 8, this.owner.getHeight() + 3, BufferedImage.TYPE_INT_ARGB);
	}
}
