/*
 * Shows one group's row: a radio button choosing the default group, its title, a style combo box,
 * and icon buttons for visibility, selecting, clearing, resetting and removing. Each control's
 * listener reads this panel's package-private fields, above all groupIndex, and acts on the
 * GroupSettings or BlockManager singletons for that index. The panel also observes GroupSettings
 * and, through update, brings the combo selection, visibility icon and radio button back in line
 * when the stored style, visibility or default group changes. Until setGroup binds a real index
 * and colors, the index is 1.
 */
package app.ui3;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.Observable;
import java.util.Observer;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

import app.ui.GroupSettings;
import app.ui2.Palette;
import app.style.StyleCatalog;
import text.Strings;

public final class GroupPanel extends JPanel implements Observer {
	// ----FIELDS----
	JRadioButton groupRadio;
	/**
	 * Every listener acts on this index, so setGroup has to run before clicks reach the intended
	 * group.
	 */
	int groupIndex = 1;
	private JPanel buttonPanel;
	JLabel nameLabel;
	JComboBox groupCombo;
	IconToggle visibilityButton;
	
	// ----CONSTRUCTOR----
	public GroupPanel() {
		setBackground(Palette.background);
		setOpaque(false);
		setPreferredSize(new Dimension(400, 52));
		setLayout(new BorderLayout(0, 0));
		
		groupRadio = new JRadioButton(Strings.groupTitle);
		groupRadio.setToolTipText(Strings.groupTooltip);
		groupRadio.setFocusable(false);
		groupRadio.setOpaque(false);
		groupRadio.setForeground(Palette.foreground);
		groupRadio.addItemListener(new RadioItemListener(this));
		add(groupRadio, BorderLayout.WEST);
		
		JPanel headerPanel = new JPanel();
		headerPanel.setBorder(new EmptyBorder(0, 5, 2, 0));
		headerPanel.setOpaque(false);
		headerPanel.setBackground(Palette.background);
		add(headerPanel, BorderLayout.NORTH);
		headerPanel.setLayout(new BorderLayout(0, 0));
		
		nameLabel = new JLabel("GroupX");
		headerPanel.add(nameLabel, BorderLayout.WEST);
		
		JLabel label = new JLabel(""
				+ "\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026"
				+ "\u2026\u2026\u2026\u2026");
		label.setForeground(Palette.foreground);
		label.setHorizontalAlignment(SwingConstants.CENTER);
		headerPanel.add(label, BorderLayout.CENTER);
		
		groupCombo = new JComboBox();
		groupCombo.addPopupMenuListener(new ComboPopupListener(this));
		groupCombo.setFocusable(false);
		groupCombo.setPreferredSize(new Dimension(200, 27));
		// A one-item placeholder model; setGroup and each popup opening replace it with the
		// catalog's style names.
		groupCombo.setModel(new DefaultComboBoxModel(new String[] {"Default"}));
		groupCombo.addItemListener(new ComboItemListener(this));
		headerPanel.add(groupCombo, BorderLayout.EAST);
		
		buttonPanel = new JPanel();
		buttonPanel.setBackground(Palette.background);
		buttonPanel.setBorder(null);
		buttonPanel.setOpaque(false);
		add(buttonPanel, BorderLayout.EAST);
		// Zero rows means as many rows as needed for five columns, so the five buttons sit in one
		// row with 5-pixel gaps.
		buttonPanel.setLayout(new GridLayout(0, 5, 5, 0));
		
		visibilityButton = new IconToggle("\uf06e", true);
		visibilityButton.setOpaque(false);
		visibilityButton.setFlat(false);
		visibilityButton.setPreferredSize(new Dimension(35, 22));
		visibilityButton.setToolTipText(Strings.actionTooltip);
		visibilityButton.setActive(true);
		visibilityButton.addMouseListener(new VisibilityClickListener(this));
		buttonPanel.add(visibilityButton);
		visibilityButton.setVisible(false);
		
		IconToggle selectButton = new IconToggle("\uf247", true);
		selectButton.setOpaque(false);
		selectButton.setFlat(false);
		selectButton.setPreferredSize(new Dimension(35, 22));
		selectButton.setToolTipText(Strings.actionTooltip);
		selectButton.addMouseListener(new SelectClickListener(this));
		buttonPanel.add(selectButton);
		
		IconToggle clearButton = new IconToggle("\uf024", true);
		clearButton.setOpaque(false);
		clearButton.setFlat(false);
		clearButton.setPreferredSize(new Dimension(35, 22));
		clearButton.setToolTipText(Strings.deleteTooltip);
		clearButton.addMouseListener(new ClearClickListener(this));
		buttonPanel.add(clearButton);
		
		IconToggle resetButton = new IconToggle("\uf12d", true);
		resetButton.setOpaque(false);
		resetButton.setFlat(false);
		resetButton.setPreferredSize(new Dimension(35, 22));
		resetButton.setToolTipText(Strings.resetTooltip);
		resetButton.addMouseListener(new ResetClickListener(this));
		buttonPanel.add(resetButton);
		
		IconToggle removeButton = new IconToggle("\uf1f8", true);
		removeButton.setOpaque(false);
		removeButton.setFlat(false);
		removeButton.setPreferredSize(new Dimension(35, 22));
		removeButton.setToolTipText(Strings.removeTooltip);
		removeButton.addMouseListener(new RemoveClickListener(this));
		buttonPanel.add(removeButton);
		
		// Registering last means every field that update reads already exists when a notification
		// arrives.
		GroupSettings.getInstance().addObserver(this);
	}
	
	// ----PUBLIC METHODS----
	public final void setGroup(int num) {
		groupIndex = num;
		// The border, title and combo text all take the group's color, so each row is tinted by
		// its index.
		nameLabel.setForeground(Palette.groupColor(num));
		setBorder(new MatteBorder(0, 3, 0, 0, Palette.groupColor(num)));
		groupCombo.setForeground(Palette.groupColor(num));
		reloadItems();
		// Reloading the model drops the selection, so the stored main style is selected again
		// afterwards.
		groupCombo.setSelectedItem(GroupSettings.getInstance().getMainStyle(
				groupIndex));
	}
	
	public final void setTitle(final String title) {
		nameLabel.setText(title);
	}
	
	public final JRadioButton getRadioButton() {
		return groupRadio;
	}
	
	final void reloadItems() {
		groupCombo.setModel(new DefaultComboBoxModel(StyleCatalog.getInstance()
				.getItemNames()));
	}
	
	// ----OVERRIDE METHODS----
	@Override
	public final void update(Observable o, Object data) {
		// Only GroupSettings notifications are handled, and the argument names what changed:
		// GROUP-S for style, GROUP-V for visibility, GROUP-D for default group; any other value is
		// ignored.
		if (o instanceof GroupSettings) {
			if ("GROUP-S".equals(data)) {
				// Rebuilds the list only when the shown style differs, so a change made from this
				// panel's own combo leaves it alone.
				if (!GroupSettings.getInstance().getMainStyle(groupIndex).equals(
						groupCombo.getSelectedItem())) {
					reloadItems();
					groupCombo.setSelectedItem(GroupSettings
							.getInstance().getMainStyle(groupIndex));
				}
			} else if ("GROUP-V".equals(data)) {
				// Acts only when the button disagrees with the stored visibility;
				// VisibilityClickListener updates the button before storing, so a matching
				// notification after its click finds them equal.
				if (GroupSettings.getInstance().isVisible(groupIndex) != visibilityButton
						.isActive()) {
					if (GroupSettings.getInstance().isVisible(groupIndex)) {
						visibilityButton.setIcon("\uf06e");
						visibilityButton.setActive(true);
					} else {
						visibilityButton.setIcon("\uf070");
						visibilityButton.setActive(false);
					}
				}
			} else if ("GROUP-D".equals(data)) {
				if (GroupSettings.getInstance().getDefaultGroup() == groupIndex) {
					// Selecting fires RadioItemListener, which writes the default group again;
					// skipping an already selected button avoids that repeat.
					if (!groupRadio.isSelected()) {
						groupRadio.setSelected(true);
					}
				}
			}
		}
	}
}
