package app.ui2;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import settings.Project;

/**
 * Passes the knob position to the project as a raw 0..1 fraction, unlike update, which expects
 * 0.5..6.0.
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
		Exporter.getInstance().relayout();
	}
}
