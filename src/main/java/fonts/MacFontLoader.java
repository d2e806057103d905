package fonts;

import java.awt.GraphicsEnvironment;

/**
 * Startup thread on macOS: no fonts ship with the program, so the platform's font list is loaded
 * in the background, before the first font preview needs it.
 */
public final class MacFontLoader extends Thread {

	public MacFontLoader() {
		super("MacFontLoader");
		// A daemon thread, so a slow font load never keeps the program from exiting.
		setDaemon(true);
	}

	@Override
	public final void run() {
		// Only the side effect counts: the call fills the platform's font list, and the result is
		// dropped.
		GraphicsEnvironment.getLocalGraphicsEnvironment().getAllFonts();
	}
}
