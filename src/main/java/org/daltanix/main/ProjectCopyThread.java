/*
 * Copies WAV files from a source project's temporary audio directory into the one returned by
 * getTempAudioDir(null), with a progress dialog shown meanwhile. Only names accepted by
 * WavFileFilter are copied, and after a successful copy every block's temporary audio is promoted
 * to its final name. A failed copy shows an error dialog with the exception message. If the source
 * directory does not exist, nothing is copied and the dialog just opens and closes.
 */
package org.daltanix.main;

import app.subtitle.FileSystemUtils;
import app.ui2.MessageDialogs;
import app.ui2.ProgressDialogs;
import text.Messages;

import java.io.IOException;

import org.apache.commons.io.FileUtils;

final class ProjectCopyThread extends Thread {

    private final String source;

    ProjectCopyThread(String source) {
        this.source = source;
    }

    @Override
    public final void run() {
        final String id = ProgressDialogs.createProgressDialog(Messages.copyingMsg, false, null);
        ProgressDialogs.setDialogMaximum(id, -1);
        if (FileSystemUtils.getTempAudioDir(source).exists()) {
            try {
                FileUtils.copyDirectory(FileSystemUtils.getTempAudioDir(source),
                        FileSystemUtils.getTempAudioDir(null),
                        new WavFileFilter(this));
                ProjectSaveThread.promoteTempFiles();
            } catch (IOException e) {
                e.printStackTrace();
                MessageDialogs.show(Messages.copyFailedMsg + e.getMessage());
            }
        }
        try {
            // The dialog stays open at least 500 ms before closing, even when nothing was copied.
            sleep(500);
        } catch (InterruptedException e) {
            // Nothing to do
        }
        ProgressDialogs.closeDialog(id);
    }
}
