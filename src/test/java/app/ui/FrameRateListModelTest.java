/*
 * Checks that a frame rate selected through FrameRateListModel reaches the combo box's action
 * listeners as the new selection.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;

import org.junit.jupiter.api.Test;

class FrameRateListModelTest {

	@Test
	void aRateSetOnTheModelReachesTheComboBoxAndItsListeners() {
		JComboBox<Object> combo = new JComboBox<>();
		combo.setModel(new FrameRateListModel());
		List<Object> heard = new ArrayList<>();
		combo.addActionListener(e -> heard.add(combo.getSelectedItem()));
		combo.getModel().setSelectedItem(TimeFormat.frameRates[5]);
		// Each listener hears the selection exactly once, as the rate 29.97.
		assertEquals(List.of(29.97F), heard);
	}
}
