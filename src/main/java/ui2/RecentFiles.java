package ui2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;

import settings.Preferences;

/**
 * The projects saved last, newest first, one path a line in "recent.txt" beside the preferences
 * file (see settings.Preferences).
 */
public final class RecentFiles {

	private static final int MAX = 10;

	private RecentFiles() {
	}

	/** Puts the file first in the list; it is not listed twice and the oldest entries drop out. */
	public static synchronized void add(File project) {
		File list = new File(Preferences.getSettingsFolder(), "recent.txt");
		try {
			List<String> paths = new ArrayList<String>();
			if (list.isFile()) {
				paths.addAll(FileUtils.readLines(list, "UTF-8"));
			}
			// Removing the path first moves a project that is saved again to the front instead of
			// listing it twice.
			paths.remove(project.getAbsolutePath());
			paths.add(0, project.getAbsolutePath());
			// At most MAX entries are written; with 11 after the add, the oldest one drops out.
			FileUtils.writeLines(list, "UTF-8", paths.subList(0, Math.min(MAX, paths.size())));
		} catch (IOException e) {
			// A read or write failure is only printed and does not affect the save itself.
			System.out.println("[Recent] cannot write " + list + ": " + e);
		}
	}
}
