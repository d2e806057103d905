package text;

/**
 * Texts of the block import, translation import and style import of BlockManager.
 */
public final class Messages2 {
	public static String mergeFailed = "Blocks that are parents or children cannot be merged";
	public static String loadConfirmTitle = "Import blocks";
	public static String loadConfirmMessage = "Import the blocks from this file into the current project?";
	public static String importSummaryFormat = "%d blocks created, %d changes made";
	public static String importFailedLog = "[IMPORT] Could not read the block file";
	public static String translateTitle = "Import translation";
	public static String translateMessage = "Replace the text of all matching blocks?\nYes: replace all  No: fill empty blocks only";
	public static String translateSummaryFormat = "%d blocks updated";
	public static String translateFailedLog = "[IMPORT] Could not read the translation file";
	public static String styleImportTitle = "Import styles";
	public static String styleImportMessage = "Some styles may already exist.\nYes: update them  No: add renamed copies";
	public static String subtitleImportTitle = "Import subtitles or text";
}
