package app.ui2;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.WindowConstants;

import org.daltanix.main.DaltaNix;

import app.search.SearchQuery;
import app.style.LegendEntry;
import app.ui3.FontPreview;
import resources.Images;
import text.Strings2;

/**
 * Picks the font of an ASS style: the installed fonts as previews, filtered by the search field; a
 * click on one offers it as the style's font. Size, bold and italic go into the style as they
 * change. Escape puts the style back as it was when the frame opened, and closes it.
 */
@SuppressWarnings("serial")
public final class StyleFontFrame extends JFrame {
	/**
	 * The font families are read once, when the class loads, so a font installed while the program
	 * runs shows up only after a restart.
	 */
	private static final String[] FONTS = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
	/** Set once the scroll hint has run, so it runs once a session. */
	private static boolean animated;
	private final LegendEntry callback;
	/** The style line as it was when the frame opened. */
	final String item;
	/** The ASS fields of the style (Name, Fontname, Fontsize, ..., Bold, Italic, ...). */
	private final String[] fields;
	final JTextField textField = new JTextField(14);
	private final JSpinner sizeSpinner;
	private final JCheckBox boldBox = new JCheckBox(Strings2.boldLabel);
	private final JCheckBox italicBox = new JCheckBox(Strings2.italicLabel);
	/** The preview of the style's font; a double-click folds it to 10x10 and back. */
	final FontPreview panel = new FontPreview();
	final int savedWidth;
	final int savedHeight;
	final JPanel container = new JPanel(new BorderLayout());
	final JPanel contentPanel = new JPanel(new GridLayout(0, 1));
	final JScrollPane scrollPane = new JScrollPane(contentPanel);
	private final JPopupMenu popupMenu = new JPopupMenu();
	/** The font of the row the popup was shown for. */
	private String popupFont;

	/**
	 * The entry must print as "Style: " followed by at least nine comma-separated fields, since
	 * fields 1, 7 and 8 are read here and field 2 in refresh.
	 */
	public StyleFontFrame(LegendEntry entry) {
		callback = entry;
		item = entry.toString();
		// The limit of -1 keeps trailing empty fields, so String.join in refresh rebuilds a line
		// with the same number of fields.
		fields = item.substring("Style: ".length()).split(",", -1);
		setIconImage(Images.dialogIcon);
		setTitle(Strings2.styleFontLabel + " " + entry.getName());
		setSize(360, 520);
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		// The preview's preferred size is taken before any folding, so folding can give the
		// preview back its full size.
		savedWidth = panel.getPreferredSize().width;
		savedHeight = panel.getPreferredSize().height;
		panel.setName(fields[1]);
		panel.addMouseListener(new ToggleSizeListener(this));

		JPanel options = new JPanel(new FlowLayout(FlowLayout.LEFT));
		textField.addCaretListener(new FontSearchCaretListener(this));
		textField.addKeyListener(new EscapeKeyListener(this));
		options.add(textField);
		sizeSpinner = new JSpinner(new SpinnerNumberModel(entry.getSize(), 1, 999, 1));
		sizeSpinner.addChangeListener(new ChangeRefreshListener(this));
		options.add(sizeSpinner);
		// ASS writes a set flag as -1 and a cleared one as 0; any value other than "0" counts as
		// set.
		boldBox.setSelected(!"0".equals(fields[7]));
		boldBox.addItemListener(new SelectionRefreshListener(this));
		options.add(boldBox);
		italicBox.setSelected(!"0".equals(fields[8]));
		italicBox.addItemListener(new SelectionRefreshListener(this));
		options.add(italicBox);
		container.add(options, BorderLayout.NORTH);
		container.add(panel, BorderLayout.CENTER);
		getContentPane().add(container, BorderLayout.NORTH);
		scrollPane.getVerticalScrollBar().setUnitIncrement(45);
		getContentPane().add(scrollPane, BorderLayout.CENTER);

		JMenuItem useItem = new JMenuItem(Strings2.useFontItem);
		useItem.addActionListener(e -> {
			// showPopup stores popupFont before the menu appears, so this takes the font of the
			// row the menu was opened on.
			fields[1] = popupFont;
			refresh();
		});
		popupMenu.add(useItem);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowOpened(WindowEvent e) {
				if (!animated) {
					new ScrollAnimator(StyleFontFrame.this).start();
				}
			}
		});
		// The shared search is emptied first, so the list opens with every installed font.
		SearchQuery.getInstance().setText("");
		// refresh also writes the style back through the callback, so opening the frame already
		// updates the entry with the rebuilt line.
		refresh();
		setLocationRelativeTo(DaltaNix.mainFrame);
	}

	final LegendEntry getCallback() {
		return callback;
	}

	/** Lists the fonts the search matches and puts font, size, bold and italic into the style. */
	final void refresh() {
		// Every refresh rebuilds all previews, including one caused only by a size or bold change.
		contentPanel.removeAll();
		for (String name : FONTS) {
			if (SearchQuery.getInstance().matches(name)) {
				FontPreview preview = new FontPreview();
				preview.setName(name);
				preview.putClientProperty("font", name);
				preview.addMouseListener(new PopupReleaseListener(this));
				contentPanel.add(preview);
			}
		}
		contentPanel.revalidate();
		contentPanel.repaint();
		fields[2] = String.valueOf(sizeSpinner.getValue());
		fields[7] = boldBox.isSelected() ? "-1" : "0";
		fields[8] = italicBox.isSelected() ? "-1" : "0";
		// The line is rebuilt from every field, so fields the frame does not edit are written back
		// exactly as they were read.
		callback.update("Style: " + String.join(",", fields), true);
		panel.setName(fields[1]);
		panel.repaint();
	}

	static void showPopup(StyleFontFrame frame, Component c, int x, int y) {
		// This is the "font" client property that refresh put on each preview.
		frame.popupFont = (String) ((FontPreview) c).getClientProperty("font");
		frame.popupMenu.show(c, x, y);
	}

	static void setAnimating(boolean done) {
		animated = done;
	}
}
