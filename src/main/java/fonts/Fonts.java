package fonts;

import java.awt.Font;
import java.util.Locale;

/**
 * The fonts of the user interface. No font files ship with the program, so every font is one of
 * the platform's logical fonts; icon-font glyphs fall back to whatever the platform draws for them.
 */
public final class Fonts {

	public static final Font regular = new Font(Font.DIALOG, Font.PLAIN, 12);
	public static final Font small = new Font(Font.DIALOG, Font.PLAIN, 10);
	public static final Font label = new Font(Font.DIALOG, Font.PLAIN, 11);
	public static final Font labelFont = new Font(Font.DIALOG, Font.PLAIN, 11);
	public static final Font title = new Font(Font.DIALOG, Font.BOLD, 13);
	public static final Font titleFont = new Font(Font.DIALOG, Font.BOLD, 12);
	public static final Font tabFont = new Font(Font.DIALOG, Font.PLAIN, 12);
	public static final Font headerFont = new Font(Font.DIALOG, Font.BOLD, 12);
	public static final Font hintFont = new Font(Font.DIALOG, Font.ITALIC, 11);
	public static final Font largeFont = new Font(Font.DIALOG, Font.PLAIN, 16);
	public static final Font controlFont = new Font(Font.DIALOG, Font.PLAIN, 12);
	public static final Font valueFont = new Font(Font.DIALOG, Font.PLAIN, 12);
	public static final Font waveformFont = new Font(Font.DIALOG, Font.PLAIN, 10);
	public static final Font countFont = new Font(Font.DIALOG, Font.PLAIN, 9);
	public static final Font counter = new Font(Font.DIALOG, Font.PLAIN, 9);
	public static final Font percent = new Font(Font.DIALOG, Font.BOLD, 10);
	public static final Font emptyTextFont = new Font(Font.DIALOG, Font.PLAIN, 14);
	public static final Font displayFont = new Font(Font.DIALOG, Font.PLAIN, 48);
	public static final Font editorFont = new Font(Font.MONOSPACED, Font.PLAIN, 14);
	public static final Font symbolFont = new Font(Font.DIALOG, Font.PLAIN, 12);
	public static final Font iconFont = new Font(Font.DIALOG, Font.PLAIN, 12);
	public static final Font icons = new Font(Font.DIALOG, Font.PLAIN, 14);
	public static final Font toggleIcons = new Font(Font.DIALOG, Font.PLAIN, 14);
	public static final Font addIconFont = new Font(Font.DIALOG, Font.PLAIN, 16);
	public static final Font helpIconFont = new Font(Font.DIALOG, Font.PLAIN, 16);
	public static final Font emptyIconFont = new Font(Font.DIALOG, Font.PLAIN, 48);
	public static final Font noticeIconFont = new Font(Font.DIALOG, Font.PLAIN, 48);

	private static final String[] STYLE_NAMES = { "Regular", "Bold", "Italic", "Bold Italic" };

	private Fonts() {
	}

	/**
	 * Name of a font style (Font.PLAIN, BOLD, ITALIC or BOLD|ITALIC).
	 */
	public static String styleName(int style) {
		return STYLE_NAMES[style & (Font.BOLD | Font.ITALIC)];
	}

	/**
	 * The family name of a font face in the user's language; a face the platform does not have
	 * keeps the given name.
	 */
	public static String displayName(String fontName) {
		final Font font = new Font(fontName, Font.PLAIN, 1);
		if (Font.DIALOG.equals(font.getFamily(Locale.ENGLISH)) && !Font.DIALOG.equalsIgnoreCase(fontName)) {
			return fontName;
		}
		return font.getFamily(Locale.getDefault());
	}
}
