package app.ui2;

/**
 * A timing entry with zero total, zero offset and an empty label.
 */
final class SubtitleRange {

	public long total;
	public long offset;
	String label;

	/**
	 * The owner argument is not stored.
	 */
	SubtitleRange(final TimelineDialog owner) {
		total = 0L;
		offset = 0L;
		label = "";
	}
}
