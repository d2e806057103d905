package legend;

import java.util.HashMap;

import app.style.StyleCatalog;
import app.style.LegendEntry;

/**
 * Legend entries by style name: the catalog's style, or for a name the catalog lacks an entry of
 * its own, kept for later look-ups.
 */
public final class LegendCache {

	private static final LegendCache instance = new LegendCache();

	private final HashMap<String, LegendEntry> entries = new HashMap<String, LegendEntry>();

	public static LegendCache getInstance() {
		return instance;
	}

	private LegendCache() {
	}

	public final LegendEntry get(String key) {
		LegendEntry entry = StyleCatalog.getInstance().findStyle(key);
		// A catalog style always wins, so a name added to the catalog later stops using its own
		// entry. An own entry is made once per name and then reused.
		return entry != null ? entry : entries.computeIfAbsent(key, LegendEntry::new);
	}
}
