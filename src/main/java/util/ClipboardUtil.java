package util;

import app.subtitle.FileSystemUtils;

/**
 * Plain-text clipboard access.
 */
public final class ClipboardUtil
{
	// "" when the clipboard holds no text
	public static String getText()
	{
		return FileSystemUtils.getClipboardText();
	}

	/**
	 * Replaces the clipboard contents with the text.
	 */
	public static void setText(String text)
	{
		FileSystemUtils.copyToClipboard(text);
	}
}
