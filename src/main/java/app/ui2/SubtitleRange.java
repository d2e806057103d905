package app.ui2;

/**
 * A timing entry with zero start, zero end and an empty label.
 */
final class SubtitleRange {

	/**
	 * Nothing here keeps start before end; callers set both.
	 */
	public long start;
	public long end;
	String label;

	/**
	 * The owner argument is not stored.
	 */
	SubtitleRange(final TimelineDialog owner) {
		start = 0L;
		end = 0L;
		label = "";
	}
}
