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

/**
 * One row of the group list: a radio button for the default group, a name label, a style combo and
 * a row of action buttons. Registers itself as an observer of GroupSettings so it follows changes
 * made elsewhere.
 */
public final class GroupPanel extends JPanel implements Observer {
	// ----FIELDS----
	JRadioButton groupRadio;
	/**
	 * Group number this panel stands for; every listener reads it, so setGroup must run before the
	 * panel is used.
	 */
	int groupIndex = 1;
	private JPanel buttonPanel;
	JLabel nameLabel;
	JComboBox groupCombo;
	IconToggle lockButton;
	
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
		
		JPanel panel_1 = new JPanel();
		panel_1.setBorder(new EmptyBorder(0, 5, 2, 0));
		panel_1.setOpaque(false);
		panel_1.setBackground(Palette.background);
		add(panel_1, BorderLayout.NORTH);
		panel_1.setLayout(new BorderLayout(0, 0));
		
		nameLabel = new JLabel("GroupX");
		panel_1.add(nameLabel, BorderLayout.WEST);
		
		JLabel label = new JLabel(""
				+ "\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026"
				+ "\u2026\u2026\u2026\u2026");
		label.setForeground(Palette.foreground);
		label.setHorizontalAlignment(SwingConstants.CENTER);
		panel_1.add(label, BorderLayout.CENTER);
		
		groupCombo = new JComboBox();
		groupCombo.addPopupMenuListener(new ComboPopupListener(this));
		groupCombo.setFocusable(false);
		groupCombo.setPreferredSize(new Dimension(200, 27));
		groupCombo.setModel(new DefaultComboBoxModel(new String[] {"Default"}));
		groupCombo.addItemListener(new ComboItemListener(this));
		panel_1.add(groupCombo, BorderLayout.EAST);
		
		buttonPanel = new JPanel();
		buttonPanel.setBackground(Palette.background);
		buttonPanel.setBorder(null);
		buttonPanel.setOpaque(false);
		add(buttonPanel, BorderLayout.EAST);
		// Zero rows with five columns lets the grid grow rows as needed; five buttons fill exactly
		// one row.
		buttonPanel.setLayout(new GridLayout(0, 5, 5, 0));
		
		lockButton = new IconToggle("\uf06e", true);
		lockButton.setOpaque(false);
		lockButton.setFlat(false);
		lockButton.setPreferredSize(new Dimension(35, 22));
		lockButton.setToolTipText(Strings.actionTooltip);
		lockButton.setActive(true);
		lockButton.addMouseListener(new LockClickListener(this));
		buttonPanel.add(lockButton);
		// Added to the grid but hidden, so it keeps its place in the button order while not being
		// shown.
		lockButton.setVisible(false);
		
		IconToggle exportButton = new IconToggle("\uf247", true);
		exportButton.setOpaque(false);
		exportButton.setFlat(false);
		exportButton.setPreferredSize(new Dimension(35, 22));
		exportButton.setToolTipText(Strings.actionTooltip);
		exportButton.addMouseListener(new ExportClickListener(this));
		buttonPanel.add(exportButton);
		
		IconToggle deleteButton = new IconToggle("\uf024", true);
		deleteButton.setOpaque(false);
		deleteButton.setFlat(false);
		deleteButton.setPreferredSize(new Dimension(35, 22));
		deleteButton.setToolTipText(Strings.deleteTooltip);
		deleteButton.addMouseListener(new DeleteClickListener(this));
		buttonPanel.add(deleteButton);
		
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
		
		// The singleton keeps a reference to this panel from here on, so the panel stays reachable
		// for as long as the settings object lives.
		GroupSettings.getInstance().addObserver(this);
	}
	
	// ----PUBLIC METHODS----
	public final void setGroup(int num) {
		groupIndex = num;
		nameLabel.setForeground(Palette.groupColor(num));
		setBorder(new MatteBorder(0, 3, 0, 0, Palette.groupColor(num)));
		groupCombo.setForeground(Palette.groupColor(num));
		reloadItems();
		groupCombo.setSelectedItem(GroupSettings.getInstance().getMainStyle(
				groupIndex));
	}
	
	public final void setTitle(final String title) {
		nameLabel.setText(title);
	}
	
	public final JRadioButton getRadioButton() {
		return groupRadio;
	}
	
	/**
	 * Replaces the whole model, which clears the current selection; callers restore it afterwards.
	 */
	final void reloadItems() {
		groupCombo.setModel(new DefaultComboBoxModel(StyleCatalog.getInstance()
				.getItemNames()));
	}
	
	// ----OVERRIDE METHODS----
	@Override
	public final void update(Observable o, Object data) {
		if (o instanceof GroupSettings) {
			// Reloads only when the stored style differs from the shown one, which avoids the
			// selection event writing the same value back.
			if ("GROUP-S".equals(data)) {
				if (!GroupSettings.getInstance().getMainStyle(groupIndex).equals(
						groupCombo.getSelectedItem())) {
					reloadItems();
					groupCombo.setSelectedItem(GroupSettings
							.getInstance().getMainStyle(groupIndex));
				}
			} else if ("GROUP-V".equals(data)) {
				if (GroupSettings.getInstance().isVisible(groupIndex) != lockButton
						.isActive()) {
					if (GroupSettings.getInstance().isVisible(groupIndex)) {
						lockButton.setIcon("\uf06e");
						lockButton.setActive(true);
					} else {
						lockButton.setIcon("\uf070");
						lockButton.setActive(false);
					}
				}
			} else if ("GROUP-D".equals(data)) {
				// Only selects and never deselects; the other radios are expected to drop out
				// through their own button group.
				if (GroupSettings.getInstance().getDefaultGroup() == groupIndex) {
					if (!groupRadio.isSelected()) {
						groupRadio.setSelected(true);
					}
				}
			}
		}
	}
}
