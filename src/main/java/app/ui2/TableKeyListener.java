/*
 * On F1 or F5, looks up the block for the selected table row by the label in model column 0 and
 * plays it. F5 uses playFrom(1L) instead of play.
 */
package app.ui2;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import app.ui.BlockManager;

final class TableKeyListener extends KeyAdapter {
	private SubtitleTableFrame owner;
	TableKeyListener(final SubtitleTableFrame owner) {
		this.owner = owner;
	}
	@Override
	public final void keyPressed(final KeyEvent arg0) {
		int key = arg0.getKeyCode();
		// F1 Show block.显示片段
		if (key == KeyEvent.VK_F1) {
			// An exception from the lookup or playback is swallowed by the empty catch, so the key
			// then does nothing.
			try {
				// convertRowIndexToModel maps the selected view row to its model row, so sorting
				// or filtering cannot pick the wrong label.
				String label = (String) this.owner.model.getValueAt(this.owner.table.convertRowIndexToModel(this.owner.table.getSelectedRow()), 0);
				TimelineBlock thisBlock = BlockManager.getInstance().findBlock(label);
				if (thisBlock != null) {
					thisBlock.play();
				}
			} catch (Exception ex) {}
			return;
		}
		// F5 播放当前的选择项
		if (key == KeyEvent.VK_F5) {
			try {
				String label = (String) this.owner.model.getValueAt(this.owner.table.convertRowIndexToModel(this.owner.table.getSelectedRow()), 0);
				TimelineBlock thisBlock = BlockManager.getInstance().findBlock(label);
				if (thisBlock != null) {
					thisBlock.playFrom(1L);
				}
			} catch (Exception ex) {}
			return;
		}
	}
}
