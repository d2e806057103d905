package fonts;

import java.awt.GraphicsEnvironment;

/**
 * Startup thread on Linux: no fonts ship with the program, so the platform's font list (through
 * which the logical fonts find their fallbacks) is loaded in the background, before the first
 * font preview needs it.
 */
public final class FontFallbackLoader extends Thread {

	public FontFallbackLoader() {
		super("FontFallbackLoader");
		// A daemon, so it does not hold up exit.
		setDaemon(true);
	}

	@Override
	public final void run() {
		// The result is discarded; the call is made only to load the font list.
		GraphicsEnvironment.getLocalGraphicsEnvironment().getAllFonts();
	}
}
