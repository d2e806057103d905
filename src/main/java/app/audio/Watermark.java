/*
 * Holds a watermark image's settings (path, enabled flag, offset, opacity and scale) and renders
 * them into temporary PNG files for the current project's video. applyWatermark draws the scaled
 * image, at the set offset and opacity, onto a canvas the size of the displayed video filled with
 * Palette.WATERMARK_BACKGROUND, and saves it. When the output size differs from the source, it
 * also saves a copy stretched to the output size. watermarkFile names both files by project id,
 * and updateLogo hands the work to a WatermarkUpdater thread that then points the player's logo at
 * the saved PNG.
 */
package app.audio;

import app.ui2.MessageDialogs;
import app.ui2.Palette;

import app.subtitle.FileSystemUtils;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import net.coobird.thumbnailator.Thumbnails;
import org.apache.commons.io.FileUtils;

public final class Watermark {

	private String path;

	/**
	 * Package-visible so WatermarkUpdater can read it; it only decides whether the player shows
	 * the logo, and applyWatermark renders either way.
	 */
	boolean enabled = true;
	/**
	 * getOffset returns this same Point, so changing the returned object also moves the watermark.
	 */
	private Point offset = new Point(0, 0);
	/**
	 * Expected from 0 to 255; applyWatermark divides it by 255, and a result outside 0 to 1 makes
	 * AlphaComposite throw an unchecked exception that the IOException handler does not catch.
	 */
	private int opacity = 255;
	/**
	 * Factor applied to the source image before drawing, e.g. 0.5 halves both sides.
	 */
	private float scale = 1.0f;

	public Watermark(String file){
		this.path = file;
	}

	public final String getPath() {
		return path;
	}

	public final boolean isEnabled() {
		return enabled;
	}

	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public final Point getOffset() {
		return offset;
	}

	public final void setOffset(int x, int y) {
		this.offset.setLocation(x, y);
	}

	public final int getOpacity() {
		return opacity;
	}

	public final void setOpacity(int opacity) {
		this.opacity = opacity;
	}

	public final float getScale() {
		return scale;
	}

	public final void setScale(float scale) {
		this.scale = scale;
	}

	public final void setPath(String path) {
		this.path = path;
	}

	public final void applyWatermark() {

		if (path == null) {
			return;
		}

		// Invalid file for transcode
		if (org.daltanix.main.ProjectState.getInstance().getMediaSource() == null || !org.daltanix.main.ProjectState.getInstance().getMediaSource()
				.hasVideo()) {
			return;
		}

		try {

			int w, h;
			int rot = org.daltanix.main.ProjectState.getInstance().getMediaSource().getRotation();
			// Quarter turns in either direction swap the sides, so a 1920x1080 source rotated by
			// 90 gives a 1080x1920 canvas.
			if (rot == 90 || rot == -90 || rot == 270 || rot == -270) {
				// Rotated video: width and height swap
				w = org.daltanix.main.ProjectState.getInstance().getMediaSource().getHeight();
				h = org.daltanix.main.ProjectState.getInstance().getMediaSource().getWidth();
			} else {
				w = org.daltanix.main.ProjectState.getInstance().getMediaSource().getWidth();
				h = org.daltanix.main.ProjectState.getInstance().getMediaSource().getHeight();
			}

			BufferedImage im = Thumbnails.of(path).scale(scale).asBufferedImage();

			// Any part of the drawn image beyond w by h, or shifted off the top or left by a
			// negative offset, is clipped.
			BufferedImage mid = new BufferedImage(w, h,
					BufferedImage.TYPE_INT_ARGB);

			Graphics2D g = mid.createGraphics();
			g.setBackground(Palette.WATERMARK_BACKGROUND);
			g.clearRect(0, 0, w, h);

			// Opacity
			AlphaComposite alpha = AlphaComposite.SrcOver.derive(opacity / 255f);
			// SrcOver with opacity 128 gives an alpha of about 0.5, so the image is blended half
			// over the background.
			g.setComposite(alpha);

			// position
			g.drawImage(im, offset.x, offset.y, null);
			g.dispose();

			//Save on scaled temp image

			File fileDst = watermarkFile(false);
			//Create temp folder
			fileDst.getParentFile().mkdirs();

			// Always written at the displayed video size; this is the file that
			// watermarkFile(false) names and the player loads.
			Thumbnails.of(mid).scale(1.0).allowOverwrite(true).outputFormat("PNG").toFile(fileDst);

			// When the output keeps the source size, no resized copy is made, and
			// watermarkFile(true) then names this same file.
			if (org.daltanix.main.ProjectState.getInstance().getMediaSource().isOriginalSize()) {
				return;
			}

			// Also save a copy at the output size
			Thumbnails.of(mid).forceSize(org.daltanix.main.ProjectState.getInstance().getMediaSource().getOutputWidth(),
					org.daltanix.main.ProjectState.getInstance().getMediaSource().getOutputHeight()).allowOverwrite(true)
			.outputFormat("PNG").toFile(watermarkFile(true));

		} catch (IOException e) {
			e.printStackTrace();
			MessageDialogs.show(e.getMessage());
			// No PNG of an earlier render stays to be shown or burnt in as if this one had worked.
			FileUtils.deleteQuietly(watermarkFile(false));
			FileUtils.deleteQuietly(watermarkFile(true));
		}
	}

	/**
	 * Both names sit in the Watermark temp folder under the project id; the -pix name is used only
	 * for a resized request while the output size differs.
	 */
	public static File watermarkFile(boolean resized){
		File f;
		if(resized && !org.daltanix.main.ProjectState.getInstance().getMediaSource().isOriginalSize()) {
			f = FileSystemUtils.getTempFile(
					"Watermark",
					org.daltanix.main.ProjectState.getInstance().getProjectId() + "-pix.png");
		}else {
			f = FileSystemUtils.getTempFile(
					"Watermark",
					org.daltanix.main.ProjectState.getInstance().getProjectId() + ".png");
		}
		return f;
	}

	public final void updateLogo() {
		// Without a player there is nothing to update, so no PNG is rendered either.
		if (org.daltanix.main.VideoPlayer.getInstance().getPlayer() == null) {
			// Video player not initialized
			return;
		}

		new WatermarkUpdater(this).start();
	}
}
