package app.ui3;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

import app.ui.TextFilter;
import app.ui2.Palette;
import fonts.Fonts;
import text.Strings2;

/**
 * Individual editable row entry.
 * 
 */
public final class EditableRow extends JPanel {
	private JCheckBox enabledBox;
	private JTextField valueField;
	
	/**
	 * TextField for alternate mode.
	 */
	JTextField secondaryField;

	/**
	 * Toggles value or extended editing mode.
	 */
	private JRadioButton primaryRadio;

	/**
	 * Remove icon, hidden by default.
	 */
	JLabel removeLabel;
	private final ButtonGroup radioGroup = new ButtonGroup();
	private JPanel optionsPanel;
	
	/**
	 * Create a new row, filled from the provided item if it is not null.
	 */
	public EditableRow(TextFilter item) {
		setPreferredSize(new Dimension(477, 35));
		setLayout(new BorderLayout(0, 0));
		setBorder(new CompoundBorder(new LineBorder(Palette.border, 2, true),
				new EmptyBorder(3, 0, 0, 7)));
		
		optionsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
		add(optionsPanel, BorderLayout.CENTER);
		
		enabledBox = new JCheckBox("");
		enabledBox.setSelected(true);
		enabledBox.setFocusable(false);
		// The checkbox is always checked and disabled, so it shows state but cannot be changed
		// here.
		enabledBox.setEnabled(false);
		optionsPanel.add(enabledBox);
		
		valueField = new JTextField();
		valueField.setColumns(7);
		optionsPanel.add(valueField);
		
		JLabel arrowLabel = new JLabel("\uF061");
		arrowLabel.setFont(Fonts.icons);
		optionsPanel.add(arrowLabel);
		
		primaryRadio = new JRadioButton("A");
		primaryRadio.setToolTipText(Strings2.primaryModeTip);
		primaryRadio.setFocusable(false);
		// Only the primary radio has a listener. In a ButtonGroup, selecting either button fires a
		// select or deselect event on primary, so this one listener covers both directions.
		primaryRadio.addItemListener(new ModeChangeListener(this));
		optionsPanel.add(primaryRadio);
		// Grouping makes A and B mutually exclusive.
		radioGroup.add(primaryRadio);
		
		JRadioButton secondaryRadio = new JRadioButton("B");
		secondaryRadio.setToolTipText(Strings2.secondaryModeTip);
		secondaryRadio.setFocusable(false);
		optionsPanel.add(secondaryRadio);
		radioGroup.add(secondaryRadio);
		
		secondaryField = new JTextField();
		secondaryField.setColumns(7);
		// The secondary field starts hidden and is shown only in mode B.
		secondaryField.setVisible(false);
		optionsPanel.add(secondaryField);
		
		removeLabel = new JLabel("\uF1F8");
		removeLabel.setFont(Fonts.icons);
		removeLabel.setForeground(Palette.alert);
		add(removeLabel, BorderLayout.EAST);
		// The remove icon stays hidden until the mouse enters the row; RemoveHoverListener controls
		// it.
		removeLabel.setVisible(false);
		
		addMouseListener(new RemoveHoverListener(this));
		
		if (item != null)
			valueField.setText(item.getText());
		
		// Any mode other than 1 on a non-null item selects B; a null item or mode 1 selects A.
		if (item != null && item.getType() != 1) {
			// setSelected fires the listener on primary only when primary was selected before, so
			// the field is also shown directly here.
			secondaryRadio.setSelected(true);
			secondaryField.setVisible(true);
		}
		else
			primaryRadio.setSelected(true);
		
		// A null secondary text leaves the field empty.
		if (item != null && item.getReplacement() != null)
			secondaryField.setText(item.getReplacement());
	}
	
	/**
	 * Assign the provided MouseAdapter to the remove icon of this
	 * <code>EditableRow</code>.
	 * 
	 * @param listener - MouseAdapter for this <code>EditableRow</code>'s
	 *        remove icon
	 */
	public final void addRemoveListener(MouseAdapter listener) {
		removeLabel.addMouseListener(listener);
	}
	
	/**
	 * @return the raw text of the value textfield of this
	 *         <code>EditableRow</code>
	 */
	public final String getValue() {
		return valueField.getText();
	}
	
	/**
	 * Produce a valid <code>TextFilter</code> instance from this
	 * <code>EditableRow</code>.
	 */
	public final TextFilter buildItem() {
		TextFilter item;
		if (primaryRadio.isSelected())
			item = new TextFilter(valueField.getText());
		else
			item = new TextFilter(valueField.getText(), (byte) 2,
					secondaryField.getText());
		return item;
	}
	
}
