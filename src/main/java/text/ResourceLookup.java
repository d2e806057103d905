package text;

/**
 * Stands where the program looks up its hidden resource strings. Nothing is decoded: the key is
 * handed back as it is.
 */
public final class ResourceLookup {
	public static String get(String key) {
		// The key itself comes back, so a null key gives null.
		return key;
	}
}
