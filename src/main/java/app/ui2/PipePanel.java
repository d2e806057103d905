package app.ui2;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

import app.ui.GroupSettings;
import app.ui3.GroupPanel;
import text.Strings;

/**
 * The Pipe tab: one row for each of the seven block groups (default group, main style,
 * visibility and the group actions). Only one group can be the default.
 */
@SuppressWarnings("serial")
public final class PipePanel extends JPanel {
	PipePanel() {
		super(new BorderLayout());
		setBackground(Palette.background);
		// Seven rows for groups 1..7 below, 4 px apart; the scroll pane takes any overflow.
		JPanel rows = new JPanel(new GridLayout(7, 1, 0, 4));
		rows.setOpaque(false);
		rows.setBorder(new EmptyBorder(4, 6, 4, 6));
		// One button group across all rows, so selecting a row's radio button clears the others.
		ButtonGroup defaults = new ButtonGroup();
		for (int i = 1; i <= 7; i++) {
			GroupPanel row = new GroupPanel();
			row.setGroup(i);
			row.setTitle(Strings.groupRowPrefix + i);
			defaults.add(row.getRadioButton());
			// The row matching the stored default starts selected; if none matches, none is.
			row.getRadioButton().setSelected(GroupSettings.getInstance().getDefaultGroup() == i);
			rows.add(row);
		}
		JScrollPane scroll = new JScrollPane(rows);
		scroll.setBorder(null);
		scroll.getViewport().setOpaque(false);
		scroll.setOpaque(false);
		add(scroll);
	}
}
