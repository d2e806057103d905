package app.ui3;

import java.util.Observable;
import java.util.Observer;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import app.ui.BlockManager;
import app.ui.TimeFormat;
import app.ui2.Palette;
import fonts.Fonts;

/**
 * The time readout of the playback bar: shows the playhead time as hours:minutes:seconds.ms and
 * follows it by observing the timeline's playhead.
 */
public class TimeDisplay extends JLabel implements Observer, Runnable {

	public TimeDisplay() {
		super("", CENTER);
		setFont(Fonts.controlFont);
		setForeground(Palette.foreground);
		// Registered at construction, so the label follows the playhead from the first update.
		BlockManager.getInstance().addTimeObserver(this);
	}

	public final void setTime(long time) {
		// Same format (500, 0f) as TimeField.
		setText(TimeFormat.format(time, 500, 0f));
	}

	@Override
	public final void update(Observable o, Object arg) {
		// the playhead moves on the player's threads too
		SwingUtilities.invokeLater(this);
	}

	/** Shows the playhead time (on the event thread). */
	@Override
	public final void run() {
		// The current time is read here rather than taken from the update, so each queued run
		// shows the latest position.
		setTime(BlockManager.getInstance().getCurrentTime());
	}
}
