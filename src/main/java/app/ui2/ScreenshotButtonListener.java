package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

import org.daltanix.main.VideoPlayer;

import app.subtitle.FileSystemUtils;
import app.ui.BlockManager;

/**
 * Saves the video frame shown now as a PNG in the documents folder, named after the playhead time,
 * and shows where it went. Without a player or a loaded video nothing is saved.
 */
final class ScreenshotButtonListener extends MouseAdapter {
	ScreenshotButtonListener(PlaybackPanel owner) {
	}

	@Override
	public final void mouseClicked(MouseEvent e) {
		// Without a media player there is nothing to capture.
		if (VideoPlayer.getInstance().getMediaPlayer() == null) {
			return;
		}
		// Named by the playhead time in ms, e.g. snapshot-75300.png.
		File file = new File(FileSystemUtils.getDocumentsDir(), "snapshot-" + BlockManager.getInstance().getCurrentTime() + ".png");
		// The path is shown only when the save reports success.
		if (VideoPlayer.getInstance().getMediaPlayer().snapshots().save(file)) {
			MessageDialogs.show(file.getAbsolutePath());
		}
	}
}
