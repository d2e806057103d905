/*
 * Renders the watermark off the calling thread, then sets the player's logo from the result. The
 * logo is shown only while the watermark is enabled and its PNG exists, and it sits at 0,0 because
 * the offset is already drawn into the image.
 */
package app.audio;

import org.daltanix.main.VideoPlayer;

final class WatermarkUpdater extends Thread{

	private Watermark watermark;

	WatermarkUpdater(Watermark watermark){
		this.watermark = watermark;
	}

	@Override
	public final void run() {
		watermark.applyWatermark();
		// A watermark whose PNG could not be made is not shown.
		VideoPlayer.getInstance().getPlayer().logo().enable(watermark.enabled && Watermark.watermarkFile(false).isFile());
		VideoPlayer.getInstance().getPlayer().logo()
		.setFile(Watermark.watermarkFile(false).getAbsolutePath());
		VideoPlayer.getInstance().getPlayer().logo().setLocation(0, 0);
	}

}
