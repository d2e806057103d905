/*
 * Builds a preferences dialog with three tabs. The general tab holds two integer value sliders,
 * two grouped radio buttons and a browse button. The middle tab is empty, and the file tab holds a
 * single text field. Fields are package-visible so the Browse and OK listeners, which receive the
 * dialog itself, can reach them. A strip along the bottom holds Cancel and OK.
 */
package app.ui2;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import resources.Images;
import app.ui3.ValueSliderPanel;
import text.Messages;
import text.Strings2;

public final class EngineSettingsDialog extends JDialog {

	/**
	 * Makes the two radio buttons mutually exclusive. Only firstRadio is kept as a field, so which
	 * button is chosen can be read from firstRadio.isSelected() alone.
	 */
	private final ButtonGroup buttonGroup = new ButtonGroup();

	/**
	 * Starts empty with a preferred width of 10 columns.
	 */
	JTextField nameField;

	ValueSliderPanel firstSlider;
	ValueSliderPanel secondSlider;

	JRadioButton firstRadio;

	/**
	 * Create the dialog.
	 */
	public EngineSettingsDialog() {
		super();
		setIconImage(Images.appIcon);
		setTitle(Strings2.preferencesTitle);
		// Fixed bounds of 454x246 pixels at 100,100; the dialog is not packed to fit its content.
		setBounds(100, 100, 454, 246);

		final JTabbedPane tabbedPane = new JTabbedPane(JTabbedPane.TOP);
		getContentPane().add(tabbedPane, BorderLayout.CENTER);

		final JPanel panel = new JPanel();
		tabbedPane.addTab(Strings2.generalTab, null, panel, null);
		final GridBagLayout gbl_panel = new GridBagLayout();
		// There are two real columns and four real rows, each array ending with a trailing entry.
		// Weight 1.0 on column 1 gives that column all extra width.
		gbl_panel.columnWidths = new int[] { 0, 0, 0 };
		gbl_panel.rowHeights = new int[] { 0, 0, 0, 0, 0 };
		gbl_panel.columnWeights = new double[] { 0.0, 1.0, Double.MIN_VALUE };
		gbl_panel.rowWeights = new double[] { 0.0, 0.0, 0.0, 0.0,
				Double.MIN_VALUE };
		panel.setLayout(gbl_panel);

		firstSlider = new ValueSliderPanel();
		firstSlider.showInfo(true);
		firstSlider.setInfo(Strings2.firstSliderInfo);
		// Max and slider max are both 50, and the slider is integer-valued with a start value of 15.
		firstSlider.setMaxValue(50.0F);
		firstSlider.setSliderMax(50.0F);
		firstSlider.setFloatingPoint(false);
		firstSlider.setValue(15.0F);
		firstSlider.setTitle(Strings2.firstSliderTitle);
		final GridBagConstraints gbc_processorSlider = new GridBagConstraints();
		// Spans both columns and fills horizontally, so the slider stretches with column 1. The
		// 5-pixel bottom inset spaces the rows.
		gbc_processorSlider.fill = GridBagConstraints.HORIZONTAL;
		gbc_processorSlider.insets = new Insets(0, 0, 5, 0);
		gbc_processorSlider.gridwidth = 2;
		gbc_processorSlider.gridx = 0;
		gbc_processorSlider.gridy = 0;
		panel.add(firstSlider, gbc_processorSlider);

		secondSlider = new ValueSliderPanel();
		// Range up to 255 with the same slider max, integer-valued, starting at 50.
		secondSlider.setMaxValue(255.0F);
		secondSlider.setSliderMax(255.0F);
		secondSlider.setValue(50.0F);
		secondSlider.setFloatingPoint(false);
		secondSlider.setTitle(Strings2.secondSliderTitle);
		final GridBagConstraints gbc_ramSlider = new GridBagConstraints();
		gbc_ramSlider.fill = GridBagConstraints.HORIZONTAL;
		gbc_ramSlider.insets = new Insets(0, 0, 5, 0);
		gbc_ramSlider.gridwidth = 2;
		gbc_ramSlider.gridx = 0;
		gbc_ramSlider.gridy = 1;
		panel.add(secondSlider, gbc_ramSlider);

		firstRadio = new JRadioButton(Strings2.radioLabel + " 1");
		firstRadio.setFocusable(false);
		// Selected from the start, so the group always has a choice.
		firstRadio.setSelected(true);
		buttonGroup.add(firstRadio);
		final GridBagConstraints gbc_startupRadio = new GridBagConstraints();
		gbc_startupRadio.anchor = GridBagConstraints.WEST;
		gbc_startupRadio.insets = new Insets(0, 0, 5, 5);
		gbc_startupRadio.gridx = 0;
		gbc_startupRadio.gridy = 2;
		panel.add(firstRadio, gbc_startupRadio);

		// Numbered as the apply listener logs the choice: 1 for the first, 2 for this one.
		final JRadioButton secondRadio = new JRadioButton(Strings2.radioLabel + " 2");
		secondRadio.setFocusable(false);
		buttonGroup.add(secondRadio);
		final GridBagConstraints gbc_existingRadio = new GridBagConstraints();
		gbc_existingRadio.insets = new Insets(0, 0, 5, 0);
		gbc_existingRadio.anchor = GridBagConstraints.WEST;
		// Sits in column 1 of row 2, beside firstRadio in column 0.
		gbc_existingRadio.gridx = 1;
		gbc_existingRadio.gridy = 2;
		panel.add(secondRadio, gbc_existingRadio);

		final JButton btnBrowse = new JButton(Strings2.browse);
		// The listener is given the dialog so it can read the package-visible fields.
		btnBrowse.addActionListener(new BrowseClickListener(this));
		final GridBagConstraints gbc_btnBrowse = new GridBagConstraints();
		gbc_btnBrowse.fill = GridBagConstraints.HORIZONTAL;
		gbc_btnBrowse.insets = new Insets(0, 0, 0, 5);
		gbc_btnBrowse.gridx = 0;
		// Row 3, column 0 only; column 1 of that row stays empty.
		gbc_btnBrowse.gridy = 3;
		panel.add(btnBrowse, gbc_btnBrowse);

		final JPanel panel_1 = new JPanel();
		tabbedPane.addTab(Strings2.middleTab, null, panel_1, null);

		final JPanel panel_2 = new JPanel();
		tabbedPane.addTab(Strings2.fileTab, null, panel_2, null);
		// Placing the text field at NORTH keeps it at its preferred height instead of filling the
		// whole tab.
		panel_2.setLayout(new BorderLayout(0, 0));

		nameField = new JTextField();
		panel_2.add(nameField, BorderLayout.NORTH);
		nameField.setColumns(10);

		final JPanel panel_3 = new JPanel();
		// JPanel's default FlowLayout centres the two buttons under the tabs.
		getContentPane().add(panel_3, BorderLayout.SOUTH);

		// Cancel closes the dialog without applying anything.
		final JButton btnCancel = new JButton(Messages.cancel);
		btnCancel.addActionListener(e -> dispose());
		btnCancel.setPreferredSize(new Dimension(100, 30));
		btnCancel.setFocusable(false);
		panel_3.add(btnCancel);

		final JButton btnOk = new JButton(Strings2.ok);
		// Any applying is left to ApplyClickListener; this line does not dispose the dialog.
		btnOk.addActionListener(new ApplyClickListener(this));
		btnOk.setPreferredSize(new Dimension(100, 30));
		btnOk.setFocusable(false);
		panel_3.add(btnOk);
	}
}
