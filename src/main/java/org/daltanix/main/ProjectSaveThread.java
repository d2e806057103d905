/*
 * Saves the project on a background thread: it takes an auto-backup, writes the project file and
 * an .ass subtitle file, then reloads that subtitle into the player. The target is the open
 * project file, else one derived from the media source's path, else a timestamped untitled file in
 * the documents directory. A static running flag, checked and set under the class lock, makes a
 * save that starts while another runs return at once. promoteTempFiles renames the blocks'
 * temporary WAV files over their final ones and is also called by ProjectCopyThread.
 */
package org.daltanix.main;

import io.SubtitleWriter;
import log.LogWriter;
import misc.ProjectFlusher;
import settings.Preferences;
import app.subtitle.FileSystemUtils;
import app.ui.BlockManager;
import app.ui2.MessageDialogs;
import ui2.RecentFiles;
import app.ui2.TimelineBlock;
import text.ErrorStrings;
import text.Messages;

import java.io.File;

import org.apache.commons.io.FileUtils;

import debug.DebugLog;

public final class ProjectSaveThread extends Thread {

    /**
     * Set under the class lock and cleared at the end of run; volatile, so the reset, which
     * happens outside the lock, is seen by the next thread's check.
     */
    private static volatile boolean running = false;
    /**
     * Counts save attempts across all instances, successful or not; it is printed only when debug
     * logging is on.
     */
    private static int savedCount = 0;
    /**
     * When false, run writes no project or .ass file; it only prepares and finishes the subtitle
     * writer and reloads the subtitle into the player.
     */
    private boolean saveProject = true;
    private Runnable onDone;

    /**
     * Constructor
     *
     * @param saveProject If the project should be saved
     * @param onDone Run after saving, may be null
     */
    public ProjectSaveThread(final boolean saveProject, final Runnable onDone) {
        this.saveProject = saveProject;
        this.onDone = onDone;
    }

    /**
     * Run on saving the project
     */
    @Override
    public final void run() {
        // Check and set under one lock, so of two threads starting together only one saves.
        synchronized (ProjectSaveThread.class) {
            if (running) {
                System.out.println(Messages.alreadySavingMsg);
                return;
            }
            // The backup runs inside the lock before the flag is set. A second save arriving
            // meanwhile waits on the lock and, once it enters, finds running true and returns.
            AutoBackupThread.backupNow();
            running = true;
        }
        // t1 is taken after the backup, so the printed save duration leaves it out.
        final long t1 = System.currentTimeMillis();
        try {
            SubtitleWriter.prepare();
            if (saveProject) {
                ProjectFlusher.flush();
                File project;
                File ass;
                boolean newProjectFile = false;
                // The .ass path is always derived from the same base path as the project file,
                // through withSuffix.
                if (ProjectState.getInstance().getFile() != null) {
                    project = ProjectState.getInstance().getFile();
                    ass = new File(FileSystemUtils.withSuffix(ProjectState.getInstance().getFile().getAbsolutePath(), ".ass"));
                } else {
                    if (ProjectState.getInstance().getMediaSource() != null) {
                        project = new File(FileSystemUtils.withSuffix(ProjectState.getInstance().getMediaSource().getFile().getAbsolutePath(), ".atpj"));
                        ass = new File(FileSystemUtils.withSuffix(ProjectState.getInstance().getMediaSource().getFile().getAbsolutePath(), ".ass"));
                        newProjectFile = true;
                    } else {
                        // The .ass name is taken from the project's, so both carry the same timestamp.
                        project = new File(FileSystemUtils.getDocumentsDir(), "Untitled-project-" + FileSystemUtils.getTimestamp() + ".atpj");
                        ass = new File(FileSystemUtils.withSuffix(project.getAbsolutePath(), ".ass"));
                        newProjectFile = true;
                    }
                }
                // save reports failure by returning false; the .ass file, the count and the
                // recent-files entry below are still written in that case.
                if (BlockManager.getInstance().save(project)) {
                    if (newProjectFile) {
                        // Only a newly created file becomes the project's file, so later saves
                        // reuse it and take the "existing file" branch.
                        ProjectState.getInstance().setFile(project);
                        MessageDialogs.show(Messages.savedMsg + ": " + project.getName());
                        if (Preferences.getInstance().isCopyOnSave()) {
                            FileSystemUtils.openInFileManager(project);
                        }
                    } else {
                        MessageDialogs.show(Messages.savedMsg);
                    }
                    // Temporary audio is promoted only after a successful save.
                    promoteTempFiles();
                } else {
                    String reason = ErrorStrings.genericError;
                    // && binds tighter than ||, so the read-only reason is chosen when the file
                    // exists but is not writable, or whenever the parent directory is not
                    // writable.
                    if (project.exists() && !project.canWrite() || !project.getParentFile().canWrite()) {
                        reason = Messages.readOnlyMsg;
                    }
                    MessageDialogs.show(Messages.saveFailedMsg + reason);
                    LogWriter.write(Messages.saveFailedMsg + project.getAbsolutePath());
                }
                SubtitleWriter.writeAss(ass);
                savedCount++;
                final long t2 = System.currentTimeMillis();
                if (DebugLog.isEnabled()) {
                    System.out.println(String.format(Messages.savedCountFormat, savedCount, (t2 - t1)));
                    System.out.println(Messages.pathMsg + project.getAbsolutePath());
                }
                RecentFiles.add(project);
            }
            // finish runs in both modes. The reload below needs a player and a media source that
            // is MKV or a loaded project; the player's existing slaves are cleared first, then the
            // written .ass is set.
            SubtitleWriter.finish();
            if (VideoPlayer.getInstance().getMediaPlayer() != null &&
                    (ProjectState.getInstance().getMediaSource() != null && (ProjectState.getInstance().getMediaSource().isMkv() || ProjectState.getInstance().isLoaded()))) {
                VideoPlayer.getInstance().getMediaPlayer().media().slaves().clear();
                VideoPlayer.getInstance().getMediaPlayer().subpictures().setSubTitleFile(SubtitleWriter.getAssPath());
            }
        } catch (final Exception ex) {
            // Any exception shows a generic save error; running is still reset below, because the
            // reset sits outside the try.
            MessageDialogs.show(Messages.saveErrorMsg);
            ex.printStackTrace();
        }
        // Cleared before onDone runs, so a save started from onDone is not rejected.
        running = false;
        // onDone runs on this thread 500 ms after the save, whether it succeeded or failed.
        if (onDone != null) {
            try {
                sleep(500);
            } catch (InterruptedException ex) {
                // Nothing to do
            }
            onDone.run();
        }
    }

    /**
     * Promotes the temporary audio files of all blocks
     */
    static void promoteTempFiles() {
        // For each block with audio, the old file at wavFile(false) is deleted, then the file at
        // wavFile(true) is renamed to that path. The flag is cleared only when the rename
        // succeeds, so a failed rename is tried again on the next promotion.
        File old;
        for (final TimelineBlock block : BlockManager.getInstance().getBlocks()) {
            try {
                if (block.getAudioLength() > 0) {
                    if (block.isWavPlain()) {
                        old = block.wavFile(false);
                        if (old.exists()) {
                            FileUtils.deleteQuietly(old);
                        }
                        if (block.wavFile(true).renameTo(old)) {
                            block.setWavPlain(false);
                        }
                    }
                    // The second variant follows the same delete-then-rename steps, but it also
                    // needs a positive audio size.
                    if (block.getAudioSize() > 0 && block.isByVariant()) {
                        old = block.wavByFile(false);
                        if (old.exists()) {
                            FileUtils.deleteQuietly(old);
                        }
                        if (block.wavByFile(true).renameTo(old)) {
                            block.setByVariant(false);
                        }
                    }
                }
            } catch (Exception ex) {
                // Each block has its own try, so one failing block does not stop the rest.
                ex.printStackTrace();
            }
        }
    }

    /**
     * Copies the temporary audio files of a project in the background
     *
     * @param source Copy source
     */
    public static void copyProjectFilesAsync(final String source) {
        (new ProjectCopyThread(source)).start();
    }
}
