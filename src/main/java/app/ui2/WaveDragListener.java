package app.ui2;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import settings.Project;

/**
 * Passes the knob position to the project as a 0..1 fraction, which Project.setWaveValue maps
 * onto the 0.5..6.0 that update reads.
 */
final class WaveDragListener extends MouseMotionAdapter {
	
	private ControlPanel owner;
	
	WaveDragListener(final ControlPanel owner) {
		this.owner = owner;
	}
	
	@Override
	public final void mouseDragged(final MouseEvent e) {
		final float percentage = (float) owner.waveSlider.getValue()
				/ (float) owner.waveSlider.getMaximum();
		Project.getInstance().setWaveValue(percentage);
		// Marks the selection dirty so dependent views redraw.
		TimelinePane.getInstance().relayout();
	}
}
