package org.daltanix.main;

import log.LogWriter;
import settings.Preferences;
import app.subtitle.FileSystemUtils;
import app.ui.BlockManager;
import text.Messages;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

/**
 * Periodically saves the current project into the "Auto Backup" directory.
 * <p>
 * When a backup has the same content hash as the previous one, the previous
 * backup file is deleted.
 */
public final class AutoBackupThread extends Thread {

    /**
     * Date format
     */
    private static SimpleDateFormat dateFormat;
    /**
     * File of last backup
     */
    private static File lastBackupFile = null;
    /**
     * Content hash of the last backup file
     */
    private static String lastHash = "-";

    /**
     * Get a date format object
     *
     * @return Date format
     */
    private static SimpleDateFormat getDateFormat() {
        // Lazy and unsynchronized; SimpleDateFormat is not thread-safe, and this is used by the
        // backup thread and by saves.
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat(Messages.backupDateFormat);
        }

        return dateFormat;
    }

    /**
     * Backup the file now
     */
    public static void backupNow() {
        doBackup();
    }

    @Override
    public final void run() {
        // Waits 5 s at startup before the backup loop starts.
        try {
            sleep(5000);
        } catch (InterruptedException e) {
            // Nothing to do
        }
        System.out.println(Messages.autoBackupStart);
        while (true) {
            int s = 0;
            // Counts seconds, so a change to the interval takes effect during the current wait; it
            // waits interval × 60 + 1 seconds.
            while (s <= Preferences.getInstance().getBackupInterval() * 60) {
                try {
                    sleep(1000);
                    s++;
                } catch (InterruptedException e) {
                    // Nothing to do
                }
            }
            if (Preferences.getInstance().isAutoBackupEnabled()) {
                doBackup();
            }
        }
    }

    /**
     * Do the backup
     */
    private static void doBackup() {
        try {
            String id;
            if (ProjectState.getInstance().getFile() != null) {
                id = FilenameUtils.getBaseName(ProjectState.getInstance().getFile().getName());
            } else {
                if (ProjectState.getInstance().getMediaSource() != null) {
                    id = FilenameUtils.getBaseName(ProjectState.getInstance().getMediaSource().getPath());
                } else {
                    id = "Untitled-daltanix-project";
                }
            }

            final Date d = new Date();
            final File backupDir = new File(FileSystemUtils.getDocumentsDir(), "Auto Backup");
            // The timestamp format must make names unique, or a backup overwrites an earlier one.
            final File f = new File(backupDir, id + "-" + getDateFormat().format(d) + ".atpj");

            if (BlockManager.getInstance().save(f)) {
                final String hash = Long.toHexString(FileSystemUtils.xxHashFile(f));

                // If the content did not change, the previous backup is removed, so only the
                // newest copy of identical content is kept.
                if (hash.equals(lastHash) && lastBackupFile != null
                        && !f.getName().equals(lastBackupFile.getName())) {
                    FileUtils.deleteQuietly(lastBackupFile);
                }

                lastBackupFile = f;
                lastHash = hash;
                LogWriter.write(Messages.backupMsg + getDateFormat().format(d));
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Open the backup directory in the file manager
     */
    public static void openBackupDir() {
        final File backupDir = new File(FileSystemUtils.getDocumentsDir(), "Auto Backup");
        FileSystemUtils.openInFileManager(backupDir);
    }

    /**
     * Count the project files in the backup directory
     *
     * @return Number of backups, 0 if the directory does not exist
     */
    public static int countBackups() {
        final File dir = new File(FileSystemUtils.getDocumentsDir(), "Auto Backup");
        if (dir.exists() && dir.isDirectory()) {
            // listFiles returns null on an I/O error, which would throw here.
            return dir.listFiles(new AtpjFileFilter()).length;
        }

        return 0;
    }

    /**
     * Delete the project files in the backup directory, the ones countBackups counts
     */
    public static void deleteBackups() {
        final File dir = new File(FileSystemUtils.getDocumentsDir(), "Auto Backup");
        if (dir.exists() && dir.isDirectory()) {
            for (final File f : dir.listFiles(new AtpjFileFilter())) {
                FileUtils.deleteQuietly(f);
            }
        }
    }
}
