package app.style;

import java.util.ArrayList;
import java.util.Observable;

/**
 * The ASS styles of the project; observers are told of every change of the list.
 */
public final class StyleCatalog extends Observable {

	private static final StyleCatalog instance = new StyleCatalog();

	static {
		// Runs after instance is assigned above. Placed before that line, init() would find
		// instance null.
		init();
	}

	private final ArrayList<LegendEntry> items = new ArrayList<LegendEntry>();

	public static StyleCatalog getInstance() {
		return instance;
	}

	private StyleCatalog() {
	}

	/** An empty catalog gets the styles the groups start with, "Default" and "Default-L2". */
	public static void init() {
		// Adds only to an empty list, so calling it again after clearStyles restores the two
		// defaults without duplicates.
		if (instance.size() == 0) {
			instance.addStyle(new LegendEntry("Default"));
			instance.addStyle(new LegendEntry("Default-L2"));
		}
	}

	public final int size() {
		return items.size();
	}

	public final LegendEntry getStyle(int index) {
		return items.get(index);
	}

	public final void addStyle(LegendEntry item) {
		items.add(item);
		// Without setChanged, notifyObservers tells no one.
		setChanged();
		notifyObservers();
	}

	public final void clearStyles() {
		items.clear();
		setChanged();
		notifyObservers();
	}

	/** The style of that name, or null. */
	public final LegendEntry findStyle(String name) {
		// Names are not checked for uniqueness when added, so the first match wins.
		for (LegendEntry item : items) {
			if (item.getName().equals(name)) {
				return item;
			}
		}
		return null;
	}

	public final String[] getItemNames() {
		String[] names = new String[items.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = items.get(i).getName();
		}
		return names;
	}
}
