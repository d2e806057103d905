package hooks;

import org.daltanix.main.ProjectState;
import org.daltanix.main.VideoPlayer;

import app.audio.Watermark;

/**
 * Steps run before a transcode starts.
 */
public final class ExportHooks {

	private ExportHooks() {
	}

	/** Pauses the player, which would otherwise read the media along with ffmpeg. */
	public static void beforeExport() {
		VideoPlayer.getInstance().setPlaying(false);
	}

	/** Renders the watermark PNG that the filter graph lays over the picture. */
	public static void prepareExport() {
		Watermark logo = ProjectState.getInstance().getLogo();
		// A project may have no logo (null) or a disabled one; then no PNG is rendered.
		if (logo != null && logo.isEnabled()) {
			logo.applyWatermark();
		}
	}
}
