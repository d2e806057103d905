package fonts;

import java.awt.Font;
import java.awt.FontFormatException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * The fonts of the user interface. Text is drawn in the platform's logical fonts; the glyphs of
 * buttons, tabs, help marks and timeline markers (code points U+F000 and up) in the icon font,
 * Font Awesome 4.7 from the font-awesome webjar, loaded once and derived at each size below.
 */
public final class Fonts {

	/**
	 * Static fields start in text order, so this must stay above every deriveFont call below;
	 * moved lower, the derived fonts would read a null ICON_FONT and class loading would fail.
	 */
	private static final Font ICON_FONT = loadIconFont();

	public static final Font regular = new Font(Font.DIALOG, Font.PLAIN, 12);
	public static final Font small = new Font(Font.DIALOG, Font.PLAIN, 10);
	public static final Font label = new Font(Font.DIALOG, Font.PLAIN, 11);
	public static final Font labelFont = new Font(Font.DIALOG, Font.PLAIN, 11);
	public static final Font title = new Font(Font.DIALOG, Font.BOLD, 13);
	public static final Font titleFont = new Font(Font.DIALOG, Font.BOLD, 12);
	public static final Font tabFont = ICON_FONT.deriveFont(12f);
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
	public static final Font iconFont = ICON_FONT.deriveFont(12f);
	public static final Font icons = ICON_FONT.deriveFont(14f);
	public static final Font toggleIcons = ICON_FONT.deriveFont(14f);
	public static final Font addIconFont = ICON_FONT.deriveFont(16f);
	public static final Font helpIconFont = ICON_FONT.deriveFont(16f);
	public static final Font emptyIconFont = ICON_FONT.deriveFont(48f);
	public static final Font noticeIconFont = ICON_FONT.deriveFont(48f);

	/**
	 * Indexed by the style bits (PLAIN 0, BOLD 1, ITALIC 2, BOLD|ITALIC 3), so the order of the
	 * names must follow those values.
	 */
	private static final String[] STYLE_NAMES = { "Regular", "Bold", "Italic", "Bold Italic" };

	private Fonts() {
	}

	/** The icon font at size 1; the platform's dialog font where the font file cannot be read. */
	private static Font loadIconFont() {
		try (InputStream in = Fonts.class.getResourceAsStream("/META-INF/resources/webjars/font-awesome/4.7.0/fonts/fontawesome-webfont.ttf")) {
			return Font.createFont(Font.TRUETYPE_FONT, in);
		} catch (IOException | FontFormatException e) {
			// Size 1, like the loaded font, so every deriveFont size below means the same with
			// either font.
			return new Font(Font.DIALOG, Font.PLAIN, 1);
		}
	}

	/**
	 * Name of a font style (Font.PLAIN, BOLD, ITALIC or BOLD|ITALIC).
	 */
	public static String styleName(int style) {
		// The mask drops every other bit, so any int gives an index from 0 to 3; for example,
		// BOLD|ITALIC is 3 and gives "Bold Italic".
		return STYLE_NAMES[style & (Font.BOLD | Font.ITALIC)];
	}

	/**
	 * The family name of a font face in the user's language; a face the platform does not have
	 * keeps the given name.
	 */
	public static String displayName(String fontName) {
		// Size 1, because only the family name is read.
		final Font font = new Font(fontName, Font.PLAIN, 1);
		// The platform gives a name it does not know the Dialog family, so Dialog here means the
		// face is missing, unless Dialog itself was asked for.
		if (Font.DIALOG.equals(font.getFamily(Locale.ENGLISH)) && !Font.DIALOG.equalsIgnoreCase(fontName)) {
			return fontName;
		}
		return font.getFamily(Locale.getDefault());
	}
}
