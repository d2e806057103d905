/*
 * Builds the dialog for moving and stretching subtitle block times with two dials. The constructor
 * saves the name and times of each block being edited into entries; the drag and double-click
 * listeners on the dials recompute block times from those saved values, so repeated drags never
 * compound. Cancel restores the saved times and closes, Reset restores them while staying open,
 * and OK closes keeping the current times. baseTime is the pivot for scaling, and getEarliestStart
 * feeds the align-to-current-time button.
 */
package app.ui2;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import app.subtitle.FileSystemUtils;
import app.ui.BlockManager;
import app.ui3.IconToggle;
import app.ui3.DialView;
import fonts.Fonts;
import org.daltanix.main.DaltaNix;
import resources.Images;
import text.Messages;
import text.Strings2;

public final class BatchEditDialog extends JDialog {
    /**
     * Saved original times, one per edited block; the shown listeners only read it, so they can
     * always restore or recompute from it.
     */
    ArrayList<BatchEntry> entries;
    /**
     * Its angle is added to every time as an offset in milliseconds.
     */
    DialView offsetSlider;
    /**
     * Its angle divided by 50000 is added to a scale factor of 1, so 50000 doubles distances from
     * baseTime and -50000 collapses them onto it.
     */
    DialView shiftSlider;
    private JPanel panel;
    /**
     * Pivot for scaling; stays 0 when all blocks are edited.
     */
    long baseTime = 0L;
    /**
     * Null edits every block known to BlockManager; otherwise each element must be a
     * TimelineBlock, since each one is cast.
     */
    public BatchEditDialog(ArrayList selectedBlocks) {
        this.setIconImage(Images.appIcon);
        this.setTitle(Strings2.batchEditTitle);
        this.setAlwaysOnTop(true);
        this.setBounds(100, 100, 420, 280);
        this.setMinimumSize(new Dimension(400, 260));
        this.setBackground(Palette.dialogBackground);
        getContentPane().setLayout(new BorderLayout());
        this.panel = new JPanel(new FlowLayout(FlowLayout.CENTER, 20, 10));
        this.panel.setBorder(new EmptyBorder(5, 5, 5, 5));
        getContentPane().add(this.panel, BorderLayout.CENTER);
        this.offsetSlider = new DialView(true);
        this.offsetSlider.setSuffix("ms");
        this.offsetSlider.setPreferredSize(new Dimension(140, 140));
        this.offsetSlider.addMouseMotionListener(new OffsetDragListener(this));
        this.offsetSlider.addMouseListener(new OffsetDoubleClickListener(this));
        this.offsetSlider.resetDirty (false);
        JLabel offsetLabel;
        (offsetLabel = new JLabel(Strings2.offsetLabel)).setHorizontalAlignment(SwingConstants.CENTER);
        IconToggle resetButton;
        (resetButton = new IconToggle("\uf049", true)).setMargins(20, 5);
        resetButton.setToolTipText(Strings2.alignStartTip);
        // Clicking aligns the earliest entry with the current time.
        resetButton.addMouseListener(new ApplyOffsetListener(this));
        JPanel labelPanel = new JPanel(new BorderLayout());
        JPanel sliderEar = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
        JPanel controlPanel;
        (controlPanel = new JPanel(new FlowLayout (FlowLayout.CENTER, 5, 0))).add(resetButton);
        controlPanel.add(offsetLabel);
        sliderEar.add(this.offsetSlider);
        labelPanel.add(sliderEar, BorderLayout.CENTER);
        labelPanel.add(controlPanel, BorderLayout.SOUTH);
        this.panel.add(labelPanel);
        this.shiftSlider = new DialView(true);
        this.shiftSlider.setColorMode(2);
        this.shiftSlider.setPreferredSize( new Dimension(140, 140));
        this.shiftSlider.addMouseMotionListener(new ShiftDragListener(this));
        this.shiftSlider.addMouseListener(new ShiftDoubleClickListener(this));
        this.shiftSlider.resetDirty(false);
        JLabel label;
        (label = new JLabel(Strings2.scaleLabel)).setHorizontalAlignment(SwingConstants.CENTER);
        JPanel sliderPanel = new JPanel(new BorderLayout());
        JPanel sliderHolder;
        (sliderHolder = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0))).add(this.shiftSlider);
        sliderPanel.add(sliderHolder, BorderLayout.CENTER);
        sliderPanel.add(label, BorderLayout.SOUTH);
        this.panel.add(sliderPanel);
        JPanel buttonPanel;
        (buttonPanel = new JPanel()).setLayout(new FlowLayout(FlowLayout.RIGHT));
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        JLabel helpLabel;
        (helpLabel = new JLabel(" \uf059")).setHorizontalAlignment(SwingConstants.CENTER);
        helpLabel.setFont(Fonts.helpIconFont);
        helpLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        helpLabel.addMouseListener(new HelpLinkListener(this));
        buttonPanel.add(helpLabel);
        JButton cancelButton;
        (cancelButton = new JButton(Messages.cancel)).setFocusable(false);
        // Cancel, Reset and OK differ only in whether saved times are restored and whether the
        // dialog closes.
        cancelButton.addActionListener(new RestoreAndCloseListener(this));
        cancelButton.setActionCommand("Cancel");
        buttonPanel.add(cancelButton);
        JButton applyButton;
        (applyButton = new JButton(Messages.reset)).setFocusable(false);
        applyButton.addActionListener(new RestoreTimesListener(this));
        buttonPanel.add(applyButton);
        JButton okButton;
        (okButton = new JButton(Messages.confirm)).setFocusable(false);
        okButton.addActionListener(new KeepAndCloseListener(this));
        okButton.setActionCommand("OK");
        buttonPanel.add(okButton);
        getRootPane().setDefaultButton(okButton);
        // Centers the dialog relative to the main application frame.
        FileSystemUtils.centerRelativeTo(this, DaltaNix.mainFrame, 10);
        this.entries = new ArrayList<>();
        // No selection: save all blocks and return, leaving baseTime at 0 so scaling happens
        // around time zero.
        if (selectedBlocks == null) {
            BatchEntry e2;
            for (TimelineBlock block:BlockManager.getInstance().getBlocks()) {
                e2 = new BatchEntry(this);
                e2.name = block.getName();
                e2.start = block.startTime;
                e2.end = block.endTime;
                this.entries.add(e2);
            }
            return;
        }
        // with a selection, scaling is relative to the earliest selected start
        this.baseTime = 360000000L;
        for (Object selectedBlock : selectedBlocks) {
            BatchEntry batchEntry;
            batchEntry = new BatchEntry(this);
            batchEntry.name = ((TimelineBlock) selectedBlock).getName();
            batchEntry.start = ((TimelineBlock) selectedBlock).startTime;
            batchEntry.end = ((TimelineBlock) selectedBlock).endTime;
            this.entries.add(batchEntry);
            if (batchEntry.start < this.baseTime)
                this.baseTime = batchEntry.start;
        }
    }
    /**
     * Returns the earliest saved start minus BlockManager's current time, e.g. starts 4000 and
     * 7000 with current time 10000 give -6000; with no entries the result is Long.MAX_VALUE minus
     * the current time.
     */
    public final long getEarliestStart() {
        long startTime = Long.MAX_VALUE;
        for (BatchEntry e : this.entries) {
            if (e.start < startTime)
                startTime = e.start;
        }
        return startTime - BlockManager.getInstance().getCurrentTime();
    }
}
