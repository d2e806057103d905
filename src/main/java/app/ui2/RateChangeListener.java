package app.ui2;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import org.daltanix.main.VideoPlayer;

/**
 * Sets the play rate picked in the rate box: "1.5x" plays at 1.5.
 */
final class RateChangeListener implements ItemListener {
	private PlaybackPanel owner;

	RateChangeListener(PlaybackPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void itemStateChanged(ItemEvent e) {
		// Only SELECTED acts; the DESELECTED event for the previous item is ignored.
		if (e.getStateChange() == ItemEvent.SELECTED) {
			String rate = owner.rateBox.getSelectedItem().toString();
			// Drops the last character: "1.5x" parses as 1.5.
			VideoPlayer.getInstance().setPlayRate(Float.parseFloat(rate.substring(0, rate.length() - 1)));
		}
	}
}
