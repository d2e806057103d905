/*
 * Modal settings dialog with two tabs: a general tab on a GridBagLayout, with rows for language,
 * mode, option, extra option, the backup feature with a log view, the path and the backup
 * interval, and an info tab holding a text area. The constructor only builds the components and
 * attaches listeners; WindowOpenedAdapter fills in their values when the window opens, and the
 * shown listeners then write each change straight to Preferences. Many fields are package-private
 * so that those listener classes can read and set the controls directly.
 */
package app.ui2;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

import org.daltanix.main.DaltaNix;

import fonts.Fonts;
import resources.Images;
import text.Strings2;
import settings.Preferences;
import app.subtitle.FileSystemUtils;
import app.ui3.ComponentFactory;

public final class SettingsDialog extends JDialog
{
	// variables
	private String[] languageNames = {Strings2.languageAuto, "简体中文", "繁體中文（TW）", "繁體中文（HK）", "English"};
	/**
	 * Five codes, in the same order as languageNames; WindowOpenedAdapter also loops exactly five
	 * times over this array, so a new language needs both arrays and that loop changed together.
	 */
	public final String[] languageCodes = {"auto", "zh", "zh_TW", "zh_HK", "en"};
	/**
	 * Code stored when the dialog opened; it stays "auto" until windowOpened overwrites it, and
	 * LanguageItemListener compares each new choice against it.
	 */
	String languageCode = "auto";
	private LogView logView;
	/**
	 * Groups the two mode radios so selecting one deselects the other; because of this, their
	 * listeners act only on SELECTED events.
	 */
	private final ButtonGroup modeGroup = new ButtonGroup();
	/**
	 * The package-private controls below are read or set by the listener classes and by
	 * WindowOpenedAdapter.
	 */
	JTextArea infoArea;
	JScrollPane infoScroll;
	JRadioButton daltanixRadio;
	JRadioButton otherRadio;
	JSpinner spinner;
	JCheckBox autoBackupCheckBox;
	JCheckBox optionCheckBox;
	/**
	 * Shows the backup count; it holds "0" until the window opens and the formatted count from
	 * AutoBackupThread.countBackups replaces it.
	 */
	JLabel countLabel;
	/**
	 * Disabled field that shows the documents directory path, filled in when the window opens.
	 */
	JTextField pathField;
	private JPanel modePanel;
	private JPanel pathPanel;
	private JPanel spinnerPanel;
	private JLabel languageLabel;
	private JPanel languagePanel;
	JComboBox languageBox;
	/**
	 * Restart hint; hidden on open and shown by LanguageItemListener when the chosen code differs
	 * from languageCode.
	 */
	JLabel restartLabel;
	private JScrollPane logScroll;
	private JLabel extraLabel;
	JCheckBox extraCheckBox;


	// constructor
	public SettingsDialog()
	{
		// dialog frame settings
		setIconImage(Images.appIcon);
		setTitle(Strings2.settingsTitle);
		// Modal, so setVisible(true) blocks the caller until the dialog closes.
		setModal(true);
		setBounds(100, 100, 750, 580);
		
		// general UI settings
		setMinimumSize(new Dimension(550, 400));
		// Closing the window disposes the dialog, as the Escape handler does.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setBackground(Palette.background);
		getContentPane().setLayout(new BorderLayout(0, 0));

		// tabbed pane (settings tabs)
		JTabbedPane tabbedPane = new JTabbedPane(JTabbedPane.TOP);
		tabbedPane.setFont(Fonts.regular);
		// The Escape handler is on the tabbed pane, so it fires only while that pane has keyboard
		// focus.
		tabbedPane.addKeyListener(new EscapeKeyAdapter(this));
		getContentPane().add(tabbedPane);


		// general settings
		JPanel parametersPanel = new JPanel();
		parametersPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
		tabbedPane.addTab(Strings2.generalTab, null, parametersPanel, null);
		// Two real columns: labels in column 0, at least 65 px wide, and controls in column 1,
		// which takes all spare width through its weight of 1.0. The last column and row entries
		// are zero-size fillers.
		GridBagLayout gbl_panel = new GridBagLayout();
		gbl_panel.columnWidths = new int[]{65, 13, 0};
		gbl_panel.rowHeights = new int[]{0, 1, 23, 0, 23, 1, 1, 1, 0};
		gbl_panel.columnWeights = new double[]{0.0, 1.0, Double.MIN_VALUE};
		// Row 5 is the only row with weight, so it takes all extra height; the log scroll pane
		// spans rows 4 and 5 and grows with the dialog.
		gbl_panel.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 1.0, 0.0, 0.0, Double.MIN_VALUE};
		parametersPanel.setLayout(gbl_panel);


		// language settings
		languageLabel = new JLabel(Strings2.languageLabel);
		// Labels in column 0 get 5 px bottom and right insets; controls in column 1 get only the
		// bottom inset.
		GridBagConstraints gbc_lblLanguage = new GridBagConstraints();
		gbc_lblLanguage.anchor = GridBagConstraints.WEST;
		gbc_lblLanguage.insets = new Insets(0, 0, 5, 5);
		gbc_lblLanguage.gridx = 0;
		gbc_lblLanguage.gridy = 0;
		parametersPanel.add(languageLabel, gbc_lblLanguage);

		// A new JPanel uses FlowLayout, which the casts below rely on; left alignment with zero
		// gaps keeps the box and hint at the left edge, with spacing from explicit struts.
		languagePanel = new JPanel();
		((FlowLayout) languagePanel.getLayout()).setAlignment(FlowLayout.LEFT);
		((FlowLayout) languagePanel.getLayout()).setVgap(0);
		((FlowLayout) languagePanel.getLayout()).setHgap(0);
		GridBagConstraints gbc_panel_2 = new GridBagConstraints();
		gbc_panel_2.insets = new Insets(0, 0, 5, 0);
		gbc_panel_2.fill = GridBagConstraints.BOTH;
		gbc_panel_2.gridx = 1;
		gbc_panel_2.gridy = 0;
		parametersPanel.add(languagePanel, gbc_panel_2);

		languageBox = new JComboBox<String>();
		languageBox.setFocusable(false);
		// The model is set before the listener is attached, so filling the box fires no language
		// change.
		languageBox.setModel(new DefaultComboBoxModel<String>(languageNames));
		// The first language change comes when WindowOpenedAdapter selects the stored code, and
		// only if that moves the box off index 0.
		languageBox.addItemListener(new LanguageItemListener(this));
		languagePanel.add(languageBox);

		restartLabel = new JLabel(Strings2.restartHint);
		languagePanel.add(Box.createHorizontalStrut(5)); // spacer to adjust placement
		languagePanel.add(restartLabel);


		// mode settings
		JLabel lblNewLabel = new JLabel(Strings2.modeLabel);
		GridBagConstraints gbc_lblNewLabel = new GridBagConstraints();
		gbc_lblNewLabel.anchor = GridBagConstraints.WEST;
		gbc_lblNewLabel.insets = new Insets(0, 0, 5, 5);
		gbc_lblNewLabel.gridx = 0;
		gbc_lblNewLabel.gridy = 1;
		parametersPanel.add(lblNewLabel, gbc_lblNewLabel);

		// Same left-aligned, zero-gap FlowLayout as the language panel.
		modePanel = new JPanel();
		GridBagConstraints gbc_modePanel = new GridBagConstraints();
		((FlowLayout) modePanel.getLayout()).setVgap(0);
		((FlowLayout) modePanel.getLayout()).setHgap(0);
		((FlowLayout) modePanel.getLayout()).setAlignment(FlowLayout.LEFT);
		gbc_modePanel.insets = new Insets(0, 0, 5, 0);
		gbc_modePanel.fill = GridBagConstraints.BOTH;
		gbc_modePanel.gridx = 1;
		gbc_modePanel.gridy = 1;
		parametersPanel.add(modePanel, gbc_modePanel);

		// Shown as the literal "Daltanix", not taken from the string table.
		daltanixRadio = new JRadioButton("Daltanix");
		modePanel.add(daltanixRadio);
		// Each radio's listener writes the mode flag only for its own selection: this one stores
		// false, the other radio's stores true.
		daltanixRadio.addItemListener(new DaltanixRadioListener(this));
		modeGroup.add(daltanixRadio);

		otherRadio = new JRadioButton(Strings2.otherMode);
		modePanel.add(otherRadio);
		otherRadio.addItemListener(new OtherRadioListener(this));
		modeGroup.add(otherRadio);


		// option settings
		JLabel exchangeLabel = new JLabel(Strings2.optionLabel);
		GridBagConstraints gbc_lblNewLabel_3 = new GridBagConstraints();
		gbc_lblNewLabel_3.anchor = GridBagConstraints.WEST;
		gbc_lblNewLabel_3.insets = new Insets(0, 0, 5, 5);
		gbc_lblNewLabel_3.gridx = 0;
		gbc_lblNewLabel_3.gridy = 2;
		parametersPanel.add(exchangeLabel, gbc_lblNewLabel_3);

		optionCheckBox = new JCheckBox(Strings2.optionCheckBox);
		optionCheckBox.setToolTipText(Strings2.optionTooltip);
		optionCheckBox.setFocusable(false);
		// Every toggle stores the new state at once; no confirm step exists in this dialog.
		optionCheckBox.addItemListener(new CheckBoxListener(this));

		GridBagConstraints gbc_toleranceCheckBox = new GridBagConstraints();
		gbc_toleranceCheckBox.fill = GridBagConstraints.HORIZONTAL;
		gbc_toleranceCheckBox.anchor = GridBagConstraints.NORTH;
		gbc_toleranceCheckBox.insets = new Insets(0, 0, 5, 0);
		gbc_toleranceCheckBox.gridx = 1;
		gbc_toleranceCheckBox.gridy = 2;
		parametersPanel.add(optionCheckBox, gbc_toleranceCheckBox);

		// extra option
		extraLabel = new JLabel(Strings2.extraLabel);
		GridBagConstraints gbc_lblNewLabel_extra = new GridBagConstraints();
		gbc_lblNewLabel_extra.anchor = GridBagConstraints.WEST;
		gbc_lblNewLabel_extra.insets = new Insets(0, 0, 5, 5);
		gbc_lblNewLabel_extra.gridx = 0;
		gbc_lblNewLabel_extra.gridy = 3;
		parametersPanel.add(extraLabel, gbc_lblNewLabel_extra);

		extraCheckBox = new JCheckBox(Strings2.extraCheckBox);
		extraCheckBox.setToolTipText(Strings2.extraTooltip);
		extraCheckBox.setFocusable(false);
		extraCheckBox.addItemListener(new CheckBoxStateListener(this));
		GridBagConstraints gbc_toleranceCheckBox2 = new GridBagConstraints();
		gbc_toleranceCheckBox2.fill = GridBagConstraints.HORIZONTAL;
		gbc_toleranceCheckBox2.insets = new Insets(0, 0, 5, 0);
		gbc_toleranceCheckBox2.gridx = 1;
		gbc_toleranceCheckBox2.gridy = 3;
		parametersPanel.add(extraCheckBox, gbc_toleranceCheckBox2);


		// feature option and log view
		JLabel newFeatureLabel = new JLabel(Strings2.featureLabel);
		GridBagConstraints gbc_lblifs = new GridBagConstraints();
		gbc_lblifs.anchor = GridBagConstraints.WEST;
		gbc_lblifs.insets = new Insets(0, 0, 5, 5);
		gbc_lblifs.gridx = 0;
		gbc_lblifs.gridy = 4;
		parametersPanel.add(newFeatureLabel, gbc_lblifs);

		// Created here with its listener, but the checkbox goes into the grid further down, in row
		// 7.
		autoBackupCheckBox = ComponentFactory.createCheckBox(Strings2.featureCheckBox);
		autoBackupCheckBox.setToolTipText(Strings2.featureTooltip);
		autoBackupCheckBox.addItemListener(new AutoBackupListener(this));
		logScroll = new JScrollPane();
		logScroll.setBorder(new LineBorder(Palette.border));
		// Each scroll step moves 25 px.
		logScroll.getVerticalScrollBar().setUnitIncrement(25);

		GridBagConstraints gbc_scrollPane_2 = new GridBagConstraints();
		// Spans rows 4 and 5; since row 5 carries the only row weight, this pane absorbs the extra
		// height when the dialog grows.
		gbc_scrollPane_2.gridheight = 2;
		gbc_scrollPane_2.insets = new Insets(0, 0, 5, 0);
		gbc_scrollPane_2.fill = GridBagConstraints.BOTH;
		gbc_scrollPane_2.gridx = 1;
		gbc_scrollPane_2.gridy = 4;
		parametersPanel.add(logScroll, gbc_scrollPane_2);
		logView = new LogView();
		logScroll.setViewportView(logView);


		// path settings
		JLabel exportLabel = new JLabel(Strings2.pathLabel);
		GridBagConstraints gbc_lblNewLabel_2 = new GridBagConstraints();
		gbc_lblNewLabel_2.anchor = GridBagConstraints.WEST;
		gbc_lblNewLabel_2.insets = new Insets(0, 0, 5, 5);
		gbc_lblNewLabel_2.gridx = 0;
		gbc_lblNewLabel_2.gridy = 6;
		parametersPanel.add(exportLabel, gbc_lblNewLabel_2);

		pathPanel = new JPanel();
		GridBagConstraints gbc_exportPathPanel = new GridBagConstraints();
		gbc_exportPathPanel.insets = new Insets(0, 0, 5, 0);
		gbc_exportPathPanel.fill = GridBagConstraints.BOTH;
		gbc_exportPathPanel.gridx = 1;
		gbc_exportPathPanel.gridy = 6;
		parametersPanel.add(pathPanel, gbc_exportPathPanel);
		// BorderLayout stretches the field across the centre and keeps the button at its preferred
		// width on the east side.
		pathPanel.setLayout(new BorderLayout(0, 0));
		pathField = new JTextField();
		pathField.setEnabled(false);
		pathPanel.add(pathField, BorderLayout.CENTER);

		JButton pathButton = new JButton(Strings2.pathButton);
		pathPanel.add(pathButton, BorderLayout.EAST);
		pathButton.addActionListener(new OpenDocumentsListener(this));

		GridBagConstraints gbc_appearanceCheckBox = new GridBagConstraints();
		gbc_appearanceCheckBox.anchor = GridBagConstraints.WEST;
		gbc_appearanceCheckBox.insets = new Insets(0, 0, 0, 5);
		gbc_appearanceCheckBox.gridx = 0;
		gbc_appearanceCheckBox.gridy = 7;
		// The auto backup checkbox sits in column 0 of row 7, next to the spinner panel.
		parametersPanel.add(autoBackupCheckBox, gbc_appearanceCheckBox);


		// spinner panel
		spinnerPanel = new JPanel();
		((FlowLayout) spinnerPanel.getLayout()).setHgap(0);
		((FlowLayout) spinnerPanel.getLayout()).setVgap(0);
		((FlowLayout) spinnerPanel.getLayout()).setAlignment(FlowLayout.LEFT);
		GridBagConstraints gbc_panel_3 = new GridBagConstraints();
		gbc_panel_3.fill = GridBagConstraints.BOTH;
		gbc_panel_3.gridx = 1;
		gbc_panel_3.gridy = 7;
		parametersPanel.add(spinnerPanel, gbc_panel_3);

		spinner = ComponentFactory.createSpinner();
		// Range 1 to 30 in steps of 1, starting at the stored value; SpinnerNumberModel throws
		// IllegalArgumentException if that value lies outside 1..30.
		spinner.setModel(new SpinnerNumberModel(Preferences.getInstance().getSpinnerValue(), 1, 30, 1));
		spinner.addChangeListener(new BackupIntervalListener(this));
		
	    // place the spinner label text around the spinner,
	    // split at the "@@@" marker if the text contains one
	    if (Strings2.spinnerLabel.contains("@@@"))
	    {
		    // The marker is removed by cutting its three characters off: "@@@ min" gives the
		    // spinner followed by the label " min".
		    if (Strings2.spinnerLabel.startsWith("@@@"))
		    {
		    	spinnerPanel.add(spinner);
		    	spinnerPanel.add(Box.createHorizontalStrut(5)); // spacer to adjust placement
		    	spinnerPanel.add(new JLabel(Strings2.spinnerLabel.substring(3)));
		    }
		    else if (Strings2.spinnerLabel.endsWith("@@@"))
		    {
		    	// "Every @@@" gives the label "Every " followed by the spinner.
		    	spinnerPanel.add(new JLabel(Strings2.spinnerLabel.substring(0, Strings2.spinnerLabel.length() - 3)));
		    	spinnerPanel.add(Box.createHorizontalStrut(5)); // spacer to adjust placement
		    	spinnerPanel.add(spinner);
		    }
		    else
		    {
				// "Every @@@ min" splits into "Every " and " min", which go on either side of the
				// spinner; with a third part, as in "a@@@b@@@c", only "a" and "b" are shown.
				String[] parts = Strings2.spinnerLabel.split("@@@");
				spinnerPanel.add(new JLabel(parts[0]));
		    	spinnerPanel.add(Box.createHorizontalStrut(5)); // spacer to adjust placement
				spinnerPanel.add(spinner);
		    	spinnerPanel.add(Box.createHorizontalStrut(5)); // spacer to adjust placement
				spinnerPanel.add(new JLabel(parts[1]));
		    }
	    }
	    else
	    {
	    	// Without a marker, the spinner comes first and the whole text follows it.
	    	spinnerPanel.add(spinner);
	    	spinnerPanel.add(Box.createHorizontalStrut(5)); // spacer to adjust placement
	    	spinnerPanel.add(new JLabel(Strings2.spinnerLabel));
	    }

	    JButton deleteButton;
		deleteButton = new JButton(Strings2.deleteButton);
		deleteButton.setFocusable(false);
		deleteButton.addActionListener(new DeleteBackupsListener(this));
	    // A 10 px gap separates the delete button from the spinner group; the count label follows
	    // after 5 px.
	    spinnerPanel.add(Box.createHorizontalStrut(10)); // spacer to adjust placement
	    spinnerPanel.add(deleteButton);

		countLabel = new JLabel("0");
		spinnerPanel.add(Box.createHorizontalStrut(5)); // spacer to adjust placement
		spinnerPanel.add(countLabel);


		// info tab
		infoScroll = ComponentFactory.createScrollPane();
		infoScroll.setBackground(Palette.background);
		tabbedPane.addTab(Strings2.infoTab, null, infoScroll, null);

		// text area
		infoArea = new JTextArea();
		infoArea.setBorder(new EmptyBorder(5, 5, 5, 5));
		infoArea.setBackground(Palette.background);
		infoScroll.setViewportView(infoArea);


		// add listeners
		addWindowListener(new WindowOpenedAdapter(this));
		FileSystemUtils.centerRelativeTo(this, DaltaNix.mainFrame, 10);
	}
}
