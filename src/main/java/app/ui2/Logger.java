package app.ui2;

/**
 * Receives the status text (hovered block, split preview) and block removals; LogHolder holds one.
 */
public interface Logger
{
	void write(String text);

	void log(String text);

	void log(TimelineBlock block);

	/**
	 * Separate from log(TimelineBlock): this one receives removed blocks, not status text.
	 */
	void recordRemoval(TimelineBlock block);
}
