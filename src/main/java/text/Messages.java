/*
 * Holds the main program's interface and log texts as public static fields, none of them final, so
 * a value can be replaced at run time before it is read. Log lines start with a bracketed tag such
 * as "[CORE]", "[VLC]" or "[SAVE]", which groups them by subsystem in the log, while dialog texts
 * carry no tag. Texts containing "\n" break into separate lines where they are shown. A literal
 * percent sign in a Format field would have to be written as "%%".
 */
package text;

/**
 * Interface and log texts of the main program. Fields ending in "Label", "Msg" or "Prefix" that
 * callers append a value to end with a separator; the "Format" fields are String.format patterns.
 */
public final class Messages {
	// language code sent to the web pages
	public static String languageCode = "en";
	/**
	 * This has the same value as languageCode but is a separate field, so changing one leaves the
	 * other as it is.
	 */
	public static String clientLang = "en";

	// common buttons
	public static String ok = "OK";
	public static String cancel = "Cancel";
	public static String confirm = "Confirm";
	public static String reset = "Reset";
	public static String save = "Save";
	public static String replaceFrame = "Replace frame";

	// startup
	public static String startupMsg = "[CORE] Starting up";
	public static String versionErrorMsg = "[CORE] Could not write the version file";
	public static String argsMsg = "[CORE] Arguments: ";
	public static String openingProjectMsg = "[CORE] Opening project: ";
	/**
	 * The "\n" splits a statement from a yes-or-no question, so the dialog shows them on two
	 * lines.
	 */
	public static String unsafeExitMsg = "The program did not close properly last time.\nOpen the backup folder?";
	public static String exitDialogTitle = "Unexpected exit";
	public static String startupMessage = "[CORE] Startup finished";
	/**
	 * This label and the ones after it, through executableRunnableLabel, end with ": ", so a value
	 * can be appended directly; for example, osLabel followed by a system name gives "OS: " and
	 * then the name.
	 */
	public static String versionLabel = "Version: ";
	public static String osLabel = "OS: ";
	public static String javaLabel = "Java: ";
	public static String workingDirLabel = "Working directory: ";
	public static String tempDirLabel = "Temp directory: ";
	public static String encodingLabel = "File encoding: ";
	public static String openGlLabel = "OpenGL: ";
	public static String executablePathLabel = "Executable path: ";
	public static String executableExistsLabel = "Executable exists: ";
	public static String executableRunnableLabel = "Executable runnable: ";

	// VLC
	public static String discovering = "[VLC] Looking for VLC";
	/**
	 * The trailing space lets a path be appended to form one log line, "[VLC] Found at: " followed
	 * by the path.
	 */
	public static String discoveredPathPrefix = "[VLC] Found at: ";
	public static String versionPrefix = "[VLC] Version: ";
	public static String playerCreated = "[VLC] Player created";
	public static String vlcError = "[VLC] Could not create the player";
	public static String vlcNotFound = "[VLC] VLC was not found";
	public static String vlcHint = "[VLC] Please install VLC (64-bit) and restart the program";

	// backup
	public static String autoBackupStart = "[BACKUP] Auto backup started";
	/**
	 * A date-time pattern whose only separators are hyphens and an underscore, with no colons or
	 * spaces, so its output can stand in a file name. The fields run from year down to second at
	 * fixed widths, so names sorted as text are also sorted by time.
	 */
	public static String backupDateFormat = "yyyy-MM-dd_HH-mm-ss";
	public static String backupMsg = "Backup saved: ";

	// saving and copying
	public static String alreadySavingMsg = "[SAVE] A save is already running";
	public static String savedMsg = "Saved";
	/**
	 * It ends with ": " so a reason can follow; with readOnlyMsg appended, the text reads "Save
	 * failed: the file or folder is read-only".
	 */
	public static String saveFailedMsg = "Save failed: ";
	public static String readOnlyMsg = "the file or folder is read-only";
	/**
	 * It takes two integers in order: the running number of the save, then its duration in
	 * milliseconds. For example, 3 and 120 give "[SAVE] Save #3 took 120 ms".
	 */
	public static String savedCountFormat = "[SAVE] Save #%d took %d ms";
	public static String pathMsg = "[SAVE] Path: ";
	public static String saveErrorMsg = "An error occurred while saving";
	public static String copyingMsg = "Copying project...";
	public static String copyFailedMsg = "Copy failed: ";

	// update check
	public static String manualCheckMessage = "Checking for updates...";
	public static String updateCheckMessage = "[UPDATE] Checking for updates";
	public static String latestVersionLabel = "[UPDATE] Latest version: ";
	public static String currentVersionLabel = "[UPDATE] Current version: ";
	public static String updateAvailableTitle = "Update available";
	/**
	 * There are three %s in order: a version, a second value shown in parentheses, and a text on
	 * its own line between the two "\n" breaks. The closing question makes the dialog a yes-or-no
	 * choice.
	 */
	public static String updateAvailableFormat = "Version %s (%s) is available.\n%s\nOpen the download page?";
	public static String noUpdateMessage = "You are using the latest version.";
	public static String noUpdateTitle = "No update";
	public static String updateCheckFailedMessage = "Could not check for updates.";

	// files dropped on the main window
	public static String fileNotReadable = "The file cannot be read";
	public static String fileNotSupported = "This file type is not supported";
	public static String rtfNotSupported = "RTF files are not supported; please save as plain text";
	public static String textImportTitle = "Import text";
	public static String textImportQuestion = "How do you want to import this text file?";
	public static String textImportOption = "Import";
	public static String textImportDialogOption = "Import with options...";
	/**
	 * The two choices named in the question match the wording of keepProjectOption and
	 * newProjectOption below.
	 */
	public static String openMediaQuestion = "Keep the current project for this media, or start a new project?";
	public static String keepProjectOption = "Keep project";
	public static String newProjectOption = "New project";

	// timeline
	public static String selectedCountFormat = "%d blocks selected";
	public static String mergeConfirm = "Merge the selected blocks?";
	public static String exportDone = "Done: %d blocks";

	// files
	public static String readingFileMessage = "Reading file as %s: %s";

	// block, translation and style imports of BlockManager
	public static String mergeFailed = "Blocks that are parents or children cannot be merged";
	public static String loadConfirmTitle = "Import blocks";
	public static String loadConfirmMessage = "Import the blocks from this file into the current project?";
	/**
	 * It takes two integers, blocks created and then changes made; for example, 4 and 2 give "4
	 * blocks created, 2 changes made".
	 */
	public static String importSummaryFormat = "%d blocks created, %d changes made";
	public static String importFailedLog = "[IMPORT] Could not read the block file";
	public static String translateTitle = "Import translation";
	/**
	 * The question comes first, then a "\n" break and a second line stating what each answer does:
	 * Yes replaces the text of all matching blocks, and No only fills empty ones.
	 */
	public static String translateMessage = "Replace the text of all matching blocks?\nYes: replace all  No: fill empty blocks only";
	public static String translateSummaryFormat = "%d blocks updated";
	public static String translateFailedLog = "[IMPORT] Could not read the translation file";
	public static String styleImportTitle = "Import styles";
	/**
	 * Like translateMessage, the second line after "\n" ties Yes to updating the existing styles
	 * and No to adding renamed copies.
	 */
	public static String styleImportMessage = "Some styles may already exist.\nYes: update them  No: add renamed copies";
	public static String subtitleImportTitle = "Import subtitles or text";
}
