/*
 * Checks that showInfo switches the visibility of the component the panel keeps in the center of
 * its BorderLayout.
 */
package app.ui3;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.BorderLayout;
import java.awt.Component;

import org.junit.jupiter.api.Test;

class ValueSliderPanelTest {

	@Test
	void infoLabelShownWithShowInfoCanBeHiddenAgain() {
		ValueSliderPanel panel = new ValueSliderPanel();
		// The info component is read from the layout's CENTER slot, so this cast assumes the
		// panel's layout is a BorderLayout and fails otherwise.
		Component info = ((BorderLayout) panel.getLayout()).getLayoutComponent(BorderLayout.CENTER);
		panel.showInfo(true);
		assertTrue(info.isVisible());
		panel.showInfo(false);
		assertFalse(info.isVisible());
	}
}
