package org.daltanix.main;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.util.UUID;

import javax.swing.SwingUtilities;

import com.google.gson.JsonObject;

import app.audio.H265Task;
import app.audio.ProresTask;
import app.audio.WaveformThread;
import app.style.StyleCatalog;
import app.subtitle.DialogType;
import app.subtitle.FileChooser;
import app.subtitle.FileSystemUtils;
import app.subtitle.TextUtils;
import app.ui.BlockManager;
import app.ui.GroupSettings;
import app.ui.MarkerRegistry;
import app.ui2.TimelinePane;
import app.ui2.ExportDialog;
import app.ui2.MainPanel;
import app.ui2.MainWindow;
import app.ui2.MessageDialogs;
import app.ui2.SubtitleTableFrame;
import app.ui2.TimelineBlock;
import app.ui2.TimelinePanel;
import settings.Preferences;
import shading.ColorMapper;
import text.ErrorStrings;
import text.Messages;
import text.Strings;
import text.Strings2;
import ui2.RecentFiles;

/**
 * The program: its start, and the project, media and window actions the rest of it asks for.
 */
public final class DaltaNix {

    /** The main window; the dialogs use it as mainFrame, the block hover as infoPanel. */
    public static MainWindow mainWindow;
    /**
     * These three are set to mainWindow only after StartupTask has run, and are null before that.
     */
    public static MainWindow mainFrame;
    public static MainWindow frame;
    public static MainWindow infoPanel;
    public static TimelinePanel timelinePanel;

    private static final DaltaNix instance = new DaltaNix();

    /** The export dialog hides on close, so one is kept. */
    private static ExportDialog exportDialog;
    /** The window openPanel shows, closed through the subtitle table hooks. */
    private static Window panel;
    /**
     * Null until prepareHelp runs; showHelp opens whatever it holds then.
     */
    private static String helpUrl;

    /** The project openProject hands to the event thread. */
    private File pendingProject;

    public static void main(String[] args) throws Exception {
        // Handed over before the startup thread starts, so the thread sees the arguments.
        MainStartupThread.args = args;
        // The language chosen in the settings is the one the web pages are asked in.
        final String language = Preferences.getInstance().getLanguage();
        // With "auto", Messages keeps its own language codes.
        if (!"auto".equals(language)) {
            Messages.languageCode = language;
            Messages.clientLang = language;
        }
        // invokeAndWait, so the window exists before the aliases below are set and before the
        // startup thread starts.
        SwingUtilities.invokeAndWait(new StartupTask());
        mainFrame = mainWindow;
        frame = mainWindow;
        infoPanel = mainWindow;
        new MainStartupThread().start();
    }

    public static DaltaNix getInstance() {
        return instance;
    }

    public static DaltaNix getApp() {
        return instance;
    }

    /**
     * Opens a project file, or asks for one when null. The current project is closed first.
     */
    public final void openProject(File file) {
        if (file == null) {
            file = choose(Strings2.chooseFileTitle, new String[]{"*.atpj"}, "atpj");
            if (file == null) {
                return;
            }
        }
        // The blocks are Swing components, so the project is loaded on the event thread.
        if (!SwingUtilities.isEventDispatchThread()) {
            // Only one project waits here; a second call before the task runs replaces the first
            // file.
            this.pendingProject = file;
            SwingUtilities.invokeLater(new DaltaNixRunTask(this));
            return;
        }
        // The current project is always closed before loading, even when the load then fails.
        closeProject();
        JsonObject result = BlockManager.getInstance().loadProject(file);
        if (!result.get("success").getAsBoolean()) {
            // What was read before the fault is dropped: no half-loaded project stays.
            closeProject();
            MessageDialogs.show(ErrorStrings.genericError + ": " + file.getName());
            return;
        }
        // The file and the recent list are set only after a successful load.
        ProjectState.getInstance().setFile(file);
        RecentFiles.add(file);
        // The project keeps its playhead, which VideoPrepareThread restores.
        if (!result.get("videofile").getAsString().isEmpty()) {
            openMedia(new File(result.get("videofile").getAsString()), false, true);
        }
    }

    /**
     * Opens the project handed over by openProject (DaltaNixRunTask, on the event thread).
     */
    public final void run() {
        final File file = this.pendingProject;
        // Cleared before opening, so running this again opens nothing.
        this.pendingProject = null;
        if (file != null) {
            openProject(file);
        }
    }

    public final void newProject() {
        closeProject();
    }

    /**
     * Empties the timeline and the project state, and stops the player.
     */
    public final void closeProject() {
        final VideoPlayer player = VideoPlayer.getInstance();
        player.setPlaying(false);
        // -1 means no stop time.
        player.setStopTime(-1);
        // Without a media player, only the player flags are reset.
        if (player.getMediaPlayer() != null) {
            player.getMediaPlayer().controls().stop();
        }
        TimelinePane.getInstance().selectOnly(null);
        BlockManager.getInstance().clearAll();
        // Markers are components on the timeline, so each one is taken off before the registry
        // list is cleared.
        for (Object marker : MarkerRegistry.getInstance().getMarkers()) {
            TimelinePane.getInstance().remove((Component) marker);
        }
        MarkerRegistry.getInstance().getMarkers().clear();
        StyleCatalog.getInstance().clearStyles();
        // The catalog starts over with what init puts in, after the old styles are cleared.
        StyleCatalog.init();
        GroupSettings.getInstance().resetDefaults();
        MainPanel.getInstance().editPanel.setTimeText("");
        // The waveform is released before the reference is dropped.
        if (WaveformThread.waveform != null) {
            WaveformThread.waveform.release();
            WaveformThread.waveform = null;
        }
        final ProjectState state = ProjectState.getInstance();
        state.setMediaSource(null);
        state.setFile(null);
        // A new id, so the next project's temporary script (getAssPath) gets a new file name.
        state.setProjectId(UUID.randomUUID().toString());
        state.clearEvents();
        state.clearEffects(true);
        state.setLogo(null);
        state.clearFilters(true);
        // -1 means no in point, no out point and no selection.
        state.setInPoint(-1);
        state.setOutPoint(-1);
        state.setSelectionStart(-1);
        state.setSelectionEnd(-1);
        state.setCaption("");
        state.setLocked(false);
        player.setPosition(0);
        BlockManager.getInstance().seek(0);
        // The view is reset later, on the event thread, after this method returns.
        SwingUtilities.invokeLater(new ViewResetTask(this));
    }

    public final void exit() {
        // The shutdown hook saves the settings.
        System.exit(0);
    }

    /**
     * Makes a file the project's media, or asks for one when null.
     *
     * @param reset  start the playhead and the view at 0
     * @param load   load it into the player and prepare the video
     */
    public static void openMedia(File file, boolean reset, boolean load) {
        if (file == null) {
            file = choose(Strings.openMediaTitle, null, null);
            if (file == null) {
                return;
            }
        }
        // false for a folder or a path that does not exist.
        if (!file.isFile()) {
            MessageDialogs.show(Messages.fileNotReadable + ": " + file.getName());
            return;
        }
        // The same rule as a dropped file.
        if (!TextUtils.isMediaFile(file.getName())) {
            MessageDialogs.show(Messages.fileNotSupported);
            return;
        }
        final VideoPlayer player = VideoPlayer.getInstance();
        player.setPlaying(false);
        if (reset) {
            player.setPosition(0);
            BlockManager.getInstance().seek(0);
            SwingUtilities.invokeLater(new ViewResetTask(instance));
        }
        // Probing starts here (FfprobeRunner), and the waveform follows it.
        ProjectState.getInstance().setMediaSource(new MediaSource(file));
        // Without a media player, the source is still set but not loaded.
        if (load && player.getMediaPlayer() != null) {
            player.getMediaPlayer().media().prepare(ColorMapper.toMrl(file));
            new VideoPrepareThread().start();
        }
    }

    public static void importMedia(File file, boolean reset, boolean load) {
        openMedia(file, reset, load);
    }

    /**
     * Puts a text file into the Edit tab; new blocks take their text from it line by line.
     */
    public static void importText(File file) {
        MainPanel.getInstance().editPanel.setTimeText(FileSystemUtils.readFileText(file, FileSystemUtils.detectEncoding(file)));
        MainPanel.getInstance().selectTab(1);
    }

    public static void togglePlayback() {
        final VideoPlayer player = VideoPlayer.getInstance();
        // Plain playback runs on; only a range play stops by itself.
        player.setStopTime(-1);
        player.setPlaying(!player.isPlaying());
    }

    public static void openExport() {
        // Closing hides the dialog (kept with its options); Cancel and a finished export dispose it.
        if (exportDialog == null || !exportDialog.isDisplayable()) {
            exportDialog = new ExportDialog();
        }
        exportDialog.setVisible(true);
    }

    /**
     * Saves; mode "ONE" writes only the subtitles the player shows, not the project.
     */
    public static void runMode(String mode) {
        // Any mode other than "ONE", null included, also saves the project.
        new ProjectSaveThread(!"ONE".equals(mode), null).start();
    }

    /**
     * Transcodes the media with ffmpeg: "video-ffmpeg" to H.265, "video-extend-ffmpeg" to ProRes.
     */
    public static void runFfmpeg(String mode) {
        // Nothing starts unless ffmpeg is ready.
        if (!ColorMapper.isVideoFfmpegReady(true)) {
            return;
        }
        final File media = ProjectState.getInstance().getMediaSource().getFile();
        // dest is the output folder plus the base name, with no extension.
        final String dest = new File(ColorMapper.getOutputDirectory(), ColorMapper.getBaseName()).getPath();
        // Any mode but "video-extend-ffmpeg", null included, gives H.265.
        if ("video-extend-ffmpeg".equals(mode)) {
            new ProresTask(media, dest).start();
        } else {
            new H265Task(media, dest).start();
        }
    }

    /**
     * Applies the settings to the window again, on the event thread.
     */
    public static void reloadSettings() {
        SwingUtilities.invokeLater(new DaltaNixUpdateTask(instance));
    }

    /**
     * Re-lays out the window after a settings change.
     */
    public static void update() {
        mainWindow.adjustLayout();
    }

    public static void refresh() {
        TimelinePane.getInstance().repaintView(true);
        mainWindow.repaint();
    }

    /**
     * Shows the blocks in a table window.
     */
    public static void openPanel() {
        // Only one table window at a time: an earlier one is disposed first.
        if (panel != null) {
            panel.dispose();
        }
        panel = new SubtitleTableFrame();
        panel.setVisible(true);
    }

    /**
     * The table is closing: edits made there reach the player's subtitles, and the window goes.
     */
    public static void onSubtitleTableClosing() {
        // false saves only the player's subtitles, the same as runMode("ONE").
        new ProjectSaveThread(false, null).start();
        if (panel != null) {
            panel.dispose();
            panel = null;
        }
    }

    public static void afterSubtitleTableClosing() {
        TimelinePane.getInstance().requestFocusInWindow();
    }

    /**
     * Picks the help page in the program's language.
     */
    public static void prepareHelp() {
        // Messages.languageCode is read at the time of the call, so after a language change this
        // must run again.
        helpUrl = "http://help.example/edit-text.html?client-lang=" + Messages.languageCode;
    }

    public static void showHelp() {
        FileSystemUtils.openInBrowser(helpUrl);
    }

    public static DaltaNix getEditor() {
        return instance;
    }

    /**
     * Opens the text editor of a block.
     */
    public final void edit(TimelineBlock block) {
        block.openEditor();
    }

    private static File choose(String title, String[] filters, String description) {
        // The owner is set only while the chooser is open.
        FileChooser.setOwner(mainWindow);
        final File file = FileChooser.choose(Preferences.getInstance().useTinyFileDialogs() ? DialogType.LWJGL_TFD : DialogType.JFD, title, null, filters, description);
        FileChooser.setOwner(null);
        return file;
    }
}
