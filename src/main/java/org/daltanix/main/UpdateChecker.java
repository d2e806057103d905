/*
 * Runs on a daemon thread: waits the given delay, fetches a version page from the update server,
 * reads the version number, name, release date and note from its lines, and offers the changelog
 * when the server's number exceeds the built-in one. A delay of exactly 500 marks a manual check,
 * which adds a starting message, a no-update message and a failure message; other delays stay
 * silent unless an update is found. Any exception ends the check in the catch block.
 */
package org.daltanix.main;

import app.subtitle.FileSystemUtils;

import app.ui2.MessageDialogs;

import log.LogWriter;
import text.Messages;

import javax.swing.JOptionPane;

import org.jsoup.Jsoup;

/**
 * Checks for a newer version in the background.
 */
public final class UpdateChecker extends Thread {

    /**
     * Replaced by the constructor's value, which also serves as the manual-check marker when it is
     * 500.
     */
    private int delay = 1000;

    public UpdateChecker(int delay) {
        this.delay = delay;
        // A daemon thread does not keep the JVM running if the application exits mid-check.
        this.setDaemon(true);
    }

    @Override
    public final void run() {
        try {
            sleep(delay);
            if (delay == 500) {
                MessageDialogs.showMessage(Messages.manualCheckMessage);
            }
            org.jsoup.Connection.Response response;
            String body;
            int currentVersion = 10311;
            String versionNumberStr;
            int versionNumber = -1;
            String versionName = "";
            String releaseDate = "";
            String releaseNote = "";

            // The system property daltanix.updates points the check at another server (stubs/update-server).
            String server = System.getProperty("daltanix.updates", "http://updates.example");
            System.out.println(Messages.updateCheckMessage);

            // A failed request throws and ends the check in the catch block.
            response = Jsoup.connect(server + "/version.html?client-lang=" + Messages.languageCode).execute();

            body = response.charset("UTF-8").body();

            if (body != null) {
                // Lines are scanned in order, so a later line with the same key overwrites an
                // earlier value.
                for (String line : body.split("\n")) {
                    if (line.contains("daltanix-version-number=")) {
                        // Each value lies between its key and the last closing paragraph tag on
                        // the line; the offsets 24, 22 and 13 are the key lengths.
                        versionNumberStr = line.substring(line.indexOf("daltanix-version-number=") + 24, line.lastIndexOf("</p>"));
                        // A non-numeric value throws NumberFormatException, which the catch block
                        // handles.
                        versionNumber = Integer.parseInt(versionNumberStr);

                        System.out.println(Messages.latestVersionLabel + versionNumber);
                        System.out.println(Messages.currentVersionLabel + currentVersion);
                    }

                    if (line.contains("daltanix-version-name=")) {
                        versionName = line.substring(line.indexOf("daltanix-version-name=") + 22, line.lastIndexOf("</p>"));
                    }

                    if (line.contains("release-date=")) {
                        releaseDate = line.substring(line.indexOf("release-date=") + 13, line.lastIndexOf("</p>"));
                    }

                    if (line.contains("release-note=")) {
                        releaseNote = line.substring(line.indexOf("release-note=") + 13, line.lastIndexOf("</p>"));
                    }
                }
            }

            // With no version line found versionNumber stays -1, which never exceeds the current
            // number.
            if (versionNumber > currentVersion) {
                LogWriter.log(Messages.updateAvailableTitle);
                int c = JOptionPane.showConfirmDialog(null, String.format(Messages.updateAvailableFormat, versionName, releaseDate, releaseNote), Messages.updateAvailableTitle, JOptionPane.YES_NO_OPTION);
                if (c == JOptionPane.YES_OPTION) {
                    // The changelog page is served from the same server as the version page.
                    FileSystemUtils.openInBrowser(server + "/changelog.html");
                }
            } else if (delay == 500) {
                JOptionPane.showMessageDialog(null, Messages.noUpdateMessage, Messages.noUpdateTitle, JOptionPane.INFORMATION_MESSAGE);
            }

        } catch (Exception e) {
            // Only a manual check, which told the user it started, reports a failure.
            if (delay == 500) {
                JOptionPane.showMessageDialog(null, Messages.updateCheckFailedMessage, Messages.noUpdateTitle, JOptionPane.ERROR_MESSAGE);
            }
        }
    }
}
