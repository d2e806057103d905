/*
 * Holds the texts of the statistics report, the group rows, the weekday names and a few tooltips
 * as public static fields that are not final. Every STATS_ line pattern ends in "<br>", so each
 * one appended after the header adds exactly one line to the same HTML label. The STATS_, Message
 * and Format fields are String.format patterns, whose placeholders must keep their order and type.
 */
package text;

/**
 * Texts of the statistics report, the group rows and a few tooltips. STATS_HEADER opens the
 * report's HTML; StatsThread closes it.
 */
public final class Strings {
	// statistics report
	public static String STATS_TITLE = "Statistics";
	public static String STATS_HEADER = "<html><b>Statistics</b><br>";
	public static String STATS_BLOCK_COUNT = "Blocks: %d<br>";
	public static String STATS_SHORTEST_BLOCK = "Shortest block: %d ms (first at %s)<br>";
	public static String STATS_LONGEST_BLOCK = "Longest block: %d ms (first at %s)<br>";
	public static String STATS_TOTAL_CHARACTERS = "Total characters: %d<br>";
	public static String STATS_LINE_COUNT = "Lines: %d<br>";
	public static String STATS_AVERAGE_CHARACTERS = "Average characters per line: %d<br>";
	/**
	 * It takes three values in order: the length as an integer, the position of the first such
	 * block as text, then the text itself. For example, 2, "00:01" and "Hi" give "Shortest text: 2
	 * characters (first at 00:01): Hi".
	 */
	public static String STATS_SHORTEST_TEXT = "Shortest text: %d characters (first at %s): %s<br>";
	public static String STATS_LONGEST_TEXT = "Longest text: %d characters (first at %s): %s<br>";

	// group rows
	public static String groupTitle = "Default";
	public static String groupTooltip = "Use this group for new blocks";
	public static String actionTooltip = "Select the blocks of this group";
	public static String deleteTooltip = "Clear the text of this group";
	public static String resetTooltip = "Reset the style of this group";
	public static String removeTooltip = "Remove the blocks of this group";
	public static String confirmTitle = "Confirm";
	public static String deleteConfirmMessage = "Clear the text of all blocks in %s?";
	/**
	 * There are two %s: the group first, then the style.
	 */
	public static String deletedMessage = "Text of %s cleared (style %s)";
	public static String resetConfirmMessage = "Reset the style of all blocks in %s?";
	public static String removeConfirmMessage = "Remove all blocks in %s?";
	public static String groupRowPrefix = "Group ";

	// days
	public static String mon = "Mon";
	public static String tue = "Tue";
	public static String wed = "Wed";
	public static String thu = "Thu";
	public static String fri = "Fri";
	public static String sat = "Sat";
	public static String sun = "Sun";
	public static String selectAll = "All";
	public static String selectNone = "None";

	// others
	public static String openMediaTitle = "Open media";
	public static String settingsToolTip = "Settings";
	public static String blockIndexFormat = "Block %d";
	public static String glyphCountFormat = "%d glyphs";
}
