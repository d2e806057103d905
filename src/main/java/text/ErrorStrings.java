package text;

/**
 * Error texts.
 */
public final class ErrorStrings {
	public static String genericError = "unknown error";
	public static String noAudioSource = "No audio source: please import media first";
	public static String spectrogramFailed = "Spectrogram failed";
	public static String audioCancelled = "Audio processing cancelled";
}
