package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import log.LogWriter;
import text.Strings2;

/**
 * Reads the sliders, the radio choice and the file field into the log, then closes the dialog.
 */
final class ApplyClickListener implements ActionListener {
	private final EngineSettingsDialog owner;

	ApplyClickListener(EngineSettingsDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		LogWriter.log("[" + Strings2.preferencesTitle + "] " + Strings2.firstSliderTitle + " " + owner.firstSlider.getIntValue() + ", "
				+ Strings2.secondSliderTitle + " " + owner.secondSlider.getIntValue() + ", " + Strings2.radioLabel + " "
				+ (owner.firstRadio.isSelected() ? 1 : 2) + ", " + Strings2.fileTab + " " + owner.nameField.getText());
		// Nothing is stored. The values reach only the log before the dialog is disposed.
		owner.dispose();
	}
}
