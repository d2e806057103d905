/*
 * Builds the modal export dialog: a grid with one format checkbox per row in column 0, its
 * encoding, frame-rate or option controls to the right, and Cancel and Export buttons at the
 * bottom. The format and option controls are package-private fields, so ExportClickListener can
 * read the user's choices when Export is clicked; CloseListener disposes the dialog on Cancel.
 * parseFps cleans the EXO fps text field into a number and writes the cleaned text back. It runs
 * from FpsKeyListener on Enter and from the export handler. DaltaNix.mainFrame must be set before
 * construction, because the dialog centers itself on it.
 */
package app.ui2;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import app.subtitle.FileSystemUtils;
import app.ui.FrameRateListModel;
import app.ui3.ComponentFactory;
import fonts.Fonts;
import org.apache.commons.validator.GenericValidator;
import org.daltanix.main.DaltaNix;
import text.Messages;
import text.Strings2;
import resources.Images;

public final class ExportDialog extends JDialog {
    /**
     * Fields without the private modifier are read directly by ExportClickListener in this
     * package. Renaming them, or changing their types or item strings, changes what the export
     * handler sees.
     */
    JComboBox frameRateCombo;
    JCheckBox srtCheck;
    JCheckBox microDvdCheck;
    JCheckBox encoreCheck;
    JComboBox encodingCombo;
    JCheckBox excelCheck;
    JCheckBox plainTextCheck;
    JCheckBox webVttCheck;
    /**
     * The private fields are only used for layout inside this class.
     */
    private JPanel buttonPanel;
    private JLabel framesLabel;
    private JLabel encodingLabel;
    JCheckBox ttextCheck;
    JComboBox plainTextEncodingCombo;
    JComboBox webVttEncodingCombo;
    private JLabel footerLabel;
    private JLabel ttextLabel;
    JComboBox videoStandardCombo;
    JCheckBox dropFrameCheck;
    JCheckBox spruceStlCheck;
    private JLabel spruceLabel;
    JCheckBox lrcCheck;
    JCheckBox lrcWordCheck;
    JCheckBox stripTagsCheck;
    JCheckBox keepStyleCheck;
    private JLabel frameRateLabel;
    JCheckBox aviUtlExoCheck;
    private JLabel exoFpsLabel;
    private JTextField fpsField;
    private JPanel exoFpsPanel;
    JCheckBox exoDropFrameCheck;
    private JPanel exoFpsRowPanel;
    private JSeparator separator;
    private JPanel timecodeRowPanel;
    private JLabel timecodeLabel;
    JComboBox timecodeFormatCombo;

    /**
     * Create the dialog.
     */
    public ExportDialog() {
        setIconImage(Images.appIcon);

        // The bounds set the starting size of 600 by 530. The minimum size stops the user from
        // shrinking the window below 580 by 520, where the grid columns would start to crowd.
        setMinimumSize(new Dimension(580,520));

        setBounds(0, 0, 600, 530);

        setTitle(Strings2.exportTitle);
        // Closing the window only hides it, so the dialog object and its selections survive.
        // Cancel goes through CloseListener, which disposes it instead.
        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
         this.setBackground(Palette.dialogBackground);

        // While the dialog is modal, the call that shows it blocks until the dialog is hidden or
        // disposed. Always-on-top keeps it above the main frame during that time.
        this.setModal(true);
        this.setAlwaysOnTop(true);

        JPanel contentPanel = new JPanel();
        contentPanel.setBorder(new EmptyBorder(10, 10, 10, 10));

        this.buttonPanel = new JPanel();
        // The cast works because a new JPanel starts with a FlowLayout; right alignment pushes the
        // help icon and buttons to the right edge.
        FlowLayout fl_buttonPanel = (FlowLayout) buttonPanel.getLayout();
        fl_buttonPanel.setAlignment(FlowLayout.RIGHT);

        // The text is a glyph drawn by the icon font. The help content lives only in the tooltip.
        JLabel infoLabel = new JLabel(" \uf059");
        infoLabel.setHorizontalAlignment(SwingConstants.CENTER);
        infoLabel.setFont(Fonts.iconFont);
        infoLabel.setToolTipText(Strings2.exportHelpTooltip);
        this.buttonPanel.add(infoLabel);

        JButton cancelButton = new JButton(Messages.cancel);
        cancelButton.setPreferredSize(new Dimension(80, 29));
        cancelButton.setFocusable(false);
        this.buttonPanel.add(cancelButton);
        // Cancel uses an ActionListener, while Export below uses a MouseListener, so the two
        // buttons respond to different event kinds.
        cancelButton.addActionListener(new CloseListener(this));

        JButton okButton = new JButton(Strings2.exportButton);
        okButton.setFocusable(false);
        this.buttonPanel.add(okButton);
        okButton.setPreferredSize(new Dimension(150, 29));
        okButton.addMouseListener(new ExportClickListener(this));

        getContentPane().setLayout(new BorderLayout(0, 0));

        GridBagLayout gbl_contentPanel = new GridBagLayout();
        // Three fixed column widths of 175, 160 and 140. Column 2 alone has weight 1.0, so any
        // extra width goes to the right-hand option column. The extra trailing entries follow
        // GridBagLayout's array convention.
        gbl_contentPanel.columnWidths = new int[]{175, 160, 140, 0};
        // Fifteen row entries cover rows 0 to 13 plus the trailing one. Row 2, the SRT row, gets a
        // minimum height of 20, and all rows have zero weight, so extra height is not spread over
        // them.
        gbl_contentPanel.rowHeights = new int[]{0, 0, 20, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        gbl_contentPanel.columnWeights = new double[]{0.0, 0.0, 1.0, Double.MIN_VALUE};
        gbl_contentPanel.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
        contentPanel.setLayout(gbl_contentPanel);
        {
            // Row 0 holds the two headers. The format header is in column 0, and the options
            // header spans columns 1 and 2.
            framesLabel = new JLabel(Strings2.formatHeader);
            framesLabel.setFont(Fonts.headerFont);
            framesLabel.setForeground(Palette.headerForeground);
            GridBagConstraints gbc_framesLabel = new GridBagConstraints();
            gbc_framesLabel.fill = GridBagConstraints.HORIZONTAL;
            gbc_framesLabel.insets = new Insets(0, 0, 5, 5);
            gbc_framesLabel.gridx = 0;
            gbc_framesLabel.gridy = 0;
            contentPanel.add(framesLabel, gbc_framesLabel);
        }
        {
            encodingLabel = new JLabel(Strings2.optionsHeader);
            encodingLabel.setFont(Fonts.headerFont);
            encodingLabel.setForeground(Palette.headerForeground);
            GridBagConstraints gbc_encodingLabel = new GridBagConstraints();
            gbc_encodingLabel.fill = GridBagConstraints.HORIZONTAL;
            gbc_encodingLabel.gridwidth = 2;
            gbc_encodingLabel.insets = new Insets(0, 0, 5, 0);
            gbc_encodingLabel.gridx = 1;
            gbc_encodingLabel.gridy = 0;
            contentPanel.add(encodingLabel, gbc_encodingLabel);
        }
        {
            // Row 1 is a separator across all three columns, under the headers.
            separator = new JSeparator();
            GridBagConstraints gbc_separator = new GridBagConstraints();
            gbc_separator.fill = GridBagConstraints.BOTH;
            gbc_separator.gridwidth = 3;
            gbc_separator.insets = new Insets(0, 0, 5, 0);
            gbc_separator.gridx = 0;
            gbc_separator.gridy = 1;
            contentPanel.add(separator, gbc_separator);
        }
        {
            // SRT is the only format checkbox selected by default. Every format checkbox gets a
            // 100 by 25 preferred and minimum size, so column 0 keeps a uniform width and height.
            this.srtCheck = new JCheckBox("SRT");
            this.srtCheck.setPreferredSize(new Dimension(100, 25));
            this.srtCheck.setMinimumSize(new Dimension(100, 25));
            this.srtCheck.setSelected(true);
            GridBagConstraints gbc_srtCheck = new GridBagConstraints();
            gbc_srtCheck.fill = GridBagConstraints.HORIZONTAL;
            gbc_srtCheck.anchor = GridBagConstraints.NORTH;
            gbc_srtCheck.insets = new Insets(0, 0, 5, 5);
            gbc_srtCheck.gridx = 0;
            gbc_srtCheck.gridy = 2;
            contentPanel.add(this.srtCheck, gbc_srtCheck);
        }
        {
            encodingCombo = new JComboBox<String>();
            GridBagConstraints gbc_encodingCombo = new GridBagConstraints();
            gbc_encodingCombo.fill = GridBagConstraints.HORIZONTAL;
            gbc_encodingCombo.insets = new Insets(0, 0, 5, 5);
            gbc_encodingCombo.gridx = 1;
            gbc_encodingCombo.gridy = 2;
            contentPanel.add(encodingCombo, gbc_encodingCombo);
            encodingCombo.setFocusable(false);
            // These labels are passed verbatim to ColorMapper as the encoding name, so each must
            // be a value the exporter accepts. Index 4 makes "UTF-8 (BOM)" the default.
            encodingCombo.setModel(new DefaultComboBoxModel<String>(new String[] {"GBK", "GB18030", "BIG5", "UTF-8", "UTF-8 (BOM)", "UTF-16"}));
            encodingCombo.setSelectedIndex(4);
        }
        {
            // The placeholder text passed to the factory is replaced right away by the localized
            // label.
            keepStyleCheck = ComponentFactory.createCheckBox("keep style");
            keepStyleCheck.setText(Strings2.keepStyleOption);
            GridBagConstraints gbc_keepStyleCheck = new GridBagConstraints();
            gbc_keepStyleCheck.fill = GridBagConstraints.HORIZONTAL;
            gbc_keepStyleCheck.insets = new Insets(0, 0, 5, 0);
            gbc_keepStyleCheck.gridx = 2;
            gbc_keepStyleCheck.gridy = 2;
            contentPanel.add(keepStyleCheck, gbc_keepStyleCheck);
        }
        {
            // This row and the other format rows anchor to NORTH, so the checkbox stays at the top
            // of its cell if the row grows taller.
            microDvdCheck = new JCheckBox("Micro DVD");
            microDvdCheck.setPreferredSize(new Dimension(100, 25));
            microDvdCheck.setMinimumSize(new Dimension(100, 25));
            microDvdCheck.setFocusable(false);
            GridBagConstraints gbc_microDvdCheck = new GridBagConstraints();
            gbc_microDvdCheck.fill = GridBagConstraints.HORIZONTAL;
            gbc_microDvdCheck.anchor = GridBagConstraints.NORTH;
            gbc_microDvdCheck.insets = new Insets(0, 0, 5, 5);
            gbc_microDvdCheck.gridx = 0;
            gbc_microDvdCheck.gridy = 3;
            contentPanel.add(microDvdCheck, gbc_microDvdCheck);
        }
        {
            // This panel holds the MicroDVD frame-rate combo in row 3. A BorderLayout with a
            // 10-pixel gap puts the combo in the center and the "fps" label to its right.
            exoFpsPanel = new JPanel();
            GridBagConstraints gbc_exoFpsPanel = new GridBagConstraints();
            gbc_exoFpsPanel.insets = new Insets(0, 0, 5, 5);
            gbc_exoFpsPanel.fill = GridBagConstraints.BOTH;
            gbc_exoFpsPanel.gridx = 1;
            gbc_exoFpsPanel.gridy = 3;
            contentPanel.add(exoFpsPanel, gbc_exoFpsPanel);
            exoFpsPanel.setLayout(new BorderLayout(10, 0));
            {
                frameRateCombo = new JComboBox<String>();
                exoFpsPanel.add(frameRateCombo, BorderLayout.CENTER);
                frameRateCombo.setFocusable(false);
                // The frame-rate choices come from FrameRateListModel, and the MicroDVD export parses
                // the selected item with Float.parseFloat, so each entry has to be numeric text.
                frameRateCombo.setModel(new FrameRateListModel());
                // Index 3 must exist in FrameRateListModel, or setSelectedIndex throws
                // IllegalArgumentException.
                frameRateCombo.setSelectedIndex(3);
            }
            {
                frameRateLabel = new JLabel("fps");
                exoFpsPanel.add(frameRateLabel, BorderLayout.EAST);
            }
        }
        {
            spruceStlCheck = new JCheckBox("Spruce STL");
            spruceStlCheck.setPreferredSize(new Dimension(100, 25));
            spruceStlCheck.setMinimumSize(new Dimension(100, 25));
            spruceStlCheck.setFocusable(false);
            GridBagConstraints gbc_spruceStlCheck = new GridBagConstraints();
            gbc_spruceStlCheck.fill = GridBagConstraints.HORIZONTAL;
            gbc_spruceStlCheck.insets = new Insets(0, 0, 5, 5);
            gbc_spruceStlCheck.gridx = 0;
            gbc_spruceStlCheck.gridy = 4;
            contentPanel.add(spruceStlCheck, gbc_spruceStlCheck);
        }
        {
            // Spruce STL has no options, so its description label spans columns 1 and 2.
            spruceLabel = new JLabel(Strings2.spruceStlDescription);
            GridBagConstraints gbc_spruceLabel = new GridBagConstraints();
            gbc_spruceLabel.fill = GridBagConstraints.HORIZONTAL;
            gbc_spruceLabel.gridwidth = 2;
            gbc_spruceLabel.insets = new Insets(0, 0, 5, 0);
            gbc_spruceLabel.gridx = 1;
            gbc_spruceLabel.gridy = 4;
            contentPanel.add(spruceLabel, gbc_spruceLabel);
        }
        {
            encoreCheck = new JCheckBox("Encore");
            encoreCheck.setPreferredSize(new Dimension(100, 25));
            encoreCheck.setMinimumSize(new Dimension(100, 25));
            encoreCheck.setFocusable(false);
            GridBagConstraints gbc_encoreCheck = new GridBagConstraints();
            gbc_encoreCheck.fill = GridBagConstraints.HORIZONTAL;
            gbc_encoreCheck.anchor = GridBagConstraints.NORTH;
            gbc_encoreCheck.insets = new Insets(0, 0, 5, 5);
            gbc_encoreCheck.gridx = 0;
            gbc_encoreCheck.gridy = 5;
            contentPanel.add(encoreCheck, gbc_encoreCheck);
        }
        {
            videoStandardCombo = new JComboBox<String>();
            // ExportClickListener compares the selected item with the literal "PAL", so this
            // string must match exactly. Index 1 makes PAL the default.
            videoStandardCombo.setModel(new DefaultComboBoxModel<String>(new String[] {"NTSC", "PAL"}));
            videoStandardCombo.setSelectedIndex(1);
            videoStandardCombo.setFocusable(false);
            GridBagConstraints gbc_videoStandardCombo = new GridBagConstraints();
            gbc_videoStandardCombo.insets = new Insets(0, 0, 5, 5);
            gbc_videoStandardCombo.fill = GridBagConstraints.HORIZONTAL;
            gbc_videoStandardCombo.gridx = 1;
            gbc_videoStandardCombo.gridy = 5;
            contentPanel.add(videoStandardCombo, gbc_videoStandardCombo);
        }
        {
            // Drop-frame starts checked and is passed to the Encore exporter as its first flag.
            dropFrameCheck = ComponentFactory.createCheckBox(Strings2.dropFrameOption);
            dropFrameCheck.setFocusable(false);
            dropFrameCheck.setSelected(true);
            GridBagConstraints gbc_dropFrameCheck = new GridBagConstraints();
            gbc_dropFrameCheck.fill = GridBagConstraints.HORIZONTAL;
            gbc_dropFrameCheck.insets = new Insets(0, 0, 5, 0);
            gbc_dropFrameCheck.gridx = 2;
            gbc_dropFrameCheck.gridy = 5;
            contentPanel.add(dropFrameCheck, gbc_dropFrameCheck);
        }
        {
            webVttCheck = new JCheckBox("WebVTT");
            webVttCheck.setPreferredSize(new Dimension(100, 25));
            webVttCheck.setMinimumSize(new Dimension(100, 25));
            webVttCheck.setFocusable(false);
            GridBagConstraints gbc_webVttCheck = new GridBagConstraints();
            gbc_webVttCheck.fill = GridBagConstraints.HORIZONTAL;
            gbc_webVttCheck.anchor = GridBagConstraints.NORTH;
            gbc_webVttCheck.insets = new Insets(0, 0, 5, 5);
            gbc_webVttCheck.gridx = 0;
            gbc_webVttCheck.gridy = 6;
            contentPanel.add(webVttCheck, gbc_webVttCheck);
        }
        {
            webVttEncodingCombo = new JComboBox<String>();
            // Unlike the SRT list, this one has no BOM entry. Index 3 selects "UTF-8".
            webVttEncodingCombo.setModel(new DefaultComboBoxModel<String>(new String[] {"GBK", "GB18030", "BIG5", "UTF-8", "UTF-16"}));
            webVttEncodingCombo.setSelectedIndex(3);
            webVttEncodingCombo.setFocusable(false);
            GridBagConstraints gbc_webVttEncodingCombo = new GridBagConstraints();
            gbc_webVttEncodingCombo.insets = new Insets(0, 0, 5, 5);
            gbc_webVttEncodingCombo.fill = GridBagConstraints.HORIZONTAL;
            gbc_webVttEncodingCombo.gridx = 1;
            gbc_webVttEncodingCombo.gridy = 6;
            contentPanel.add(webVttEncodingCombo, gbc_webVttEncodingCombo);
        }
        {
            ttextCheck = new JCheckBox("TTEXT");
            ttextCheck.setPreferredSize(new Dimension(100, 25));
            ttextCheck.setMinimumSize(new Dimension(100, 25));
            ttextCheck.setFocusable(false);
            GridBagConstraints gbc_ttextCheck = new GridBagConstraints();
            gbc_ttextCheck.fill = GridBagConstraints.HORIZONTAL;
            gbc_ttextCheck.insets = new Insets(0, 0, 5, 5);
            gbc_ttextCheck.gridx = 0;
            gbc_ttextCheck.gridy = 7;
            contentPanel.add(ttextCheck, gbc_ttextCheck);
        }
        {
            // The TTEXT row's description spans columns 1 and 2, like the Spruce row.
            ttextLabel = new JLabel("MPEG-4 Part 17/3GPP Timed Text");
            GridBagConstraints gbc_ttextLabel = new GridBagConstraints();
            gbc_ttextLabel.fill = GridBagConstraints.HORIZONTAL;
            gbc_ttextLabel.gridwidth = 2;
            gbc_ttextLabel.insets = new Insets(0, 0, 5, 0);
            gbc_ttextLabel.gridx = 1;
            gbc_ttextLabel.gridy = 7;
            contentPanel.add(ttextLabel, gbc_ttextLabel);
        }
        {
            lrcCheck = new JCheckBox("LRC");
            lrcCheck.setPreferredSize(new Dimension(100, 25));
            lrcCheck.setMinimumSize(new Dimension(100, 25));
            lrcCheck.setFocusable(false);
            GridBagConstraints gbc_lrcCheck = new GridBagConstraints();
            gbc_lrcCheck.fill = GridBagConstraints.HORIZONTAL;
            gbc_lrcCheck.insets = new Insets(0, 0, 5, 5);
            gbc_lrcCheck.gridx = 0;
            gbc_lrcCheck.gridy = 8;
            contentPanel.add(lrcCheck, gbc_lrcCheck);
        }
        {
            // The word-timing option sits next to LRC and is read only when LRC is checked.
            lrcWordCheck = ComponentFactory.createCheckBox(Strings2.lrcWordOption);
            lrcWordCheck.setFocusable(false);
            GridBagConstraints gbc_lrcWordCheck = new GridBagConstraints();
            gbc_lrcWordCheck.fill = GridBagConstraints.HORIZONTAL;
            gbc_lrcWordCheck.insets = new Insets(0, 0, 5, 5);
            gbc_lrcWordCheck.gridx = 1;
            gbc_lrcWordCheck.gridy = 8;
            contentPanel.add(lrcWordCheck, gbc_lrcWordCheck);
        }
        {
            aviUtlExoCheck = new JCheckBox("AVIUTL EXO");
            aviUtlExoCheck.setPreferredSize(new Dimension(100, 25));
            aviUtlExoCheck.setMinimumSize(new Dimension(100, 25));
            aviUtlExoCheck.setFocusable(false);
            GridBagConstraints gbc_aviUtlExoCheck = new GridBagConstraints();
            gbc_aviUtlExoCheck.fill = GridBagConstraints.HORIZONTAL;
            gbc_aviUtlExoCheck.insets = new Insets(0, 0, 5, 5);
            gbc_aviUtlExoCheck.gridx = 0;
            gbc_aviUtlExoCheck.gridy = 9;
            contentPanel.add(aviUtlExoCheck, gbc_aviUtlExoCheck);
        }
        {
            // Row 9 pairs a free-text fps field with an "fps" label, using the same BorderLayout
            // arrangement as the MicroDVD row.
            exoFpsRowPanel = new JPanel();
            GridBagConstraints gbc_exoFpsRowPanel = new GridBagConstraints();
            gbc_exoFpsRowPanel.insets = new Insets(0, 0, 5, 5);
            gbc_exoFpsRowPanel.fill = GridBagConstraints.BOTH;
            gbc_exoFpsRowPanel.gridx = 1;
            gbc_exoFpsRowPanel.gridy = 9;
            contentPanel.add(exoFpsRowPanel, gbc_exoFpsRowPanel);
            exoFpsRowPanel.setLayout(new BorderLayout(10, 0));
            {
                fpsField = new JTextField();
                exoFpsRowPanel.add(fpsField, BorderLayout.CENTER);
                // "25" is the starting value, and parseFps also falls back to it when the field
                // has no digits.
                fpsField.setText("25");
                // Pressing Enter in the field runs parseFps, so the user sees the cleaned value
                // before exporting.
                fpsField.addKeyListener(new FpsKeyListener(this));
                // Three columns is only a width hint; longer input still fits and scrolls.
                fpsField.setColumns(3);
            }
            {
                exoFpsLabel = new JLabel("fps");
                exoFpsRowPanel.add(exoFpsLabel, BorderLayout.EAST);
            }
        }
        {
            exoDropFrameCheck = ComponentFactory.createCheckBox(Strings2.dropFrameOption);
            GridBagConstraints gbc_exoDropFrameCheck = new GridBagConstraints();
            gbc_exoDropFrameCheck.fill = GridBagConstraints.HORIZONTAL;
            gbc_exoDropFrameCheck.insets = new Insets(0, 0, 5, 0);
            gbc_exoDropFrameCheck.gridx = 2;
            gbc_exoDropFrameCheck.gridy = 9;
            contentPanel.add(exoDropFrameCheck, gbc_exoDropFrameCheck);
            // The factory's text is replaced by the EXO-specific drop-frame label, which differs
            // from the Encore one.
            exoDropFrameCheck.setText(Strings2.exoDropFrameOption);
            exoDropFrameCheck.setFocusable(false);
        }
        {
            excelCheck = new JCheckBox("Excel");
            excelCheck.setPreferredSize(new Dimension(100, 25));
            excelCheck.setMinimumSize(new Dimension(100, 25));
            excelCheck.setFocusable(false);
            GridBagConstraints gbc_excelCheck = new GridBagConstraints();
            gbc_excelCheck.fill = GridBagConstraints.HORIZONTAL;
            gbc_excelCheck.anchor = GridBagConstraints.NORTH;
            gbc_excelCheck.insets = new Insets(0, 0, 5, 5);
            gbc_excelCheck.gridx = 0;
            gbc_excelCheck.gridy = 10;
            contentPanel.add(excelCheck, gbc_excelCheck);
        }
        {
            // The timecode row spans columns 1 and 2. The combo sits WEST at its natural width,
            // and the label in CENTER takes the remaining space.
            timecodeRowPanel = new JPanel();
            GridBagConstraints gbc_timecodeRowPanel = new GridBagConstraints();
            gbc_timecodeRowPanel.gridwidth = 2;
            gbc_timecodeRowPanel.insets = new Insets(0, 0, 5, 5);
            gbc_timecodeRowPanel.fill = GridBagConstraints.BOTH;
            gbc_timecodeRowPanel.gridx = 1;
            gbc_timecodeRowPanel.gridy = 10;
            contentPanel.add(timecodeRowPanel, gbc_timecodeRowPanel);
            timecodeRowPanel.setLayout(new BorderLayout(10, 0));
            {
                timecodeLabel = new JLabel(Strings2.timecodeFormatLabel);
                timecodeRowPanel.add(timecodeLabel, BorderLayout.CENTER);
            }
            {
                timecodeFormatCombo = new JComboBox<String>();
                // No index is selected here, so index 0 is the default. The export handler
                // switches on indices 1 to 3, so entries must keep this order.
                timecodeFormatCombo.setModel(new DefaultComboBoxModel<String>(new String[] {"HH:MM:SS.mmm", "HH:MM:SS:FF (SMPTE)", Strings2.thirdTimecodeFormat, Strings2.fourthTimecodeFormat}));
                timecodeRowPanel.add(timecodeFormatCombo, BorderLayout.WEST);
            }
        }
        {
            plainTextCheck = new JCheckBox(Strings2.plainTextOption);
            plainTextCheck.setPreferredSize(new Dimension(100, 25));
            plainTextCheck.setMinimumSize(new Dimension(100, 25));
            plainTextCheck.setFocusable(false);
            GridBagConstraints gbc_plainTextCheck = new GridBagConstraints();
            gbc_plainTextCheck.fill = GridBagConstraints.HORIZONTAL;
            gbc_plainTextCheck.insets = new Insets(0, 0, 5, 5);
            gbc_plainTextCheck.anchor = GridBagConstraints.NORTH;
            gbc_plainTextCheck.gridx = 0;
            gbc_plainTextCheck.gridy = 11;
            contentPanel.add(plainTextCheck, gbc_plainTextCheck);
        }
        {
            plainTextEncodingCombo = new JComboBox<String>();
            // Same encoding list and UTF-8 default as WebVTT; the chosen string goes to
            // ColorMapper.exportPlainText.
            plainTextEncodingCombo.setModel(new DefaultComboBoxModel<String>(new String[] {"GBK", "GB18030", "BIG5", "UTF-8", "UTF-16"}));
            plainTextEncodingCombo.setSelectedIndex(3);
            plainTextEncodingCombo.setFocusable(false);
            GridBagConstraints gbc_plainTextEncodingCombo = new GridBagConstraints();
            gbc_plainTextEncodingCombo.insets = new Insets(0, 0, 5, 5);
            gbc_plainTextEncodingCombo.fill = GridBagConstraints.HORIZONTAL;
            gbc_plainTextEncodingCombo.gridx = 1;
            gbc_plainTextEncodingCombo.gridy = 11;
            contentPanel.add(plainTextEncodingCombo, gbc_plainTextEncodingCombo);
        }
        {
            // This option is read by the plain-text branch of the export handler to decide how
            // block text is written.
            stripTagsCheck = ComponentFactory.createCheckBox(Strings2.plainTextTagsOption);
            GridBagConstraints gbc_stripTagsCheck = new GridBagConstraints();
            gbc_stripTagsCheck.fill = GridBagConstraints.HORIZONTAL;
            gbc_stripTagsCheck.insets = new Insets(0, 0, 5, 0);
            gbc_stripTagsCheck.gridx = 2;
            gbc_stripTagsCheck.gridy = 11;
            contentPanel.add(stripTagsCheck, gbc_stripTagsCheck);
        }
        getContentPane().add(contentPanel, BorderLayout.CENTER);
        {
            // The footer is placed in row 13, leaving row 12 empty as a gap. It spans all three
            // columns and has no insets.
            footerLabel = new JLabel(Strings2.exportFooterNote);
            footerLabel.setForeground(Palette.headerForeground);
            GridBagConstraints gbc_footerLabel = new GridBagConstraints();
            gbc_footerLabel.fill = GridBagConstraints.HORIZONTAL;
            gbc_footerLabel.gridwidth = 3;
            gbc_footerLabel.gridx = 0;
            gbc_footerLabel.gridy = 13;
            contentPanel.add(footerLabel, gbc_footerLabel);
        }
        getContentPane().add(this.buttonPanel, BorderLayout.SOUTH);

        // Centers the dialog relative to the main frame, so DaltaNix.mainFrame has to be set before
        // this dialog is built.
        FileSystemUtils.centerRelativeTo(this,DaltaNix.mainFrame,10);
    }

    final float parseFps() {
        // Keeps only digits and dots, then collapses each run of two or more dots into one. For
        // example "2a5..0." becomes "25.0.".
        String result = this.fpsField.getText().replaceAll("[^\\.0-9]", "").replaceAll("\\.{2,}", ".");
        // With no digits left, as for "" or "...", the value falls back to "25".
        if(result.replace(".", "").trim().equals("")) {
            result = "25";
        }
        // A single trailing dot is dropped, so "25.0." becomes "25.0" and "7." becomes "7".
        if(result.endsWith(".")) {
            result = result.substring(0, result.length() - 1);
        }
        // A leading dot gets a zero, so ".5" becomes "0.5".
        if(result.startsWith(".")) {
            result = "0"+result;
        }
        // On success the field is rewritten in float form, so "25" shows as "25.0", and the value
        // is returned. Zero passes and is returned as 0.
        if(GenericValidator.isFloat(result)) {
            this.fpsField.setText(Float.parseFloat(result)+"");
            return Float.parseFloat(result);
        }else {
            // Input that is still not a float, such as "1.2.3", is written back cleaned and -1 is
            // returned, which callers treat as failure.
            this.fpsField.setText(result);
        }
        return -1;
    }
}
