/*
 * Builds a modal, always-on-top dialog for editing one TimelineBlock's parameter text. A vertical
 * split puts the preview on top and, below it, a status row with two icon check boxes, the
 * editable text and a titled center panel; OK, cancel and replace-frame buttons sit at the bottom.
 * This dialog is added as a Repaintable to the legend entry of the block's line, and caret moves
 * and check box changes also call redraw, which repaints the preview. Package-private fields are
 * open to helper classes in this package.
 */
package app.ui2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.image.BufferedImage;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import app.subtitle.FileSystemUtils;
import fonts.Fonts;
import graphics.ImageSize;
import resources.Images;
import app.style.StyleCatalog;
import legend.LegendCache;
import app.style.LegendEntry;
import legend.Repaintable;
import org.daltanix.main.DaltaNix;
import org.daltanix.views.ui.XSplitPanUI;
import text.Messages;
import text.Strings2;

public final class ParameterDialog extends JDialog implements Repaintable {
	/**
	 * The block being edited; its line supplies the legend key and any dialog already open for it.
	 */
	TimelineBlock block;
	private LegendEntry style;
	
	Point windowLocation, initialLocation;
	
	private JPanel contentPanel;
	private PreviewPanel canvas;
	
	int width = 1280, height = 720;
	int imageWidth = 1280, imageHeight = 720;
	BufferedImage image;
	ImageSize imageSize;
	
	JLabel statusLabel;  // status bar
	JCheckBox imageCheck, gridCheck;
	JTextArea paramArea;  // for parameter text

	public ParameterDialog(TimelineBlock block) {
		this.block = block;
		// If a dialog is already open for this line, both location fields take its position;
		// otherwise they stay null.
		if (block.getLine().getOpenDialog() != null) {
			windowLocation = block.getLine().getOpenDialog().getLocation();
			initialLocation = block.getLine().getOpenDialog().getLocation();
		}

		StyleCatalog.init();
		style = LegendCache.getInstance().get(block.getLine().getLegendKey());
		// Registering as a Repaintable lets the legend entry call redraw on this dialog.
		style.addListener(this);
		
		imageSize = new ImageSize(width, height);

		setIconImage(Images.appIcon);
		setTitle(Strings2.parameterDialogTitle);
		setMinimumSize(new Dimension(700,550));
		setAlwaysOnTop(true);  // always visible
		// DEFAULT_MODALITY_TYPE is application-modal, so other windows of the application take no
		// input while this is shown; closing disposes it.
		setModalityType(DEFAULT_MODALITY_TYPE);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setBackground(Palette.background);
		setBounds(100, 100, 850, 668);
		contentPanel = new JPanel();
		contentPanel.setLayout(new BorderLayout(0, 0));
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPanel);
		
		final JSplitPane splitPane = new JSplitPane();
		splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
		splitPane.setBackground(Palette.background);
		final XSplitPanUI splitPaneUI = new XSplitPanUI();
		splitPaneUI.setThinDivider(true);
		splitPane.setUI(splitPaneUI);
		// A resize weight of 0.9 gives the preview 90% of any extra height when the dialog grows.
		splitPane.setResizeWeight(0.9d);
		splitPane.setBorder(null);
		contentPanel.add(splitPane, BorderLayout.CENTER);

		// preview area
		canvas = new PreviewPanel(this);
		canvas.setPreferredSize(new Dimension(600, 300));
		canvas.setMinimumSize(new Dimension(600, 200));
		canvas.setBorder(new LineBorder(Color.RED));
		// In a vertical split the left component is the top one.
		splitPane.setLeftComponent(canvas);
		
		// Panel for holding parameter text
		final JPanel panel = new JPanel();
		// Lower pane: status row north, parameter text west, titled panel center.
		splitPane.setRightComponent(panel);
		panel.setLayout(new BorderLayout(5, 5));
		
		// ------------------------------------------------------------
		final JPanel titelPanel = new JPanel();
		titelPanel.setBorder(new EmptyBorder(0, 7, 0, 7));
		titelPanel.setBackground(Palette.background);
		panel.add(titelPanel, BorderLayout.NORTH);
		final GridBagLayout titelBagLayout = new GridBagLayout();
		// Column 1 has weight 1.0 and holds nothing, so it absorbs extra width and pushes the grid
		// and image boxes, in the 42-pixel columns 2 and 3, to the right edge while the status
		// label stays in column 0.
		titelBagLayout.columnWidths = new int[]{8, 0, 42, 42, 0};
		titelBagLayout.rowHeights = new int[]{23, 0};
		titelBagLayout.columnWeights = new double[]{0.0, 1.0, 0.0, 0.0, Double.MIN_VALUE};
		titelBagLayout.rowWeights = new double[]{0.0, Double.MIN_VALUE};
		titelPanel.setLayout(titelBagLayout);
		
		imageCheck = new JCheckBox("\uf03e");
		imageCheck.setToolTipText(Strings2.imageCheckTip);
		imageCheck.setFont(Fonts.iconFont);
		imageCheck.setFocusable(false);
		imageCheck.setOpaque(false);
		imageCheck.addItemListener(new CheckBoxItemListener(this));
		// Selecting after the item listener is attached fires one ItemEvent and so one redraw;
		// canvas is already created above, so redraw can repaint it.
		imageCheck.setSelected(true);
		
		gridCheck = new JCheckBox("\uf008");
		gridCheck.setToolTipText(Strings2.gridCheckTip);
		gridCheck.setFont(Fonts.iconFont);
		gridCheck.setFocusable(false);
		gridCheck.setOpaque(false);
		// A ChangeListener on a check box also fires on press, arm and rollover changes, so the
		// preview repaints more often than on toggling alone.
		gridCheck.addChangeListener(new CheckBoxChangeListener(this));
		
		// put status line on top of parameter pane
		statusLabel = new JLabel("-");
		statusLabel.setForeground(Palette.statusForeground);
		GridBagConstraints gbc_statusLabel = new GridBagConstraints();
		gbc_statusLabel.anchor = GridBagConstraints.WEST;
		gbc_statusLabel.insets = new Insets(0, 0, 0, 5);
		gbc_statusLabel.gridx = 0;
		gbc_statusLabel.gridy = 0;
		titelPanel.add(statusLabel, gbc_statusLabel);
		GridBagConstraints gbc_gridCheck = new GridBagConstraints();
		gbc_gridCheck.anchor = GridBagConstraints.NORTHWEST;
		gbc_gridCheck.insets = new Insets(0, 0, 0, 5);
		gbc_gridCheck.gridx = 2;
		gbc_gridCheck.gridy = 0;
		titelPanel.add(gridCheck, gbc_gridCheck);
		GridBagConstraints gbc_imageCheck = new GridBagConstraints();
		gbc_imageCheck.anchor = GridBagConstraints.NORTHWEST;
		gbc_imageCheck.gridx = 3;
		gbc_imageCheck.gridy = 0;
		titelPanel.add(imageCheck, gbc_imageCheck);
		// ------------------------------------------------------------
		
		// panel holding the editable parameter text
		final JPanel sidePanel = new JPanel(new BorderLayout());
		sidePanel.setPreferredSize(new Dimension(220, 200));
		sidePanel.setBorder(new TitledBorder(null, Strings2.parameterTextTitle, TitledBorder.LEADING, TitledBorder.TOP, null, null));
		panel.add(sidePanel, BorderLayout.WEST);
		
		// Panel for display and editing of parameter text
		paramArea = new JTextArea();  // parameter text 
		// For example, stored text Line1\NLine2 appears here on two lines.
		paramArea.setText(
				block.getDisplayText(false, "").replaceAll(  // show \N and \n sequences as real line breaks
						"\\\\[Nn]", "\n"));
		paramArea.setBackground(Palette.background);
		// Each typed character moves the caret, so every edit repaints the preview at once.
		paramArea.addCaretListener(new CaretUpdateListener(this));
		paramArea.addKeyListener(new ParamKeyListener(this));
		final JScrollPane scrollPane = new JScrollPane(paramArea);
		scrollPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		sidePanel.add(scrollPane, BorderLayout.CENTER);
		
		final JPanel centerPanel = new JPanel();
		centerPanel.setBorder(new TitledBorder(null, "\u53C2\u6570", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		panel.add(centerPanel, BorderLayout.CENTER);
		
		// bottom button row
		JPanel buttonPane = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		
		// help icon with tooltip
		JLabel help = new JLabel(" \uf059");
		help.setHorizontalAlignment(SwingConstants.CENTER);
		help.setFont(Fonts.iconFont);
		help.setToolTipText(Strings2.parameterHelpTip);
		buttonPane.add(help);
		
		JButton okButton = new JButton(Messages.ok);
		okButton.setPreferredSize(new Dimension(80, 35));
		okButton.addActionListener(new OkButtonListener(this));
		buttonPane.add(okButton);
		
		JButton cancelButton = new JButton(Messages.cancel);
		cancelButton.setPreferredSize(new Dimension(80, 35));
		cancelButton.addActionListener(new CancelButtonListener(this));
		buttonPane.add(cancelButton);
		
		JButton replaceFrameButton = new JButton(Messages.replaceFrame);
		replaceFrameButton.setPreferredSize(new Dimension(150, 35));
		replaceFrameButton.addActionListener(new ReplaceFrameButtonListener(this));
		buttonPane.add(replaceFrameButton);
				
		contentPanel.add(buttonPane, BorderLayout.SOUTH);
		
		// add window listener 
		addWindowListener(new ParamWindowListener(this));
		// A component listener on the dialog itself receives its move, resize, show and hide
		// events.
		addComponentListener(new ParamComponentListener(this));
		
		// Centering runs after setBounds and all content are in place, so it works from the
		// dialog's set size.
		FileSystemUtils.centerRelativeTo(this, DaltaNix.mainWindow, 5);
	}
	
	public final LegendEntry getStyle() {
		return style;
	}
	
	// repaints the preview
	@Override
	public final void redraw() {
		// repaint only schedules a paint on the event thread, so frequent calls from caret and
		// check box events are merged.
		canvas.repaint();
	}
}
