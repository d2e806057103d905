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
		// The width follows the panel, but the height stays at panel.height.
		panel.buffer = new BufferedImage(panel.getWidth(),panel.height,BufferedImage.TYPE_INT_ARGB);
	}

}
