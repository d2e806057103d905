/*
 * Counterpart of ApplyBatchListener that passes true to SubtitleTableFrame.applyBatch and disables
 * applyReverseButton for the call, re-enabling it once the call returns.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ApplyBatchReverseListener implements ActionListener {
	private SubtitleTableFrame owner;
	ApplyBatchReverseListener(final SubtitleTableFrame owner) {
		this.owner = owner;
	}
	@Override
	public final void actionPerformed(final ActionEvent arg0) {
		this.owner.applyReverseButton.setEnabled(false);
		SubtitleTableFrame.applyBatch(this.owner, true);
		this.owner.applyReverseButton.setEnabled(true);
	}
}
