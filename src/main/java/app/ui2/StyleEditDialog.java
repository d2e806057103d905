/*
 * Splits the entry's style line once into a field array that the controls share: the colour
 * buttons and the alignment view write their fields into it at once, while toLine copies font,
 * size, box flag and widths in when called. toLine joins the array into a new style line;
 * refreshPreview parses that line into a fresh entry for the swatch, and apply hands it to the
 * catalog entry. Indexes follow the ASS style order: 1 font, 2 size, 3 primary, 5 outline and 6
 * back colour, 15 border style, 16 outline width, 17 shadow, 18 alignment.
 */
package app.ui2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.ListCellRenderer;
import javax.swing.SpinnerNumberModel;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

import org.daltanix.main.DaltaNix;
import org.daltanix.main.ProjectSaveThread;

import app.style.LegendEntry;
import app.ui3.FontPreview;
import app.ui3.SwatchView;
import dialogs.OkCancelRow;
import resources.Images;
import shading.ColorMapper;
import text.Messages;
import text.Strings2;

/**
 * Edits one ASS style of the catalog: font, size, text/border/shadow colours, border width (or an
 * opaque box), shadow depth and alignment. OK writes the values into the entry, which the project
 * saves as ASSSTYLES, and rewrites the script the player shows; Cancel drops them.
 */
@SuppressWarnings("serial")
public final class StyleEditDialog extends JDialog {
	private final LegendEntry item;
	/** The ASS fields of the entry (Name, Fontname, Fontsize, PrimaryColour, ...). */
	private final String[] fields;
	final JComboBox fontCombo;
	final JSpinner sizeSpinner, borderSpinner, shadowSpinner;
	final JCheckBox boxCheck = new JCheckBox();
	final JButton[] colorButtons = new JButton[3];
	final AlignmentView alignmentView = new AlignmentView(this);
	final JButton okButton = new JButton(Messages.ok);
	private final SwatchView swatch = new SwatchView();

	StyleEditDialog(LegendEntry item) {
		super(DaltaNix.mainFrame, true);
		this.item = item;
		// The limit -1 keeps trailing empty fields, so the joined line has as many fields as the
		// original; a line with fewer than 19 fields makes the later indexing throw.
		fields = item.toString().substring("Style: ".length()).split(",", -1);
		setIconImage(Images.appIcon);
		setTitle(Strings2.tabStyle + " - " + item.getName());
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

		fontCombo = new JComboBox(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames());
		// The model takes a font that is not installed too, so it is kept as it is.
		fontCombo.getModel().setSelectedItem(fields[1]);
		// The prototype sets the combo's width from one short name rather than by measuring every
		// installed family.
		fontCombo.setPrototypeDisplayValue("Arial");
		final FontPreview preview = new FontPreview();
		// One FontPreview serves every row, so each call must set all it shows; only the selected
		// row shows the glyph count.
		fontCombo.setRenderer(new ListCellRenderer() {
			@Override
			public Component getListCellRendererComponent(JList l, Object value, int index, boolean selected, boolean focused) {
				preview.setName(String.valueOf(value));
				preview.setShowGlyphCount(selected);
				return preview;
			}
		});
		// The entry's size must lie within 1 to 999, or the model throws IllegalArgumentException.
		sizeSpinner = new JSpinner(new SpinnerNumberModel(item.getSize(), 1, 999, 1));
		sizeSpinner.addChangeListener(e -> refreshPreview());
		JPanel colors = new JPanel(new GridLayout(1, 3, 4, 0));
		for (int i = 0; i < 3; i++) {
			// PrimaryColour, OutlineColour, BackColour
			final int field = i == 0 ? 3 : i + 4;
			final JButton button = colorButtons[i] = new JButton(" ");
			button.setBackground(new Color(ColorMapper.toColor(fields[field]).getRGB() & 0xffffff));
			button.addActionListener(e -> {
				// A cancelled chooser returns null and leaves both the field and the button as
				// they were.
				Color color = JColorChooser.showDialog(this, Strings2.styleColorsLabel, button.getBackground());
				if (color != null) {
					setColor(field, color);
					button.setBackground(color);
				}
			});
			colors.add(button);
		}
		// Field 16 must parse as a double between 0 and 50, or the constructor throws.
		borderSpinner = new JSpinner(new SpinnerNumberModel(Double.parseDouble(fields[16]), 0d, 50d, 0.5d));
		// BorderStyle 3 is the opaque box; toLine writes 1 when unchecked, so any other stored
		// value becomes 1 on OK.
		boxCheck.setSelected("3".equals(fields[15]));
		boxCheck.addItemListener(e -> refreshPreview());
		JPanel border = new JPanel(new BorderLayout(4, 0));
		border.add(borderSpinner);
		border.add(boxCheck, BorderLayout.EAST);
		shadowSpinner = new JSpinner(new SpinnerNumberModel(Double.parseDouble(fields[17]), 0d, 50d, 0.5d));
		alignmentView.setSlot(Integer.parseInt(fields[18]));

		JPanel form = new JPanel(new GridLayout(0, 2, 8, 6));
		form.setBorder(new EmptyBorder(6, 12, 6, 12));
		form.add(new JLabel(Strings2.styleFontLabel));
		form.add(fontCombo);
		form.add(new JLabel(Strings2.styleSizeLabel));
		form.add(sizeSpinner);
		form.add(new JLabel(Strings2.styleColorsLabel));
		form.add(colors);
		form.add(new JLabel(Strings2.styleBorderLabel));
		form.add(border);
		form.add(new JLabel(Strings2.styleShadowLabel));
		form.add(shadowSpinner);
		form.add(new JLabel(Strings2.styleAlignLabel));
		form.add(alignmentView);
		swatch.setHighlighted(true);
		getContentPane().add(swatch, BorderLayout.NORTH);
		getContentPane().add(form, BorderLayout.CENTER);

		okButton.addActionListener(e -> apply());
		OkCancelRow.add(this, okButton);
		getRootPane().setDefaultButton(okButton);
		refreshPreview();
		pack();
		setLocationRelativeTo(DaltaNix.mainFrame);
	}

	/** Takes the ASS alignment 1..9 chosen in the alignment view. */
	final void selectSlot(int slot) {
		// Written straight into the array; toLine does not overwrite field 18.
		fields[18] = String.valueOf(slot);
		alignmentView.setSlot(slot);
	}

	/** Keeps the alpha the colour had; ASS writes &HAABBGGRR with 0 as opaque. */
	private void setColor(int field, Color color) {
		// Example: an opaque old colour (alpha 255) and pure red give &H000000FF, with blue and
		// green written before red.
		fields[field] = String.format("&H%02X%02X%02X%02X", 255 - ColorMapper.toColor(fields[field]).getAlpha(),
				color.getBlue(), color.getGreen(), color.getRed());
		refreshPreview();
	}

	private String toLine() {
		fields[1] = String.valueOf(fontCombo.getSelectedItem());
		fields[2] = String.valueOf(sizeSpinner.getValue());
		fields[15] = boxCheck.isSelected() ? "3" : "1";
		fields[16] = number((Double) borderSpinner.getValue());
		fields[17] = number((Double) shadowSpinner.getValue());
		return "Style: " + String.join(",", fields);
	}

	private static String number(double value) {
		// Whole values drop the fraction: 2.0 becomes "2", while 2.5 stays "2.5".
		return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
	}

	private void refreshPreview() {
		// The preview parses a copy, so the edited entry stays untouched until apply.
		swatch.setItem(LegendEntry.fromString(toLine()));
		swatch.repaint();
	}

	private void apply() {
		// Only here does the catalog entry change; closing the window without OK leaves it as it
		// was.
		item.update(toLine(), true);
		// As after the group edits: the script the player shows is written again.
		new ProjectSaveThread(false, null).start();
		MainPanel.getInstance().repaint();
		dispose();
	}
}
