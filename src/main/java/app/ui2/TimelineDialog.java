/*
 * Dialog for batch shifting and stretching every subtitle block that overlaps a chosen time range.
 * refreshRange snapshots the overlapping blocks' names and times into matches and computes
 * minStart. The start dial's DialDragListener then rewrites each block's times from that snapshot,
 * and restoreOriginal writes the snapshot back. The range comes from the start and end time fields
 * unless the two check boxes widen it to zero or to a fixed upper bound. matches is only as
 * current as the last refreshRange call, so it must be rebuilt whenever the range changes.
 */
package app.ui2;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import app.subtitle.FileSystemUtils;
import app.ui.BlockManager;
import app.ui3.DialView;
import app.ui3.TimeField;
import fonts.Fonts;
import org.daltanix.main.DaltaNix;
import text.Messages;
import text.Strings2;
import resources.Images;

// 批量平移、拉伸指定时间范围内字幕的对话框
public final class TimelineDialog extends JDialog {
	private JPanel topPanel;
	/**
	 * Shift dial. DialDragListener adds its angle as a millisecond offset to every matched block's
	 * start and end.
	 */
	DialView startSlider;
	/**
	 * Stretch dial. DialDragListener scales times about minStart by 1 + angle / 50000, so an angle
	 * of 5000 stretches by 1.1.
	 */
	DialView stretchSlider;
	/**
	 * Snapshots from refreshRange, one SubtitleRange per overlapping block: label is the block
	 * name, start and end its original times.
	 */
	Vector matches;
	private JCheckBox endAtMaxBox;
	private JCheckBox startAtZeroBox;
	/**
	 * Range inputs. refreshRange reads each one unless its matching check box is ticked.
	 */
	TimeField startTimeField;
	TimeField endTimeField;
	/**
	 * Base point for stretching. It holds the earliest matched start, or 0 when the start-at-zero
	 * box is ticked, and only refreshRange sets it.
	 */
	long minStart = 0L;
	/**
	 * Builds the dial row, the range grid and the button row, then takes the first snapshot.
	 */
	public TimelineDialog() {
		this.setIconImage(Images.appIcon);
		this.setTitle(Strings2.batchEditRangeTitle);
		this.setAlwaysOnTop(true);
		this.setBounds(100, 100, 420, 420);
		this.setMinimumSize(new Dimension(400, 400));
		this.setBackground(Palette.dialogBackground);
		getContentPane().setLayout(new BorderLayout());
		this.topPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 20, 10));
		this.topPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(this.topPanel, "North");
		
		this.startSlider = new DialView(true);
		this.startSlider.setSuffix("ms");
		this.startSlider.setPreferredSize(new Dimension(140, 140));
		// Dragging this dial runs DialDragListener, which reads both dial values on every move.
		this.startSlider.addMouseMotionListener(new DialDragListener(this));
		this.startSlider.addMouseListener(new StartDialDoubleClickListener(this));
		this.startSlider.resetDirty(false);
		JLabel startLabel = new JLabel(Strings2.startSliderLabel);
		startLabel.setHorizontalAlignment(SwingConstants.CENTER);
		JPanel startPanel = new JPanel(new BorderLayout());
		JPanel startSliderHolder = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
		startSliderHolder.add(this.startSlider);
		startPanel.add(startSliderHolder, "Center");
		startPanel.add(startLabel, "South");
		this.topPanel.add(startPanel);
		
		this.stretchSlider = new DialView(true);
		this.stretchSlider.setColorMode(2);
		this.stretchSlider.setPreferredSize(new Dimension(140, 140));
		this.stretchSlider.addMouseMotionListener(new StretchDialDragListener(this));
		this.stretchSlider.addMouseListener(new StretchSliderClickListener(this));
		this.stretchSlider.resetDirty(false);
		JLabel stretchLabel = new JLabel(Strings2.stretchSliderLabel);
		stretchLabel.setHorizontalAlignment(SwingConstants.CENTER);
		JPanel stretchPanel = new JPanel(new BorderLayout());
		JPanel stretchSliderHolder = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
		stretchSliderHolder.add(this.stretchSlider);
		stretchPanel.add(stretchSliderHolder, "Center");
		stretchPanel.add(stretchLabel, "South");
		this.topPanel.add(stretchPanel);
		JPanel panel = new JPanel();
		panel.setBorder(new TitledBorder(null, Strings2.rangeBorderTitle, TitledBorder.CENTER, TitledBorder.BOTTOM, null, null));
		GridBagLayout gbl_panel = new GridBagLayout();
		// Three columns of 15, 98 and 113 pixels. The trailing 0 and Double.MIN_VALUE entries
		// follow the usual GridBagLayout pattern. Column 0 stays empty as a left spacer, because
		// every component goes in column 1 or 2.
		gbl_panel.columnWidths = new int[] { 15, 98, 113, 0 };
		// Four rows: start label with the start-at-zero box, start field with its reset link, end
		// label with the end-at-max box, and end field with its set-end link.
		gbl_panel.rowHeights = new int[] { 32, 0, 25, 0, 0 };
		gbl_panel.columnWeights = new double[] { 0.0D, 0.0D, 0.0D, Double.MIN_VALUE };
		gbl_panel.rowWeights = new double[] { 0.0D, 0.0D, 0.0D, 0.0D, Double.MIN_VALUE };
		panel.setLayout(gbl_panel);
		JLabel lblNewLabel_1 = new JLabel(Strings2.startTimeLabel);
		GridBagConstraints gbc_lblNewLabel_1 = new GridBagConstraints();
		gbc_lblNewLabel_1.anchor = GridBagConstraints.SOUTHWEST;
		gbc_lblNewLabel_1.insets = new Insets(0, 0, 5, 5);
		gbc_lblNewLabel_1.gridx = 1;
		gbc_lblNewLabel_1.gridy = 0;
		panel.add(lblNewLabel_1, gbc_lblNewLabel_1);
		// The start defaults to zero and the end to one millisecond later, so the first
		// refreshRange sees an end after its start.
		this.startTimeField = new TimeField("00:00:00.000");
		this.startTimeField.setEditable(true);
		this.startTimeField.addMouseListener(new TimeAdjustUpListener(this));
		this.startAtZeroBox = new JCheckBox(Strings2.startAtZeroText);
		this.startAtZeroBox.setFocusable(false);
		this.startAtZeroBox.addItemListener(new ItemRefreshListener(this));
		GridBagConstraints gbc_startAtZeroBox = new GridBagConstraints();
		gbc_startAtZeroBox.anchor = GridBagConstraints.SOUTHWEST;
		gbc_startAtZeroBox.insets = new Insets(0, 0, 5, 0);
		gbc_startAtZeroBox.gridx = 2;
		gbc_startAtZeroBox.gridy = 0;
		panel.add(this.startAtZeroBox, gbc_startAtZeroBox);
		GridBagConstraints gbc_startTimeField = new GridBagConstraints();
		gbc_startTimeField.anchor = GridBagConstraints.SOUTHWEST;
		gbc_startTimeField.insets = new Insets(0, 0, 5, 5);
		gbc_startTimeField.gridx = 1;
		gbc_startTimeField.gridy = 1;
		panel.add(this.startTimeField, gbc_startTimeField);
		JLabel resetStartLabel = new JLabel(Strings2.resetLabel);
		resetStartLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		resetStartLabel.addMouseListener(new StartAtCurrentTimeListener(this));
		GridBagConstraints gbc_resetStartLabel = new GridBagConstraints();
		gbc_resetStartLabel.anchor = GridBagConstraints.SOUTHWEST;
		gbc_resetStartLabel.insets = new Insets(0, 0, 5, 0);
		gbc_resetStartLabel.gridx = 2;
		gbc_resetStartLabel.gridy = 1;
		panel.add(resetStartLabel, gbc_resetStartLabel);
		JLabel lblNewLabel = new JLabel(Strings2.endTimeLabel);
		GridBagConstraints gbc_lblNewLabel = new GridBagConstraints();
		gbc_lblNewLabel.anchor = GridBagConstraints.WEST;
		gbc_lblNewLabel.insets = new Insets(0, 0, 5, 5);
		gbc_lblNewLabel.gridx = 1;
		gbc_lblNewLabel.gridy = 2;
		panel.add(lblNewLabel, gbc_lblNewLabel);
		endAtMaxBox = new JCheckBox(Strings2.endAtMaxText);
		endAtMaxBox.setFocusable(false);
		endAtMaxBox.addItemListener(new RefreshItemListener(this));
		GridBagConstraints gbc_endAtMaxBox = new GridBagConstraints();
		gbc_endAtMaxBox.anchor = GridBagConstraints.WEST;
		gbc_endAtMaxBox.insets = new Insets(0, 0, 5, 0);
		gbc_endAtMaxBox.gridx = 2;
		gbc_endAtMaxBox.gridy = 2;
		panel.add(endAtMaxBox, gbc_endAtMaxBox);
		endTimeField = new TimeField("00:00:00.001");
		endTimeField.setEditable(true);
		endTimeField.addMouseListener(new TimeAdjustDownListener(this));
		GridBagConstraints gbc_endTimeField = new GridBagConstraints();
		gbc_endTimeField.anchor = GridBagConstraints.WEST;
		gbc_endTimeField.insets = new Insets(0, 0, 0, 5);
		gbc_endTimeField.gridx = 1;
		gbc_endTimeField.gridy = 3;
		panel.add(endTimeField, gbc_endTimeField);
		// This uses the same label text as the start reset link, but it is wired to
		// SetEndTimeListener, which also keeps the end after the start and refreshes the range.
		JLabel setEndLabel = new JLabel(Strings2.resetLabel);
		setEndLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		setEndLabel.addMouseListener(new SetEndTimeListener(this));
		GridBagConstraints gbc_setEndLabel = new GridBagConstraints();
		gbc_setEndLabel.anchor = GridBagConstraints.WEST;
		gbc_setEndLabel.gridx = 2;
		gbc_setEndLabel.gridy = 3;
		panel.add(setEndLabel, gbc_setEndLabel);
		getContentPane().add(panel, "Center");
		
		JPanel bottomPanel = new JPanel();
		bottomPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		getContentPane().add(bottomPanel, "South");
		JLabel infoLabel = new JLabel(" \uf059");
		infoLabel.setHorizontalAlignment(SwingConstants.CENTER);
		infoLabel.setFont(Fonts.iconFont);
		infoLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		infoLabel.addMouseListener(new RangeHelpLinkListener(this));
		bottomPanel.add(infoLabel);
		JButton cancelButton = new JButton(Messages.cancel);
		// None of the four buttons is focusable, so clicking one does not take focus from the time
		// fields. Each button delegates to its own listener.
		cancelButton.setFocusable(false);
		cancelButton.addActionListener(new RestoreRangeAndCloseListener(this));
		cancelButton.setActionCommand("Cancel");
		bottomPanel.add(cancelButton);
		JButton saveButton = new JButton(Messages.save);
		saveButton.setFocusable(false);
		saveButton.addActionListener(new RestoreListener(this));
		bottomPanel.add(saveButton);
		JButton resetButton = new JButton(Messages.reset);
		resetButton.setFocusable(false);
		resetButton.addActionListener(new ResetCountersListener(this));
		bottomPanel.add(resetButton);
		JButton okButton = new JButton(Messages.ok);
		okButton.setFocusable(false);
		okButton.addActionListener(new KeepRangeAndCloseListener(this));
		okButton.setActionCommand("OK");
		bottomPanel.add(okButton);
		// Enter in the dialog triggers OK through the root pane's default button.
		getRootPane().setDefaultButton(okButton);
		FileSystemUtils.centerRelativeTo(this, DaltaNix.mainFrame, 10);
		// This must stay last, because refreshRange reads both check boxes and both time fields,
		// which are null until they are created above.
		refreshRange();
	}
	/**
	 * Replaces matches with snapshots of the blocks' current times. After a drag, the moved times
	 * therefore become what restoreOriginal would restore.
	 */
	final void refreshRange() {
		// 收集与所选时间区间有交集的片段，并记录其原始时间
		System.out.println("[BatchEdit] Range freshed");
		this.matches = new Vector();
		long rangeStart = 0L;
		// These defaults apply when the matching box is ticked.
		long rangeEnd = 360000000L;
		// 未勾选"从零开始"时使用输入的开始时间
		if (!this.startAtZeroBox.isSelected()) {
			rangeStart = this.startTimeField.getMillis();
		}
		if (!this.endAtMaxBox.isSelected()) {
			rangeEnd = this.endTimeField.getMillis();
		}
		for (int i = 0; i < BlockManager.getInstance().getBlocks().size(); i++) {
			final TimelineBlock thisBlock = (TimelineBlock) BlockManager.getInstance().getBlocks().get(i);
			// The overlap test is inclusive. With a range of 1000 to 2000, a block from 2000 to
			// 2500 matches, but one from 500 to 999 does not.
			if ((thisBlock.endTime >= rangeStart) && (thisBlock.startTime <= rangeEnd)) {
				final SubtitleRange r = new SubtitleRange(this);
				r.label = thisBlock.getName();
				r.start = thisBlock.startTime;
				r.end = thisBlock.endTime;
				this.matches.add(r);
			}
		}
		// Matched starts of 4000, 2500 and 7000 give a minStart of 2500. With no matches, minStart
		// stays at 360000000.
		if (!this.startAtZeroBox.isSelected()) {
			this.minStart = 360000000L;
			for (int i = 0; i < this.matches.size(); i++) {
				if (((SubtitleRange) this.matches.get(i)).start < this.minStart) {
					this.minStart = ((SubtitleRange) this.matches.get(i)).start;
				}
			}
		} else {
			// With start-at-zero ticked, stretching scales from time 0 instead of from the
			// earliest match.
			this.minStart = 0L;
		}
	}
	// 两个滑块归零，并把匹配的片段恢复到原始时间
	static void restoreOriginal(final TimelineDialog dialog) {
		// With both angles at 0, the DialDragListener formula yields the snapshot times, so the
		// dials and the blocks agree again.
		dialog.startSlider.setAngle(0L);
		dialog.stretchSlider.setAngle(0L);
		if (dialog.matches.size() != 0) {
			for (int i = 0; i < dialog.matches.size(); i++) {
				final SubtitleRange range = (SubtitleRange) dialog.matches.get(i);
				TimelineBlock thisBlock = BlockManager.getInstance().findBlock(range.label);
				// Blocks that can no longer be found by label are skipped.
				if (thisBlock != null) {
					thisBlock.shiftTo(range.start);
					thisBlock.setEndTime(range.end);
				}
			}
		}
	}
}
