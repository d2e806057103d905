/*
 * Handles a close request on the subtitle table frame: an empty table closes at once, otherwise an
 * OK/Cancel dialog decides. Both paths call onSubtitleTableClosing and then
 * afterSubtitleTableClosing, in that order.
 */
package app.ui2;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JOptionPane;

import org.daltanix.main.DaltaNix;
import text.Strings2;

final class CloseWindowListener extends WindowAdapter {
	private SubtitleTableFrame owner;
	CloseWindowListener(final SubtitleTableFrame owner) {
		this.owner = owner;
	}
	@Override
	public final void windowClosing(final WindowEvent arg0) {
		// 如果没有字幕，直接关闭
		if (this.owner.table.getModel().getRowCount() == 0) {
			DaltaNix.onSubtitleTableClosing();
			DaltaNix.afterSubtitleTableClosing();
			return;
		}
		// 否则先请用户确认
		final int result = JOptionPane.showConfirmDialog(this.owner, Strings2.closeConfirmText, Strings2.closeConfirmTitle, JOptionPane.OK_CANCEL_OPTION);
		// Cancel or dismissing the dialog leaves the frame open and neither hook is called.
		if (result == JOptionPane.OK_OPTION) {
			DaltaNix.onSubtitleTableClosing();
			DaltaNix.afterSubtitleTableClosing();
		}
	}
}
