package app.ui2;

import java.awt.Cursor;
import java.awt.FlowLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;

import fonts.Fonts;
import settings.Project;
import text.Messages;
import text.Strings2;

/**
 * The options bar under the subtitle table: the project's character limit, past which the counts
 * of the table turn red, and a menu that shows how many rows are selected and reloads the options
 * from the project.
 */
@SuppressWarnings("serial")
final class OptionsPanel extends JPanel {
	final JComponent contentView;
	final ListSelectionModel selection;
	/**
	 * The start value is read from the project once. SpinnerNumberModel throws if that value falls
	 * outside 1 to 999.
	 */
	final JSpinner spinner = new JSpinner(new SpinnerNumberModel(Project.getInstance().getMaxLength(), 1, 999, 1));
	final JPopupMenu popupMenu = new JPopupMenu();
	final MenuUpdater menuUpdater = new MenuUpdater();

	OptionsPanel(JTable table) {
		super(new FlowLayout(FlowLayout.LEFT, 6, 6));
		contentView = table;
		selection = table.getSelectionModel();
		// An icon-font glyph that needs Fonts.iconFont to render as the menu symbol.
		JLabel menuLabel = new JLabel("\uf0c9");
		menuLabel.setFont(Fonts.iconFont);
		menuLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		menuLabel.addMouseListener(new PopupMouseAdapter(this));
		add(menuLabel);
		add(new JLabel(Strings2.charLimitLabel));
		spinner.addChangeListener(new SpinnerChangeListener(this));
		add(spinner);
		JMenuItem reloadItem = new JMenuItem(Strings2.reloadItem);
		reloadItem.addActionListener(new ReloadActionListener(this));
		popupMenu.add(menuUpdater.countItem);
		popupMenu.addSeparator();
		popupMenu.add(reloadItem);
	}

	/** Takes the character limit from the project again (after another project was opened). */
	static void reload(OptionsPanel panel) {
		// A changed value fires the spinner's change listener just as a user edit does. Values
		// outside 1 to 999 throw.
		panel.spinner.setValue(Project.getInstance().getMaxLength());
	}

	/** Keeps the menu's first line on the number of selected rows. */
	static final class MenuUpdater {
		final JMenuItem countItem = new JMenuItem();

		MenuUpdater() {
			// Disabled because the item only shows the count and does nothing when picked.
			countItem.setEnabled(false);
		}

		void update(ListSelectionModel selection) {
			// The format gets one integer. For example, 3 selected rows fill it with 3.
			countItem.setText(String.format(Messages.selectedCountFormat, selection.getSelectedItemsCount()));
		}
	}
}
