/*
 * Opens the documents directory from FileSystemUtils in the system file manager; the dialog passed
 * to the constructor is not kept.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.subtitle.FileSystemUtils;

final class OpenDocumentsListener implements ActionListener {
    OpenDocumentsListener(SettingsDialog owner) {
    }
    public final void actionPerformed(ActionEvent e) {
        FileSystemUtils.openInFileManager(FileSystemUtils.getDocumentsDir());}
}
