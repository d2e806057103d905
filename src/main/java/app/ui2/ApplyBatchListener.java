/*
 * Calls SubtitleTableFrame.applyBatch with false on its owner, keeping the apply button disabled
 * until that direct call returns.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ApplyBatchListener implements ActionListener {
	private SubtitleTableFrame owner;
	ApplyBatchListener(final SubtitleTableFrame owner) {
		this.owner = owner;
	}
	@Override
	public final void actionPerformed(final ActionEvent arg0) {
		this.owner.applyButton.setEnabled(false);
		SubtitleTableFrame.applyBatch(this.owner, false);
		this.owner.applyButton.setEnabled(true);
	}
}
