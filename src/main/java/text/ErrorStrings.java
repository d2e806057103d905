/*
 * Holds fixed error texts as public static fields that are not final, so any code can replace a
 * text at run time before it is shown.
 */
package text;

/**
 * Error texts.
 */
public final class ErrorStrings {
	public static String genericError = "unknown error";
	/**
	 * The colon joins the problem and the remedy into one line, with no line break.
	 */
	public static String noAudioSource = "No audio source: please import media first";
	public static String spectrogramFailed = "Spectrogram failed";
	public static String audioCancelled = "Audio processing cancelled";
	public static String noLicence = "No licence";
	public static String ffmpegNotFound = "ffmpeg not found";
	public static String noVideo = "The media has no video";
	public static String noBlockAfterMedia = "No block ends after the media";
	public static String noUid = "No uid";
}
