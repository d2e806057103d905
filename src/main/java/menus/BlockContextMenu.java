package menus;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import app.ui.BlockManager;
import app.ui2.BatchEditDialog;
import app.ui2.TimelinePane;
import app.ui2.TimelineBlock;
import text.Strings2;

/**
 * The context menu of the timeline blocks, one instance shared by all of them. Edit, play and
 * unlink act on the block it is shown for; hide, batch edit and delete act on the whole selection,
 * which the right click leaves holding that block.
 */
@SuppressWarnings("serial")
public final class BlockContextMenu extends JPopupMenu {
	/**
	 * The block the menu was last shown for; show sets it before any item can be used.
	 */
	private TimelineBlock block;
	private JMenuItem unlinkItem;

	public BlockContextMenu() {
		add(Strings2.menuEdit).addActionListener(e -> block.openEditor());
		add(Strings2.menuPlay).addActionListener(e -> block.play());
		add(Strings2.menuHide).addActionListener(e -> {
			// every selected block takes the opposite of this block's state
			boolean hide = !block.isSelected();
			for (Object o : TimelinePane.getInstance().getSelectedTracks()) {
				((TimelineBlock) o).setSelected(hide);
			}
			TimelinePane.getInstance().repaintView(false);
		});
		unlinkItem = add(Strings2.menuUnlink);
		unlinkItem.addActionListener(e -> {
			// A child leaves its parent; a parent drops all of its children.
			if (block.isChild()) {
				block.getParentTrack().removeChild(block);
			} else {
				block.clearChildren();
			}
			TimelinePane.getInstance().repaintView(false);
		});
		// A copy of the selection, so the dialog keeps its blocks when the selection changes
		// later.
		add(Strings2.batchEditTitle).addActionListener(e -> new BatchEditDialog(new ArrayList(TimelinePane.getInstance().getSelectedTracks())).setVisible(true));
		addSeparator();
		add(Strings2.menuDelete).addActionListener(e -> BlockManager.deleteSelected(true));
	}

	/**
	 * Shows the menu at a point of a block; unlink is offered only for a linked block.
	 */
	@Override
	public final void show(Component invoker, int x, int y) {
		// The invoker must be a TimelineBlock; any other component throws a ClassCastException.
		block = (TimelineBlock) invoker;
		// Set again on every show, because one menu serves all the blocks.
		unlinkItem.setEnabled(block.isChild() || block.isParent());
		super.show(invoker, x, y);
	}
}
