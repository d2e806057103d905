/*
 * Sets the dialog's start and stretch dials back to an angle of zero; it does not itself apply
 * anything to the range.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ResetCountersListener implements ActionListener {
	
	private TimelineDialog owner;
	
	ResetCountersListener(final TimelineDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(final ActionEvent event) {
		owner.startSlider.setAngle(0L);
		owner.stretchSlider.setAngle(0L);
	}
}
