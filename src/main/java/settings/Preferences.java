package settings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.TreeMap;

import org.daltanix.main.EditorState;

/**
 * The program's preferences, kept in a properties file of its own (the system property
 * "daltanix.settings" names another file). Loading marks the file as in use; save() marks a clean
 * exit, so wasCleanExit() tells whether the previous run ended through save().
 */
public final class Preferences {

	private static Preferences instance;

	private final File file;
	private final Properties props = new Properties();
	/** Whether the previous run ended through save(); a missing file counts as clean. */
	final boolean cleanExit;

	public static synchronized Preferences getInstance() {
		// Created on the first call. The method is synchronized, so the file is loaded and marked
		// in use only once.
		if (instance == null) {
			instance = new Preferences(getSettingsFile());
		}
		return instance;
	}

	/** The preferences file: the one "daltanix.settings" names, else settings.properties in ~/.daltanix. */
	public static File getSettingsFile() {
		// The system property replaces the whole path, folder included.
		return new File(System.getProperty("daltanix.settings",
				System.getProperty("user.home") + File.separator + ".daltanix" + File.separator + "settings.properties"));
	}

	/** The folder of the preferences file, where the other per-user files lie beside it. */
	public static File getSettingsFolder() {
		// The name is made absolute first, so a bare file name still has a folder.
		return getSettingsFile().getAbsoluteFile().getParentFile();
	}

	Preferences(File file) {
		this.file = file;
		// A missing or unreadable file leaves the defaults in place. Only a read error is logged.
		if (file.isFile()) {
			try (InputStream in = new FileInputStream(file)) {
				props.load(in);
			} catch (IOException e) {
				System.out.println("[Settings] cannot read " + file + ": " + e);
			}
		}
		// A file without the key, as on a first run, counts as a clean exit.
		cleanExit = Boolean.parseBoolean(props.getProperty("cleanExit", "true"));
		// Written as unclean at once, so a run that ends before save() shows as unclean next time.
		// On a first run this also creates the file.
		write(false);
	}

	public static boolean wasCleanExit() {
		return getInstance().cleanExit;
	}

	public static String describe() {
		// Sorted, so the keys print in a stable order.
		return "[Settings] " + getInstance().file + " " + new TreeMap<Object, Object>(getInstance().props);
	}

	/** Writes the preferences and records a clean exit. */
	public final void save() {
		write(true);
	}

	private synchronized void write(boolean clean) {
		props.setProperty("cleanExit", String.valueOf(clean));
		// The folder is created if needed. If writing still fails, the error is only logged.
		file.getAbsoluteFile().getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			props.store(out, null);
		} catch (IOException e) {
			System.out.println("[Settings] cannot write " + file + ": " + e);
		}
	}

	private boolean flag(String key, boolean def) {
		// Only "true", in any letter case, reads as true. Any other stored value reads as false.
		return Boolean.parseBoolean(props.getProperty(key, String.valueOf(def)));
	}

	private int number(String key, int def) {
		return Integer.parseInt(props.getProperty(key, String.valueOf(def)));
	}

	private void set(String key, Object value) {
		// This changes memory only. The value reaches the file at the next write.
		props.setProperty(key, String.valueOf(value));
	}

	public final String getLanguage() { return props.getProperty("language", "auto"); }
	public final void setLanguage(String language) { set("language", language); }

	public final boolean isOtherMode() { return flag("otherMode", false); }
	public final void setOtherMode(boolean otherMode) { set("otherMode", otherMode); }

	public final boolean isExtraEnabled() { return flag("extraEnabled", false); }
	public final void setExtraEnabled(boolean enabled) { set("extraEnabled", enabled); }

	public final boolean isOptionEnabled() { return flag("optionEnabled", false); }
	public final void setOptionEnabled(boolean enabled) { set("optionEnabled", enabled); }

	/** The settings dialog's feature box sits on the backup interval row: it switches auto backup. */
	public final boolean isFeatureEnabled() { return flag("autoBackup", true); }
	/**
	 * Shares the "autoBackup" key with isAutoBackupEnabled.
	 */
	public final void setFeatureEnabled(boolean enabled) { set("autoBackup", enabled); }
	public final boolean isAutoBackupEnabled() { return isFeatureEnabled(); }

	/** The settings dialog's spinner (1..30): the auto backup interval in minutes. */
	public final int getSpinnerValue() { return number("backupInterval", 5); }
	public final void setSpinnerValue(int minutes) { set("backupInterval", minutes); }
	/**
	 * Reads the same key as getSpinnerValue.
	 */
	public final int getBackupInterval() { return getSpinnerValue(); }

	/** Length in ms of a block added without one; Project.get/setDefaultDuration hold the same value. */
	public final int getDefaultWidth() { return number("defaultWidth", 2000); }
	/**
	 * Package-private, so it is set only from this package.
	 */
	final void setDefaultWidth(int ms) { set("defaultWidth", ms); }

	/** The same switch the F key toggles in the editor state. */
	public final boolean isFollowPlayhead() { return EditorState.getInstance().isFollowEnabled(); }
	/**
	 * Kept in EditorState, not in the preferences file.
	 */
	public final void setFollowPlayhead(boolean follow) { EditorState.getInstance().setFollowEnabled(follow); }

	/** 1 selects the full layout, any other value the compact one. */
	public final int getLayoutMode() { return number("layoutMode", 1); }
	/**
	 * Any value but 1, 0 included, selects the compact layout.
	 */
	public final boolean isCompactMode() { return getLayoutMode() != 1; }

	public final boolean isSpaceBetweenWords() { return flag("spaceBetweenWords", false); }
	public final boolean isJoinWithSpace() { return flag("joinWithSpace", false); }
	public final boolean isSplitAtPlayhead() { return flag("splitAtPlayhead", false); }
	public final boolean isTrimAtPlayhead() { return flag("trimAtPlayhead", false); }
	public final boolean isAccentTextEnabled() { return flag("accentText", false); }
	public final boolean isSelectOnAdd() { return flag("selectOnAdd", false); }
	public final boolean isShowHints() { return flag("showHints", true); }
	public final boolean isConfirmDelete() { return flag("confirmDelete", true); }
	public final boolean isScrubbing() { return flag("scrubbing", false); }
	/** Whether a project saved under a new name is shown in the file manager. */
	public final boolean isCopyOnSave() { return flag("copyOnSave", false); }
	public final boolean useTinyFileDialogs() { return flag("tinyFileDialogs", false); }

	/** 1 = 6000 Hz, 2 = 8000 Hz, 3 = 12000 Hz waveform sampling. */
	public final int getSampleRateMode() { return number("sampleRateMode", 1); }
	public final boolean isNormalizeEnabled() { return flag("normalize", false); }
	/** Audio extraction keeps only the first channel. */
	public final boolean isMono() { return flag("mono", false); }
	/**
	 * Reads the same "mono" key as isMono.
	 */
	public final boolean isMonoMix() { return isMono(); }
}
