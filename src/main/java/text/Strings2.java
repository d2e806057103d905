/*
 * Holds the texts of the dialogs, panels, menus, tool bar, timeline and editors as public static
 * fields that are not final, so any of them can be replaced at run time before a component reads
 * it. Fields are grouped by the window or part of the program that shows them. A pattern's "%s"
 * and "%d" placeholders must stay in the same order and type, and a literal percent sign would
 * have to be written "%%". Texts starting with "<html>" are rendered as HTML by Swing components,
 * so "<br>" breaks a line there.
 */
package text;

/**
 * Texts of the dialogs, panels and tool messages. spinnerLabel marks the place of the spinner with
 * "@@@"; the "Format" fields and the mark tips are String.format patterns.
 */
public final class Strings2 {
	// settings dialog
	public static String settingsTitle = "Settings";
	public static String generalTab = "General";
	public static String infoTab = "Info";
	/**
	 * Like modeLabel, optionLabel, extraLabel, featureLabel and pathLabel, it ends with a colon;
	 * the paired controls carry their own texts.
	 */
	public static String languageLabel = "Language:";
	public static String languageAuto = "Automatic";
	public static String restartHint = "Restart to apply";
	public static String modeLabel = "Mode:";
	public static String otherMode = "Other";
	public static String optionLabel = "Option:";
	public static String optionCheckBox = "Enable";
	public static String optionTooltip = "Turn this option on or off";
	public static String extraLabel = "Extra:";
	public static String extraCheckBox = "Enable";
	public static String extraTooltip = "Turn this extra option on or off";
	public static String featureLabel = "Log:";
	public static String featureCheckBox = "Auto backup";
	public static String featureTooltip = "Back up the project automatically";
	public static String pathLabel = "Documents:";
	public static String pathButton = "Open";
	/**
	 * Around the mark, "every " comes before the spinner and " minutes" after it, each keeping its
	 * space.
	 */
	public static String spinnerLabel = "every @@@ minutes";
	public static String deleteButton = "Delete backups";
	/**
	 * One %d takes the number of backups; for example, 12 gives "12 backups".
	 */
	public static String countFormat = "%d backups";

	// second settings dialog
	public static String preferencesTitle = "Preferences";
	/**
	 * Only the first slider has an info text here; the second slider has a title only.
	 */
	public static String firstSliderTitle = "Threads";
	public static String firstSliderInfo = "Number of threads to use";
	public static String secondSliderTitle = "Memory";
	public static String radioLabel = "Option";
	public static String browse = "Browse...";
	public static String middleTab = "Advanced";
	public static String fileTab = "File";
	/**
	 * This has the same value as Messages.ok but is a separate field, so changing one does not
	 * change the other.
	 */
	public static String ok = "OK";

	// info dialog
	public static String effectLabel = "Effect:";
	public static String detailsTab = "Details";

	// block info, selection info, block list and analysis tab rows
	public static String infoCharacters = "Characters";
	public static String infoStart = "Start";
	public static String infoEnd = "End";
	public static String infoDuration = "Duration";
	public static String infoLayer = "Layer";
	public static String infoGroup = "Group";
	public static String infoLink = "Link";
	public static String infoComment = "Comment";
	public static String infoAudio = "Audio";
	public static String infoBlocks = "Blocks";
	public static String infoFrom = "From";
	public static String infoTo = "To";
	public static String infoSpan = "Span";
	public static String infoLayers = "Layers";
	public static String infoProject = "Project";
	public static String infoMedia = "Media";
	public static String infoLength = "Length";
	public static String infoSize = "Size";
	public static String infoInOut = "In / out";
	public static String infoTracks = "Tracks";
	public static String infoWaveform = "Waveform";

	// menu bar
	public static String fileMenu = "File";
	/**
	 * The menu text names the encoding, which matches noticeText, where the export is described as
	 * UTF-8 text with a BOM.
	 */
	public static String quickExportItem = "Quick export (UTF-8 with BOM)";
	public static String checkUpdatesItem = "Check for updates";
	public static String exitItem = "Exit";
	public static String styleFontItem = "Style font";
	public static String defaultDurationItem = "Default duration";
	public static String resolveOverlapsItem = "Resolve overlaps";
	/**
	 * Unlike resolveOverlapsItem, which is the menu entry itself, this ends with ": " so a result
	 * can be appended.
	 */
	public static String resolveOverlapsMsg = "Resolve overlaps: ";
	public static String selectMenu = "Select";
	public static String unnamedBlocksItem = "Blocks without text";
	public static String blocksAfterItem = "Blocks after the playhead";
	public static String blocksBeforeItem = "Blocks before the playhead";
	public static String windowMenu = "Window";
	public static String deinterlaceItem = "Deinterlace on/off";

	// log window
	public static String logTitle = "Log";

	// main panel tabs
	public static String tabEdit = "Edit";
	public static String tabStyle = "Style";
	public static String tabPipe = "Pipe";
	public static String tabAnalysis = "Analysis";

	// tool bar
	public static String selectToolTip = "Select tool (B)";
	public static String editToolTip = "Edit tool";
	public static String trimToolTip = "Trim tool (C)";
	public static String linkToolTip = "Link tool (D)";
	public static String splitToolTip = "Split tool (X)";
	public static String snapToolTip = "Snap";
	public static String toolsTitle = "Tools";
	/**
	 * These short messages carry no key letters and pair with the tool tips above, plus
	 * markerToolMessage, which has no tip here.
	 */
	public static String selectToolMessage = "Select tool";
	public static String editToolMessage = "Edit tool";
	public static String trimToolMessage = "Trim tool";
	public static String linkToolMessage = "Link tool";
	public static String splitToolMessage = "Split tool";
	public static String markerToolMessage = "Marker tool";

	// knob row
	public static String hueTooltip = "Waveform colour range";
	public static String thresholdTooltip = "Waveform threshold";
	public static String waveTooltip = "Waveform height";
	public static String abTooltip = "Use the first audio channel only";
	public static String freqTooltip = "Filter the waveform for speech";
	public static String subtitleListTitle = "Subtitle list";

	// playback bar
	public static String timeDisplayTip = "Current time";
	public static String knobTip = "Volume";
	public static String playRateTip = "Playback speed";
	/**
	 * An HTML tip whose %s is the image source; the escaped quotes keep the attribute quoted, so
	 * "file:/x.png" gives <img src="file:/x.png"> under the first line.
	 */
	public static String markLeftTip = "<html>Mark start<br><img src=\"%s\"></html>";
	public static String markTip = "<html>Add a marker<br><img src=\"%s\"></html>";
	public static String markRightTip = "<html>Mark end<br><img src=\"%s\"></html>";
	public static String screenshotTip = "Screenshot";
	public static String magicTip = "Magic";
	public static String skipBackTip = "Previous marker";
	public static String playTip = "Play / pause";
	public static String skipForwardTip = "Next marker";

	// timeline
	public static String hiddenLayerHint = "This track is hidden";
	/**
	 * deleteConfirm is the question and deleteConfirmTitle the title, forming a pair like
	 * closeConfirmText and closeConfirmTitle below.
	 */
	public static String deleteConfirm = "Delete the selected blocks?";
	public static String deleteConfirmTitle = "Delete";
	public static String styleNamePrompt = "Style name:";
	public static String selectOneBlock = "Select exactly one block";
	public static String importMediaMessage = "Import media";
	public static String reimportMediaMessage = "Reimport media";
	/**
	 * The set and cleared messages come in pairs, one text for each state of the selection start,
	 * the selection end, the in point and the out point.
	 */
	public static String selectionStartSetMessage = "Selection start set";
	public static String selectionStartClearedMessage = "Selection start cleared";
	public static String selectionEndSetMessage = "Selection end set";
	public static String selectionEndClearedMessage = "Selection end cleared";
	public static String inPointSetMessage = "In point set";
	public static String inPointClearedMessage = "In point cleared";
	public static String outPointSetMessage = "Out point set";
	public static String outPointClearedMessage = "Out point cleared";
	public static String undoRedoMessage = "Undo and redo are not supported in the timeline";
	public static String dragPopupText = "Release to remove the marker";

	// styles
	public static String duplicateStyleTitle = "Style exists";
	public static String duplicateStyleMessage = "A style with this name already exists";
	public static String styleFontLabel = "Font";
	public static String styleSizeLabel = "Size";
	/**
	 * One label covers three colours, in the order text, border, shadow.
	 */
	public static String styleColorsLabel = "Text / border / shadow colour";
	public static String styleBorderLabel = "Border width (box)";
	public static String styleShadowLabel = "Shadow depth";
	public static String styleAlignLabel = "Alignment";

	// export dialog
	public static String exportTitle = "Export";
	public static String exportButton = "Export";
	public static String exportHelpTooltip = "Choose the formats to export; files are written next to the project";
	public static String exportFinishedMessage = "Export finished";
	public static String formatHeader = "Format";
	public static String optionsHeader = "Options";
	public static String keepStyleOption = "Keep styles";
	public static String spruceStlDescription = "Spruce subtitle file for DVD Studio Pro";
	public static String dropFrameOption = "Drop frame";
	public static String exoDropFrameOption = "Drop frame (EXO)";
	public static String lrcWordOption = "Word timing";
	public static String timecodeFormatLabel = "Timecode format";
	public static String thirdTimecodeFormat = "Seconds";
	public static String fourthTimecodeFormat = "Milliseconds";
	public static String plainTextOption = "Plain text";
	public static String plainTextTagsOption = "Keep tags";
	public static String exportFooterNote = "Files with the same name are overwritten";
	public static String invalidFpsMessage = "Please enter a valid frame rate";

	// notice dialog
	public static String noticeTitle = "Notice";
	public static String noticeText = "The subtitles will be exported as UTF-8 text with a BOM.";

	// batch edit dialogs
	public static String batchEditTitle = "Batch edit";
	public static String offsetLabel = "Offset";
	public static String scaleLabel = "Scale";
	public static String alignStartTip = "Move the first block to the current time";
	public static String batchEditRangeTitle = "Batch edit range";
	public static String startSliderLabel = "Shift";
	public static String stretchSliderLabel = "Stretch";
	public static String rangeBorderTitle = "Range";
	public static String startTimeLabel = "Start time";
	public static String endTimeLabel = "End time";
	/**
	 * These two texts name the open ends of a range: one from the beginning, the other to the end.
	 */
	public static String startAtZeroText = "From the beginning";
	public static String endAtMaxText = "To the end";
	public static String resetLabel = "Set to current time";

	// parameter dialog
	public static String parameterDialogTitle = "Block parameters";
	public static String parameterTextTitle = "Parameters";
	public static String parameterHelpTip = "Edit the parameters, then press OK to apply them";
	public static String imageCheckTip = "Show background image";
	public static String gridCheckTip = "Show grid";

	// default duration
	public static String durationLabel = "Default duration:";

	// countdown
	public static String countdownTitle = "Countdown";
	public static String countdownStart = "Start";
	public static String countdownReset = "Reset";
	/**
	 * These are the texts of the countdown while it runs and once it has finished.
	 */
	public static String countdownRunning = "Get ready...";
	public static String countdownDone = "Go";

	// subtitle table and editor
	public static String closeConfirmTitle = "Close";
	public static String closeConfirmText = "Close the subtitle list?";
	public static String emptyStateText = "No subtitles";
	/**
	 * One %d takes the count; for example, 40 gives "40 characters". lineCountFormat below works
	 * the same way for lines.
	 */
	public static String charCountFormat = "%d characters";
	public static String lineCountFormat = "%d lines";
	public static String emptyLinesRemoved = "Empty lines removed";
	/**
	 * It is a single space rather than an empty string, because a JLabel with empty text has no
	 * text height in its layout.
	 */
	public static String emptyLabel = " ";

	// filter list
	public static String filterListTitle = "Filter list";
	public static String filterListInvalid = "Some entries are not valid";
	/**
	 * These are the tips for the two filter modes: the primary mode removes matching text, and the
	 * secondary mode replaces it.
	 */
	public static String primaryModeTip = "Remove matching text";
	public static String secondaryModeTip = "Replace matching text";

	// special characters
	public static String specialCharacterTitle = "Special characters";
	public static String saveItem = "Save";
	public static String saveSucceeded = "Saved";
	public static String saveFailed = "Save failed";
	public static String specialCharacterDefaultText = "\u266a \u266b \u2605 \u2606 \u2190 \u2192 \u2191 \u2193 \u2026 \u2014 \u00a9 \u00ae \u2122";

	// big file helper
	public static String bigFileHint = "Choose a file to extend to 80 GB";
	public static String chooseFileButton = "Choose file...";
	public static String chooseFileTitle = "Choose a file";
	public static String bigFileHelp = "The chosen file is extended to 80 GB";

	// block context menu
	public static String menuEdit = "Edit text";
	public static String menuPlay = "Play";
	public static String menuHide = "Hide / show";
	public static String menuUnlink = "Unlink";
	public static String menuDelete = "Delete";

	// subtitle table, text editor, font picker
	public static String tableTextColumn = "Text";
	public static String tableApplyButton = "Apply to timeline";
	public static String tableReloadButton = "Reload from timeline";
	/**
	 * It ends with a colon because the limit value stands beside it rather than inside the text.
	 */
	public static String charLimitLabel = "Characters per line:";
	public static String reloadItem = "Reload";
	public static String editorTitle = "Edit texts";
	public static String editorApplyButton = "Apply";
	public static String editorFillButton = "Fill empty blocks";
	public static String removeEmptyLinesButton = "Remove empty lines";
	/**
	 * There are two %d in order: the number of lines, then the number of blocks. For example, 5
	 * and 4 give "5 lines for 4 blocks: nothing applied".
	 */
	public static String lineMismatchFormat = "%d lines for %d blocks: nothing applied";
	public static String boldLabel = "Bold";
	public static String italicLabel = "Italic";
	public static String useFontItem = "Use this font";
}
