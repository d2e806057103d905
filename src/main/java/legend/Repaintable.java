package legend;

/**
 * Something that draws a legend entry and redraws when the entry changes.
 */
public interface Repaintable {
	/**
	 * Called when the entry changes; the drawing is redone from the entry's current state.
	 */
	void redraw();
}
