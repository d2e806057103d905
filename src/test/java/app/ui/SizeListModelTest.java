package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;

import org.junit.jupiter.api.Test;

class SizeListModelTest {

	@Test
	void aSizeSetOnTheModelReachesTheComboBoxAndItsListeners() {
		JComboBox<Object> combo = new JComboBox<>();
		combo.setModel(new SizeListModel());
		List<Object> heard = new ArrayList<>();
		combo.addActionListener(e -> heard.add(combo.getSelectedItem()));
		combo.getModel().setSelectedItem(TimeFormat.sizes[5]);
		assertEquals(List.of(29.97F), heard);
	}
}
