/*
 * Holds the single dialog title "Merge blocks" as a replaceable static field.
 */
package text;

/**
 * Dialog titles.
 */
public final class Titles {
	public static String mergeConfirmTitle = "Merge blocks";
}
