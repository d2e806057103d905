package export;

import io.SubtitleWriter;

/**
 * Gets the subtitles ready for a transcode.
 */
public final class ExportPreparer {

	private ExportPreparer() {
	}

	/** Builds the project's ASS script and writes it to the file the transcode burns in. */
	public static void prepare() {
		// prepare builds the script and finish writes it out, so this order is needed.
		SubtitleWriter.prepare();
		SubtitleWriter.finish();
	}
}
