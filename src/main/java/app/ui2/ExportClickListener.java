/*
 * Runs the export when the dialog's Export button is clicked. Each checked format is set up from
 * the dialog's controls and exported in a fixed order, independently of the others. The exporters
 * are driven through static setters followed by an export call, so each setting is applied before
 * its export runs. When all formats are done, the dialog's content is replaced by a finished
 * message, a DelayedCloseThread is started for the dialog, and ColorMapper's output file is opened
 * in the file manager.
 */
package app.ui2;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;

import app.ui.BlockManager;
import app.subtitle.FileSystemUtils;
import fonts.Fonts;
import lrc.LrcExporter;
import microdvd.MicroDvdExporter;
import org.daltanix.main.ProjectState;
import shading.ColorMapper;
import shading.EncoreExporter;
import stl.SpruceStlExporter;
import threads.DelayedCloseThread;
import text.Strings2;
import ttext.TimedTextExporter;
import app.spectrogram.MfccComputer;

final class ExportClickListener extends MouseAdapter {
    private ExportDialog dialog;

    ExportClickListener(ExportDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * This is a mouse handler, not an action listener, so only a real mouse click on the Export
     * button starts the export.
     */
    @Override
    public final void mouseClicked(MouseEvent e) {

        if (this.dialog.srtCheck.isSelected()) {
            // The keep-style flag is set first so it is in place for the export call; the combo's
            // label text, such as "UTF-8 (BOM)", is passed through unchanged as the encoding.
            ColorMapper.setKeepStyle(this.dialog.keepStyleCheck.isSelected());
            ColorMapper.exportSubtitle("srt", (String) this.dialog.encodingCombo.getSelectedItem());
        }

        if (this.dialog.microDvdCheck.isSelected()) {
            // The selected entry is parsed as a float, so "25" gives 25.0f. A non-numeric entry
            // throws NumberFormatException out of this handler and skips every later format.
            MicroDvdExporter
                    .setFrameRate(Float.parseFloat(this.dialog.frameRateCombo.getSelectedItem().toString()));
            MicroDvdExporter.export();
        }

        if (this.dialog.spruceStlCheck.isSelected()) {
            SpruceStlExporter.prepare();
            SpruceStlExporter
                    .export();
        }

        if (this.dialog.encoreCheck.isSelected()) {
            // The second flag is true only when the standard combo shows exactly "PAL".
            EncoreExporter.setOptions(
                    this.dialog.dropFrameCheck.isSelected(),
                    this.dialog.videoStandardCombo.getSelectedItem().equals("PAL"));

            EncoreExporter.export();
        }

        if (this.dialog.ttextCheck.isSelected()) {
            TimedTextExporter.prepare();
            TimedTextExporter.export();
        }

        if (this.dialog.plainTextCheck.isSelected()) {
            boolean stripTags = this.dialog.stripTagsCheck.isSelected();
            // A new buffer is made on each run so text from an earlier export does not pile up.
            ColorMapper.plainTextBuffer = new StringBuilder();
            // Sorts the manager's shared list in place by the blocks' natural order, so the list
            // stays reordered after the export.
            Collections.sort(BlockManager.getInstance().getBlocks());
            for (int i = 0; i < BlockManager.getInstance().getBlocks().size(); i++) {
                TimelineBlock block = BlockManager.getInstance().getBlocks().get(i);
                // A block is written only when it is not selected and its layer is visible.
                // getLayer must be a valid index into layerVisible, or this throws.
                if (!block.isSelected() && BlockManager.getInstance().layerVisible[block.getLayer()]) {
                    if (stripTags) {
                        ColorMapper.plainTextBuffer
                                .append(block.getDisplayText(false, "")).append("\n");
                    } else {
                        // The first replaceAll removes each brace group that opens with a
                        // backslash, matched lazily so "{\b1}Hi{\i1}" becomes "Hi". The second
                        // turns the escapes \N, \n and \h into spaces.
                        ColorMapper.plainTextBuffer.append(block.getDisplayText(false, "")
                                .replaceAll("\\{\\\\.+?\\}", "")
                                .replaceAll("\\\\[Nnh]", " ")).append("\n");
                    }

                }
            }

            ColorMapper.exportPlainText((String) this.dialog.plainTextEncodingCombo.getSelectedItem());

        }

        if (this.dialog.webVttCheck.isSelected()) {
            MfccComputer.buildCaptions();
            MfccComputer.writeVtt(
                    (String) this.dialog.webVttEncodingCombo.getSelectedItem());
        }

        if (this.dialog.lrcCheck.isSelected()) {
            LrcExporter.setWordTiming(
                    this.dialog.lrcWordCheck.isSelected());
            LrcExporter.export();
        }

        if (this.dialog.aviUtlExoCheck.isSelected()) {
            // parseFps returns -1 on failure. In that case only this format is skipped with a
            // message, and the other formats still export.
            float fps = this.dialog.parseFps();
            if (fps != -1f) {
                ColorMapper.setExoOptions(fps, this.dialog.exoDropFrameCheck.isSelected());
                ColorMapper.exportExo();
            } else {
                JOptionPane.showMessageDialog(this.dialog, Strings2.invalidFpsMessage);
            }
        }

        if (this.dialog.excelCheck.isSelected()) {
            // The value follows the combo's position, so reordering the timecode entries in
            // ExportDialog changes what is exported; index 0 keeps 500.
            int multiple = 500;
            switch (this.dialog.timecodeFormatCombo.getSelectedIndex()) {
                case 1:
                    multiple = 601;
                    break;
                case 2:
                    multiple = 300;
                    break;
                case 3:
                    multiple = 1;
                    break;
            }

            // Uses the media source's frame rate when there is one. With no source, or a rate of
            // zero or less, it falls back to 30.
            float fps = 30;
            if (ProjectState.getInstance().getMediaSource() != null) {
                fps = ProjectState.getInstance().getMediaSource().getFrameRate();
                if (fps <= 0) {
                    fps = 30;
                }
            }
            ColorMapper.exportExcel(multiple, fps,
                    Strings2.timecodeFormatLabel + ":  "
                            + this.dialog.timecodeFormatCombo.getSelectedItem());
        }

        // The dialog is reused to show the finished message. The label's preferred size is the
        // root pane's current size, so pack keeps the window about as large as before.
        this.dialog.getContentPane().removeAll();

        JLabel finishedLabel = new JLabel(Strings2.exportFinishedMessage);
        finishedLabel.setFont(Fonts.largeFont);
        finishedLabel.setForeground(Palette.messageForeground);
        finishedLabel.setHorizontalAlignment(SwingConstants.CENTER);
        finishedLabel.setPreferredSize(new Dimension(this.dialog.getRootPane()
                .getWidth(), this.dialog.getRootPane().getHeight()));
        this.dialog.setBackground(Palette.messageBackground);
        this.dialog.getContentPane().setBackground(Palette.messageBackground);
        this.dialog.getContentPane().setLayout(new BorderLayout());
        this.dialog.getContentPane().add(finishedLabel, BorderLayout.CENTER);
        this.dialog.pack();
        (new DelayedCloseThread(this.dialog, 1000)).start();

        // This runs even when no format was checked, and opens the path of ColorMapper's current
        // output file.
        FileSystemUtils.openPathInFileManager(ColorMapper.getOutputFile().getAbsolutePath());

    }
}
