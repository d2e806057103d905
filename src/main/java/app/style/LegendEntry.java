package app.style;

import java.awt.Font;
import java.util.ArrayList;

import legend.Repaintable;

/**
 * One ASS style, read from and written back to a "Style:" line of the V4+ Styles format: Name,
 * Fontname, Fontsize, PrimaryColour, SecondaryColour, OutlineColour, BackColour, Bold, Italic,
 * Underline, StrikeOut, ScaleX, ScaleY, Spacing, Angle, BorderStyle, Outline, Shadow, Alignment,
 * MarginL, MarginR, MarginV, Encoding. Colours stay in their ASS form "&HAABBGGRR".
 */
public final class LegendEntry {

	/**
	 * The 23 fields in the order of the class comment. They also fill values that a short line
	 * lacks.
	 */
	private static final String[] DEFAULTS = "Default,Arial,20,&H00FFFFFF,&H000000FF,&H00000000,&H00000000,0,0,0,0,100,100,0,0,1,2,2,2,10,10,10,1".split(",");

	/**
	 * A copy, so one entry's edits never reach DEFAULTS or other entries.
	 */
	private final String[] fields = DEFAULTS.clone();
	private final ArrayList<Repaintable> listeners = new ArrayList<Repaintable>();

	public LegendEntry(String name) {
		fields[0] = name;
	}

	public static LegendEntry fromString(String assLine) {
		// The null name is replaced by the name that read() takes from the line.
		LegendEntry entry = new LegendEntry(null);
		entry.read(assLine);
		return entry;
	}

	private void read(String assLine) {
		String body = assLine.trim();
		if (body.startsWith("Style:")) {
			body = body.substring(6);
		}
		// The limit keeps extra commas inside the last field. Missing trailing values fall back to
		// DEFAULTS.
		String[] values = body.split(",", fields.length);
		for (int i = 0; i < fields.length; i++) {
			fields[i] = i < values.length ? values[i].trim() : DEFAULTS[i];
		}
	}

	/** Takes all values of the line, or all but the name when keepName is set, and redraws. */
	public final void update(String assLine, boolean keepName) {
		// Saved because read() overwrites every field, the name included.
		String name = fields[0];
		read(assLine);
		if (keepName) {
			fields[0] = name;
		}
		for (Repaintable listener : listeners) {
			listener.redraw();
		}
	}

	public final void addListener(Repaintable listener) {
		listeners.add(listener);
	}

	public final String getName() { return fields[0]; }
	public final void setName(String name) { fields[0] = name; }

	/**
	 * Fontsize may have decimals: 20.5 gives 21.
	 */
	public final int getSize() { return Math.round(Float.parseFloat(fields[2])); }

	/** Font.PLAIN, BOLD, ITALIC or BOLD|ITALIC. */
	public final int getStyle() {
		// Any value but "0" counts as set, so ASS "-1" means bold or italic.
		return ("0".equals(fields[7]) ? Font.PLAIN : Font.BOLD) | ("0".equals(fields[8]) ? Font.PLAIN : Font.ITALIC);
	}

	public final String getFillColor() { return fields[3]; }
	public final String getBorderColor() { return fields[5]; }
	public final String getShadowColor() { return fields[6]; }

	/** The ASS BorderStyle: 1 outline and shadow, 3 opaque box. */
	public final int getShape() { return Integer.parseInt(fields[15]); }

	/** The ASS Alignment 1..9 (numpad layout: 1..3 bottom, 7..9 top). */
	public final int getAlignment() { return Integer.parseInt(fields[18]); }

	/** MarginL (0), MarginR (1) or MarginV (2). */
	public final int getMargin(int i) { return Integer.parseInt(fields[19 + i]); }

	@Override
	public final String toString() {
		// Written with the trimmed values, with no space after the commas.
		return "Style: " + String.join(",", fields);
	}
}
