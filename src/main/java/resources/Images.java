package resources;

import java.awt.Cursor;
import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * The images, icons and cursors of the user interface. No art ships with the program: the images
 * are blank (transparent) placeholders of the size they are drawn at, and the cursors are the
 * platform's own.
 */
public final class Images {

	/** Window icon of the main window and most dialogs. */
	public static final Image appIcon = blank(32, 32);
	/** Window icon of the small dialogs. */
	public static final Image dialogIcon = blank(16, 16);
	/** Logo in the corner of the main window. */
	public static final Icon logoIcon = new ImageIcon(blank(32, 32));
	/** Drawn over a block's x offset, 40 px wide. */
	public static final Image overlayImage = blank(40, 20);
	/** Head of the playhead on the ruler, 7 x 26 px. */
	public static final Image playheadImage = blank(7, 26);

	/**
	 * The platform's own cursors, so they match the system.
	 */
	public static final Cursor resizeLeftCursor = Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR);
	public static final Cursor resizeRightCursor = Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR);
	public static final Cursor rippleCursor = Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR);

	private Images() {
	}

	private static Image blank(int width, int height) {
		// An ARGB image starts with every pixel transparent, so nothing shows where these are
		// drawn.
		return new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
	}
}
