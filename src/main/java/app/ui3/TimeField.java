package app.ui3;

import javax.swing.JTextField;

import app.ui.TimeFormat;

/**
 * A text field holding a time as hours:minutes:seconds.milliseconds ("00:01:02.500", format 500 of
 * TimeFormat). Text that is not such a time is put back to the last valid time when the time is
 * read.
 */
public class TimeField extends JTextField {
	private long millis = 0L;

	public TimeField(String text) {
		super(text);
		// Parses the initial text. Invalid text is replaced by the time 0.
		getMillis();
	}

	public final long getMillis() {
		final long t = TimeFormat.parseTime(getText(), 500, 0f);
		// A negative parse result means the text is not a valid time.
		if (t < 0) {
			setText(TimeFormat.format(millis, 500, 0f));
		} else {
			millis = t;
		}
		return millis;
	}

	public final void setMillis(long millis) {
		// Negative times are stored as 0.
		this.millis = Math.max(0L, millis);
		setText(TimeFormat.format(this.millis, 500, 0f));
	}
}
