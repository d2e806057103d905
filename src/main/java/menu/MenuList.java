package menu;

import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import org.daltanix.main.DaltaNix;
import org.daltanix.main.ProjectState;
import org.daltanix.main.UpdateChecker;

import app.style.StyleCatalog;
import app.subtitle.DialogType;
import app.subtitle.FileChooser;
import app.ui.BlockManager;
import app.ui2.BatchEditDialog;
import app.ui2.StyleFontFrame;
import app.ui2.TimelinePane;
import app.ui2.ItemListDialog;
import app.ui2.MessageDialogs;
import app.ui2.NoticeDialog;
import app.ui2.SpecialCharacterDialog;
import app.ui2.SpinnerDialog;
import app.ui2.SubtitleEditor;
import app.ui2.TextImportDialog;
import app.ui2.TimelineDialog;
import ass.AssImporter;
import lrc.LrcImporter;
import settings.Preferences;
import shading.ColorMapper;
import text.Messages;
import text.Strings2;

/**
 * The menus of the main window's menu bar. They hold the jobs of the program that no key and no
 * button reaches: the imports of subtitle files and from another project, the manual update check,
 * the batch edits of all blocks or a time range, the texts of all blocks, the text filters, the
 * style fonts, the default block duration, the special characters, resolving overlaps, the selections
 * by name and time, the log window, and leaving the program.
 */
@SuppressWarnings("serial")
public final class MenuList extends ArrayList<JMenu> {
	public MenuList() {
		JMenu file = new JMenu(Strings2.fileMenu);
		// The playhead and view go back to 0 only when the project is empty; the media is always
		// loaded into the player.
		item(file, Strings2.importMediaMessage, e -> DaltaNix.importMedia(null, ProjectState.getInstance().isProjectEmpty(false), true));
		item(file, Messages.subtitleImportTitle, e -> {
			File f = choose(Messages.subtitleImportTitle, "*.srt", "*.lrc", "*.ass", "*.txt");
			// A cancelled chooser gives "", which matches no branch, so nothing happens. The
			// extension, in any case, picks the importer.
			String name = f == null ? "" : f.getName().toLowerCase();
			if (name.endsWith(".srt")) {
				ColorMapper.importSrt(f);
			} else if (name.endsWith(".lrc")) {
				LrcImporter.importFile(f);
			} else if (name.endsWith(".ass")) {
				AssImporter.importFile(f);
			} else if (name.endsWith(".txt")) {
				// A .txt file opens a dialog instead of importing at once.
				new TextImportDialog(f).setVisible(true);
			}
		});
		item(file, Messages.loadConfirmTitle, e -> {
			File f = chooseProject(Messages.loadConfirmTitle);
			if (f != null) {
				BlockManager.getInstance().importBlocksFromFile(f);
			}
		});
		item(file, Messages.translateTitle, e -> {
			File f = chooseProject(Messages.translateTitle);
			if (f != null) {
				BlockManager.getInstance().importTranslations(f);
			}
		});
		item(file, Messages.styleImportTitle, e -> {
			File f = chooseProject(Messages.styleImportTitle);
			if (f != null) {
				BlockManager.importStyles(f);
			}
		});
		file.addSeparator();
		item(file, Strings2.exportTitle, e -> DaltaNix.openExport());
		item(file, Strings2.quickExportItem, e -> new NoticeDialog().setVisible(true));
		file.addSeparator();
		item(file, Strings2.checkUpdatesItem, e -> new UpdateChecker(500).start());
		file.addSeparator();
		item(file, Strings2.exitItem, e -> DaltaNix.getInstance().exit());
		add(file);

		JMenu edit = new JMenu(Strings2.tabEdit);
		// null makes the batch edit cover all blocks; the context menu passes the selection
		// instead.
		item(edit, Strings2.batchEditTitle, e -> new BatchEditDialog(null).setVisible(true));
		item(edit, Strings2.batchEditRangeTitle, e -> new TimelineDialog().setVisible(true));
		item(edit, Strings2.editorTitle, e -> new SubtitleEditor().setVisible(true));
		item(edit, Strings2.filterListTitle, e -> new ItemListDialog().setVisible(true));
		item(edit, Strings2.styleFontItem, e -> {
			// The choices are the catalog's item names. Cancel gives null, and the chosen name is
			// looked up again with findStyle.
			Object name = JOptionPane.showInputDialog(DaltaNix.mainFrame, Strings2.tabStyle, Strings2.styleFontItem, JOptionPane.PLAIN_MESSAGE, null,
					StyleCatalog.getInstance().getItemNames(), null);
			if (name != null) {
				new StyleFontFrame(StyleCatalog.getInstance().findStyle((String) name)).setVisible(true);
			}
		});
		item(edit, Strings2.defaultDurationItem, e -> new SpinnerDialog(DaltaNix.mainWindow).setVisible(true));
		item(edit, Strings2.specialCharacterTitle, e -> new SpecialCharacterDialog().setVisible(true));
		// The result of resolveOverlaps is appended to the end of the message.
		item(edit, Strings2.resolveOverlapsItem, e -> MessageDialogs.show(Strings2.resolveOverlapsMsg + BlockManager.getInstance().resolveOverlaps()));
		add(edit);

		JMenu select = new JMenu(Strings2.selectMenu);
		item(select, Strings2.unnamedBlocksItem, e -> TimelinePane.getInstance().selectUnnamed());
		// true selects the blocks after the current time, false those before it.
		item(select, Strings2.blocksAfterItem, e -> TimelinePane.getInstance().selectByTime(BlockManager.getInstance().getCurrentTime(), true));
		item(select, Strings2.blocksBeforeItem, e -> TimelinePane.getInstance().selectByTime(BlockManager.getInstance().getCurrentTime(), false));
		add(select);

		JMenu window = new JMenu(Strings2.windowMenu);
		item(window, Strings2.logTitle, e -> BlockManager.openLogWindow());
		// Each click flips deinterlacing.
		item(window, Strings2.deinterlaceItem, e -> ProjectState.getInstance().setDeinterlace(!ProjectState.getInstance().isDeinterlace()));
		add(window);
	}

	private static void item(JMenu menu, String text, ActionListener action) {
		JMenuItem item = new JMenuItem(text);
		item.addActionListener(action);
		menu.add(item);
	}

	/** Asks for a project file (.atpj) to import from; null when cancelled. */
	private static File chooseProject(String title) {
		return choose(title, "*.atpj");
	}

	/** Asks for a file matching one of the patterns; null when cancelled. */
	private static File choose(String title, String... filters) {
		// The owner is set only while the chooser is open and cleared afterwards, so later
		// choosers do not keep the main window as owner.
		FileChooser.setOwner(DaltaNix.mainFrame);
		// The settings choose between the tiny file dialogs and the Java chooser. The patterns
		// joined by ", " are the description, for example "*.srt, *.lrc, *.ass, *.txt".
		File f = FileChooser.choose(Preferences.getInstance().useTinyFileDialogs() ? DialogType.LWJGL_TFD : DialogType.JFD, title, null,
				filters, String.join(", ", filters));
		FileChooser.setOwner(null);
		return f;
	}
}
