package app.audio;

import java.awt.Rectangle;

/**
 * A rectangle of the video picture that an effect of the given type covers, or with inverted
 * set everything outside it.
 */
public final class ScreenArea {

	private final int type;
	/**
	 * An area starts enabled and not inverted.
	 */
	private boolean enabled = true;
	private boolean inverted;
	private final Rectangle bounds = new Rectangle();

	public ScreenArea(int type) {
		this.type = type;
	}

	public final int getType() { return type; }
	public final boolean isEnabled() { return enabled; }
	public final void setEnabled(boolean enabled) { this.enabled = enabled; }
	public final boolean isInverted() { return inverted; }
	public final void setInverted(boolean inverted) { this.inverted = inverted; }
	/**
	 * The live rectangle itself, so changes to it change the area.
	 */
	public final Rectangle getBounds() { return bounds; }

	public final void setBounds(int x, int y, int width, int height) {
		bounds.setBounds(x, y, width, height);
	}
}
