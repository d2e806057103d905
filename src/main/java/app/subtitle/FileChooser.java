/*
 * Shows a file open dialog whose parent comes from the owner stored by setOwner. LWJGL_TFD uses an
 * AWT FileDialog and takes its parent window from the owner. Any other type uses a JFileChooser
 * that filters by the extensions taken from the patterns. Both branches return null when the user
 * cancels.
 */
package app.subtitle;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Asks the user for a file to open, with Swing's chooser or the platform's native dialog.
 */
public final class FileChooser {
    private static Component owner;

    public static void setOwner(Component owner) {
        FileChooser.owner = owner;
    }

    // filters are patterns such as "*.mp4", shown under desc; null when the user cancels
    public static File choose(DialogType type, String title, String path, String[] filters, String desc) {
        if (type == DialogType.LWJGL_TFD) {
            // An owner that is a Window, or a null owner, is used as it is; any other component is
            // replaced by the window that contains it.
            Window window = owner == null || owner instanceof Window ? (Window) owner : SwingUtilities.getWindowAncestor(owner);
            // FileDialog only takes a Dialog or a Frame as parent, so any other kind of window
            // gets a null Frame.
            FileDialog dialog = window instanceof Dialog ? new FileDialog((Dialog) window, title)
                    : new FileDialog(window instanceof Frame ? (Frame) window : null, title);
            dialog.setDirectory(path);
            dialog.setVisible(true);
            return dialog.getFile() == null ? null : new File(dialog.getDirectory(), dialog.getFile());
        }
        JFileChooser chooser = new JFileChooser(path);
        chooser.setDialogTitle(title);
        if (filters != null) {
            String[] extensions = new String[filters.length];
            for (int i = 0; i < filters.length; i++) {
                // Keeps the text after the last dot, so "*.mp4" becomes "mp4"; a pattern with no
                // dot is kept whole.
                extensions[i] = filters[i].substring(filters[i].lastIndexOf('.') + 1);
            }
            chooser.setFileFilter(new FileNameExtensionFilter(desc, extensions));
        }
        return chooser.showOpenDialog(owner) == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
    }
}
