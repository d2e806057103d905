/*
 * Holds the interface's fixed Color constants as public static fields, grouped by use. Three
 * static methods turn a block group number into colours: groupColor picks a hue from a private
 * table, and fillColor and accentColor derive a darker translucent body and a lighter accent from
 * that hue. Only the two derived colours are new Color objects on each call.
 */
package app.ui2;

import java.awt.Color;

/**
 * The colour table of the user interface (dark theme), including the colours of the seven block
 * groups.
 */
public final class Palette {

	// base surfaces
	public static final Color background = new Color(40, 40, 43);
	/**
	 * Several names in this table hold the same value, such as fieldBackground and fieldFill, or
	 * foreground and text. Each is its own constant, so changing one leaves the other as it was.
	 */
	public static final Color panelBackground = new Color(48, 48, 52);
	public static final Color dialogBackground = new Color(45, 45, 48);
	public static final Color toolbarBackground = new Color(52, 52, 56);
	public static final Color titleBarBackground = new Color(34, 34, 37);
	public static final Color selectedTabBackground = new Color(62, 62, 67);
	public static final Color inputBackground = new Color(30, 30, 32);
	public static final Color fieldBackground = new Color(58, 58, 62);
	public static final Color fieldFill = new Color(58, 58, 62);
	public static final Color infoBackground = new Color(64, 64, 70);
	public static final Color highlightBackground = new Color(70, 70, 76);
	public static final Color previewBackground = new Color(255, 255, 255);
	public static final Color previewBorder = new Color(90, 90, 96);
	public static final Color dialBackground = new Color(60, 60, 65);
	public static final Color messageBackground = new Color(45, 45, 48);
	public static final Color border = new Color(70, 70, 75);
	public static final Color borderColor = new Color(20, 20, 22);
	public static final Color scrollBarBorder = new Color(70, 70, 75);
	public static final Color outline = new Color(90, 90, 96);
	public static final Color outlineColor = new Color(255, 255, 255);
	public static final Color light = new Color(110, 110, 116);
	public static final Color hover = new Color(80, 80, 86);
	public static final Color selection = new Color(0, 122, 204);

	// text
	public static final Color foreground = new Color(220, 220, 220);
	public static final Color text = new Color(220, 220, 220);
	public static final Color textColor = new Color(230, 230, 230);
	public static final Color textForeground = new Color(230, 230, 230);
	public static final Color primaryText = new Color(235, 235, 235);
	public static final Color secondaryText = new Color(160, 160, 165);
	public static final Color mutedForeground = new Color(140, 140, 145);
	public static final Color mutedColor = new Color(110, 110, 116);
	public static final Color menuForeground = new Color(220, 220, 220);
	public static final Color titleForeground = new Color(235, 235, 235);
	public static final Color titleTextColor = new Color(235, 235, 235);
	public static final Color headerForeground = new Color(160, 160, 165);
	public static final Color messageForeground = new Color(230, 230, 230);
	public static final Color statusForeground = new Color(160, 160, 165);
	public static final Color infoForeground = new Color(200, 200, 205);
	public static final Color labelColor = new Color(160, 160, 165);
	public static final Color selectedText = new Color(255, 255, 255);
	public static final Color selectedTextColor = new Color(255, 255, 255);
	public static final Color timingText = new Color(200, 200, 205);
	/**
	 * An alpha of 160 out of 255 draws the shadow about 63 % opaque over what lies beneath.
	 */
	public static final Color textShadow = new Color(0, 0, 0, 160);
	public static final Color caret = new Color(0, 160, 255);

	// accents and states
	public static final Color accent = new Color(0, 150, 255);
	public static final Color accentColor = new Color(0, 150, 255);
	public static final Color highlight = new Color(120, 200, 255);
	public static final Color selectedColor = new Color(0, 150, 255);
	public static final Color alert = new Color(230, 70, 60);
	public static final Color warningColor = new Color(255, 170, 0);
	public static final Color counterNormal = new Color(160, 160, 165);
	public static final Color counterOverLimit = new Color(230, 70, 60);
	public static final Color withinLimitColor = new Color(220, 220, 220);
	public static final Color overLimitColor = new Color(255, 90, 80);
	public static final Color markColor = new Color(255, 200, 0);
	public static final Color altMarkColor = new Color(255, 100, 200);

	// timeline
	public static final Color highlightFill = new Color(255, 255, 255, 30);
	public static final Color pastMediaFill = new Color(0, 0, 0, 90);
	public static final Color pastMediaIcon = new Color(255, 255, 255, 120);
	public static final Color inOutMarker = new Color(255, 200, 0);
	public static final Color hiddenLayerFill = new Color(0, 0, 0, 110);
	public static final Color outsideRangeFill = new Color(0, 0, 0, 80);
	public static final Color playheadColor = new Color(255, 60, 60);
	public static final Color playheadShadow = new Color(0, 0, 0, 90);
	public static final Color playheadShadowOuter = new Color(0, 0, 0, 40);
	public static final Color marqueeFill = new Color(0, 150, 255, 50);
	public static final Color marqueeLabel = new Color(255, 255, 255);
	public static final Color recordingFill = new Color(255, 40, 40, 60);
	public static final Color selectionOverlay = new Color(255, 255, 255, 60);
	/**
	 * The five tones are all white and step the alpha down by 40, from 200 to 40, so tone0 is the
	 * most opaque and tone4 the faintest.
	 */
	public static final Color tone0 = new Color(255, 255, 255, 200);
	public static final Color tone1 = new Color(255, 255, 255, 160);
	public static final Color tone2 = new Color(255, 255, 255, 120);
	public static final Color tone3 = new Color(255, 255, 255, 80);
	public static final Color tone4 = new Color(255, 255, 255, 40);

	// animated panels and overlays
	public static final Color clearColor = new Color(0, 0, 0, 0);
	public static final Color overlay = new Color(20, 20, 22, 200);
	public static final Color barFill = new Color(255, 255, 255, 60);
	public static final Color baseFill = new Color(30, 30, 32, 230);
	public static final Color WATERMARK_BACKGROUND = new Color(0, 0, 0, 0);

	// script marks of the font preview
	public static final Color simplifiedChinese = new Color(230, 70, 60);
	public static final Color traditionalChinese = new Color(255, 170, 0);
	public static final Color japanese = new Color(80, 200, 120);
	public static final Color korean = new Color(0, 150, 255);

	/** The hues of groups 1 to 7; index 0 stands for any other number. */
	private static final Color[] GROUPS = { new Color(150, 150, 155), new Color(0, 150, 255),
			new Color(80, 200, 120), new Color(255, 170, 0), new Color(230, 80, 200),
			new Color(0, 200, 200), new Color(255, 100, 80), new Color(170, 130, 255) };

	/**
	 * Only static members are used, and the private constructor stops instances from being made.
	 */
	private Palette() {
	}

	/** The colour of a block group (1..7). */
	public static Color groupColor(int group) {
		// Any number outside 1..7, including 0 and negatives, falls back to index 0. For example,
		// groupColor(9) gives (150, 150, 155) and groupColor(3) gives (255, 170, 0).
		return GROUPS[group >= 1 && group <= 7 ? group : 0];
	}

	/** The body fill of a block of the group: the group colour, darkened and translucent. */
	public static Color fillColor(int group) {
		final Color c = groupColor(group);
		// Each channel is halved with integer division and the alpha is set to 170, so group 1 (0,
		// 150, 255) gives (0, 75, 127, 170).
		return new Color(c.getRed() / 2, c.getGreen() / 2, c.getBlue() / 2, 170);
	}

	/** Handles, marks and highlighted text of a block of the group. */
	public static Color accentColor(int group) {
		// Color.brighter divides each channel by 0.7 and caps it at 255, keeping zero channels at
		// zero unless all three are zero, so group 1 gives (0, 214, 255).
		return groupColor(group).brighter();
	}
}
