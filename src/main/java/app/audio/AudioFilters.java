package app.audio;

import io.SubtitleWriter;

import java.io.File;
import java.util.ArrayList;

import org.daltanix.main.MediaSource;
import org.daltanix.main.ProjectState;

/**
 * The ffmpeg filter graphs of the transcodes. The video is brought to the output size, gets the
 * watermark and then the project's subtitles burnt in; with an extra audio input the media's audio
 * and the extra audio are mixed.
 */
public final class AudioFilters {

	private AudioFilters() {
	}

	/**
	 * The video chain only: the media's audio keeps its own -af filter, which ffmpeg refuses on a
	 * stream that comes out of -filter_complex.
	 */
	public static String defaultFilter() {
		MediaSource media = ProjectState.getInstance().getMediaSource();
		// "null" passes frames through unchanged. setsar=1 marks the scaled pixels square, so the
		// output size is also the display size.
		String graph = "[0:v]" + (media.isOriginalSize() ? "null"
				: "scale=" + media.getOutputWidth() + ":" + media.getOutputHeight() + ",setsar=1");
		// The watermark PNG is rendered at the output size, so it goes over the scaled picture.
		Watermark logo = ProjectState.getInstance().getLogo();
		File mark = Watermark.watermarkFile(true);
		if (logo != null && logo.isEnabled() && mark.isFile()) {
			// The movie source is its own chain ahead of the main one. The ",ass=" appended below
			// then applies to the overlay's output.
			graph = "movie=" + escape(mark.getAbsolutePath()) + "[wm];" + graph + "[v];[v][wm]overlay=0:0";
		}
		// Subtitles are burnt in last, so they are drawn over the watermark.
		return graph + ",ass=" + escape(SubtitleWriter.getAssPath());
	}

	/** The video chain plus the media's audio (input 0) mixed with the extra audio (input 1), as long as the media. */
	public static String mixFilter() {
		// aresample=async=1000 lets the media's audio be stretched or squeezed to follow its
		// timestamps. duration=first ends the mix with input 0.
		return defaultFilter() + ";[0:a]aresample=async=1000[a0];[a0][1:a]amix=inputs=2:duration=first";
	}

	/** No subtitle or data streams are copied: the subtitles are burnt into the picture. */
	public static void addOptions(ArrayList<String> cmd) {
		cmd.add("-sn");
		cmd.add("-dn");
	}

	/** A path as a filter option value inside a filter graph: escaped for the option, then for the graph. */
	static String escape(String path) {
		// Escapes for the option value first (\ ' :), then for the graph (\ ' [ ] , ;), the
		// reverse of ffmpeg's unescaping. Example: C:\a becomes C\:\\a, then C\\:\\\\a.
		return path.replaceAll("([\\\\':])", "\\\\$1").replaceAll("([\\\\'\\[\\],;])", "\\\\$1");
	}
}
