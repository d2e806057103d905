/*
 * Holds the status and log texts of the audio extraction, spectrogram, video preparation and
 * transcoding jobs as public static fields that are not final. Texts in square brackets are log
 * lines tagged by job, texts ending in "..." describe a running step, and the others report a
 * result. Each Format or Timing pattern takes one integer; for example, 250 in audioTiming gives
 * "Audio processed in 250 ms".
 */
package text;

/**
 * Texts of the audio extraction, spectrogram, mux and transcode jobs. The "Format" and "Timing"
 * fields take the elapsed milliseconds.
 */
public final class UiStrings {
	// audio
	public static String extractingAudio = "Extracting audio...";
	public static String audioExtracted = "Audio extracted";
	public static String audioExtractFailed = "Audio extraction failed";
	public static String audioExtractCancelled = "Audio extraction cancelled";
	public static String audioExtractTimeFormat = "[AUDIO] Extraction took %d ms";
	public static String audioTiming = "Audio processed in %d ms";
	public static String ffmpegFailed = "[FFMPEG] ffmpeg failed";
	/**
	 * It carries the "[FFMPEG]" tag like ffmpegFailed, while muxStart and muxDone below are the
	 * on-screen texts for video preparation.
	 */
	public static String muxStarted = "[FFMPEG] Started";

	// spectrogram
	public static String renderingSpectrogram = "Rendering spectrogram...";
	public static String cancelledSpectrogram = "[SPECTROGRAM] Cancelled";
	public static String spectrogramTiming = "[SPECTROGRAM] Done in %d ms";

	// video preparation
	public static String muxStart = "Preparing video...";
	public static String muxDone = "Video ready";

	// transcoding
	public static String transcodeWindowTitle = "Transcoding";
	public static String presetLabel = "Preset";
	public static String crfLabel = "CRF";
	public static String profileLabel = "Profile";
	public static String pixelFormatLabel = "Pixel format";
	public static String audioCodecLabel = "Audio codec";
	public static String audioBitrateLabel = "Audio bitrate";
	public static String transcodeStarted = "[TRANSCODE] Started";
	public static String transcoding = "Transcoding...";
	public static String transcodeFinished = "Transcoding finished";
	public static String transcodeFailed = "Transcoding failed";
	public static String transcodeTimeFormat = "[TRANSCODE] Took %d ms";
	public static String confirmStopTitle = "Stop transcoding";
	public static String confirmStopMessage = "Stop the running transcode?";
	public static String stoppingTranscode = "Stopping...";
}
