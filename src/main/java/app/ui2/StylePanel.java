package app.ui2;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

import app.style.StyleCatalog;
import app.ui3.IconToggle;
import app.ui3.SwatchView;
import text.Strings2;

/**
 * The Style tab: the ASS styles of the catalog, each drawn as a swatch, with buttons to add a
 * style, edit the selected one and reload the list. Follows catalog changes.
 */
@SuppressWarnings("serial")
public final class StylePanel extends JPanel implements Observer {
	final JList list = new JList();
	/** Name of the last style picked in the list; the editor opens this one. */
	String selectedStyle;

	StylePanel() {
		super(new BorderLayout());
		setBackground(Palette.background);

		JPanel bar = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 3));
		bar.setOpaque(false);
		IconToggle addButton = new IconToggle("\uf067", true);
		addButton.setToolTipText(Strings2.styleNamePrompt);
		addButton.setPreferredSize(new Dimension(30, 22));
		addButton.addMouseListener(new StyleNameDialogListener(this));
		bar.add(addButton);
		IconToggle editButton = new IconToggle("\uf044", true);
		editButton.setToolTipText(Strings2.tabStyle);
		editButton.setPreferredSize(new Dimension(30, 22));
		editButton.addMouseListener(new ActionClickListener(this));
		bar.add(editButton);
		IconToggle refreshButton = new IconToggle("\uf021", true);
		refreshButton.setPreferredSize(new Dimension(30, 22));
		refreshButton.addMouseListener(new RefreshClickListener(this));
		bar.add(refreshButton);
		add(bar, BorderLayout.NORTH);

		final SwatchView swatch = new SwatchView();
		// One SwatchView serves every cell. The renderer sets its item and highlight on each call,
		// because JList only stamps the component it is given.
		list.setCellRenderer(new ListCellRenderer() {
			@Override
			public Component getListCellRendererComponent(JList l, Object value, int index, boolean selected, boolean focused) {
				// Each list value is a style name. The style is looked up again on every paint, so
				// the swatch shows the catalog's current state.
				swatch.setItem(StyleCatalog.getInstance().findStyle(String.valueOf(value)));
				swatch.setHighlighted(selected);
				return swatch;
			}
		});
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		list.setBackground(Palette.background);
		list.addListSelectionListener(new SelectionListener(this));
		list.addMouseListener(new DoubleClickListener(this));
		JScrollPane scroll = new JScrollPane(list);
		scroll.setBorder(null);
		add(scroll, BorderLayout.CENTER);
		refresh();
	}

	/** Opens the style editor for the selected style, on the event thread. */
	final void openEditor() {
		if (selectedStyle != null) {
			// The editor opens later on the event thread. A null selectedStyle means no style has
			// been picked, and nothing opens.
			SwingUtilities.invokeLater(new OpenEditorRunnable(this));
		}
	}

	/** Reads the style names again and keeps the selected style selected. */
	final void refresh() {
		list.setListData(StyleCatalog.getInstance().getItemNames());
		if (selectedStyle != null) {
			// Passing true scrolls the selection into view. A name no longer in the catalog leaves
			// the list with no selection, but selectedStyle keeps the name.
			list.setSelectedValue(selectedStyle, true);
		}
	}

	@Override
	public final void update(Observable o, Object arg) {
		// Observers can be called from any thread. Swing is touched only on the event thread, so
		// calls from other threads are posted there.
		if (SwingUtilities.isEventDispatchThread()) {
			refresh();
		} else {
			SwingUtilities.invokeLater(this::refresh);
		}
	}
}
