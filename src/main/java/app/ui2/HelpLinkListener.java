/*
 * Opens the batch edit help page in the browser on click, adding the interface language code as a
 * query parameter.
 */
package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import app.subtitle.FileSystemUtils;
import text.Messages;

final class HelpLinkListener extends MouseAdapter {
    HelpLinkListener(BatchEditDialog owner) {
    }
    public final void mouseClicked(MouseEvent e) {
        FileSystemUtils.openInBrowser("http://help.example/batch-edit-subtitles.html?client-lang="
                + Messages.languageCode);
    }
}
