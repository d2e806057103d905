/*
 * On Enter, applies the field's text as the owner's value when it parses as a float; otherwise it
 * resets the field to the current value, because setValue rewrites the text.
 */
package app.ui3;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import org.apache.commons.validator.GenericTypeValidator;
import org.apache.commons.validator.GenericValidator;

final class ValueKeyListener extends KeyAdapter {
	private ValueSliderPanel owner;
	ValueKeyListener(ValueSliderPanel p) { this.owner = p; }
	@Override
	public final void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {	
			if (GenericValidator.isFloat(owner.valueField.getText()))
				this.owner.setValue(GenericTypeValidator.formatFloat(owner.valueField.getText()));
			else
				this.owner.setValue(this.owner.getValue());		// restore
		}
	}
}
