package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.daltanix.main.VideoPlayer;

import graphics.ImageSize;

/**
 * Takes the frame the player shows now as the preview background; without a player or a frame the
 * old background stays.
 */
final class ReplaceFrameButtonListener implements ActionListener {
	
	private ParameterDialog owner;
	
	ReplaceFrameButtonListener(ParameterDialog owner) {
		this.owner = owner;
	}
	
	public final void actionPerformed(ActionEvent e) {
		BufferedImage frame = null;
		try {
			// VLC has written the frame when save returns; one it cannot grab leaves the file empty.
			File file = File.createTempFile("frame-", ".png");
			// A missing media player or a failed save leaves frame null.
			if (VideoPlayer.getInstance().getMediaPlayer() != null && VideoPlayer.getInstance().getMediaPlayer().snapshots().save(file)) {
				frame = ImageIO.read(file);
			}
			// The temporary file is deleted once it has been read or the save failed.
			file.delete();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		// ImageIO.read gives null for a file it cannot decode, so an empty file keeps the old
		// background.
		if (frame != null) {
			owner.image = frame;
			owner.imageWidth = frame.getWidth();
			owner.imageHeight = frame.getHeight();
			// The size fields change together with the image, so the status label shows the new
			// size.
			owner.imageSize = new ImageSize(owner.imageWidth, owner.imageHeight);
			owner.redraw();
		}
	}
}
