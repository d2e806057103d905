/*
 * Choose-file handler for BigFileHelperDialog: it gets a file through FileChooser and measures it,
 * and when the file is under 80 GB it extends it to that size and starts a repeating 20 ms timer.
 * GrowTimerListener then counts the dialog's readout up from the measured size to 80. Open and
 * write failures are reported through MessageDialogs.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

import javax.swing.Timer;

import app.subtitle.DialogType;
import app.subtitle.FileChooser;
import settings.Preferences;
import text.Messages;
import text.Strings2;

final class SelectFileListener implements ActionListener
{
    final BigFileHelperDialog owner;
    
    SelectFileListener(final BigFileHelperDialog owner) {
        this.owner = owner;
    }
    
    @Override
    public final void actionPerformed(final ActionEvent e) {
        // The dialog owns the chooser only for this call; the owner is cleared right after.
        FileChooser.setOwner(this.owner);
        // Tiny file dialogs are used when the preference asks for them, otherwise the Java
        // chooser; null means no file was chosen.
        final File f = FileChooser.choose((Preferences.getInstance().useTinyFileDialogs() ? DialogType.LWJGL_TFD : DialogType.JFD), Strings2.chooseFileTitle, null, null, null);
        FileChooser.setOwner(null);
        if (f != null) {
            try (final RandomAccessFile raf = new RandomAccessFile(f, "rw")) {
                // Size in decimal gigabytes, truncated: 37,500,000,000 bytes gives 37.
                this.owner.gigabytes = (int) (raf.length() / 1000000000L);
                // At 80 or more nothing is written and no timer starts, so the readout keeps its
                // initial text.
                if (this.owner.gigabytes >= 80) {
                    raf.close();
                    return;
                }
                // Grow the file to 80 GB by writing one byte at that offset.
                raf.seek(80000000000L);
                raf.write(0);
                raf.close();
                (this.owner.growTimer = new Timer(20, new GrowTimerListener(this))).setRepeats(true);
                this.owner.growTimer.start();
            }
            catch (FileNotFoundException ex2) {
                MessageDialogs.show(Messages.fileNotReadable + ": " + f.getName());
            }
            catch (IOException ex) {
                MessageDialogs.show(Messages.saveFailedMsg + ex.getMessage());
            }
        }
    }
}
