package app.ui3;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.image.BufferedImage;

final class WavePanelResizeListener extends ComponentAdapter {

	private WavePanel panel;

	WavePanelResizeListener(WavePanel wavePanel) {
		super();
		this.panel = wavePanel;
	}

	@Override
	public final void componentResized(ComponentEvent e) {
		// The width follows the panel (at least 1, as an image cannot be empty), but the height stays
		// at panel.height.
		panel.buffer = new BufferedImage(Math.max(1,panel.getWidth()),panel.height,BufferedImage.TYPE_INT_ARGB);
	}

}
