package app.codec;

/**
 * Stands where the program decodes its hidden strings. Nothing is decoded: the text is handed
 * back as it is.
 */
public final class StringCodec {
	public static String decode(String text) {
		// The argument comes back unchanged, null included.
		return text;
	}
}
