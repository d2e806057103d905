package debug;

import app.subtitle.LongPathSupport;

/**
 * Debug switches: extra console output (run with -Ddebug=true) and the name/text separator of
 * named blocks.
 */
public final class DebugLog
{
	/**
	 * Read once at class load. True only if the property is "true", in any case.
	 */
	private static final boolean enabled = Boolean.getBoolean("debug");

	public static boolean isEnabled()
	{
		return enabled;
	}

	// "Name:text" splits into a name block and a text block
	public static String getSeparator()
	{
		return ":";
	}

	public static boolean isMac()
	{
		return LongPathSupport.isMacOs();
	}
}
