package app.ui3;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import org.daltanix.views.ui.XScrollUI;
import org.daltanix.views.ui.XSliserUI;

import app.ui2.Palette;

/**
 * fabrique de composants UI
 */
public class ComponentFactory {
	
	public ComponentFactory() {
		super();
	}
	
	public static JScrollPane createScrollPane() {
		
		
		final JScrollPane sp = new JScrollPane();
		sp.setBorder(null);
		
		// Each scroll bar gets its own UI instance; the vertical one is not shared with the
		// horizontal.
		sp.getHorizontalScrollBar().setUI(new XScrollUI());
		sp.getVerticalScrollBar().setUI(new XScrollUI());
		
		return sp;
	}
	
	public static JSlider createSlider() {
		JSlider slider = new JSlider();
		// Controls made here never take focus, so clicks leave the keyboard focus where it was.
		slider.setFocusable(false);
		slider.setOpaque(false);
		slider.setUI(new XSliserUI(slider));
		return slider;
	}
	
	public static JRadioButton createRadioButton(String text) {
		JRadioButton radio = new JRadioButton(text);
		radio.setOpaque(false);
		radio.setFocusable(false);
		return radio;

	}
	
	public static JCheckBox createCheckBox(String text) {
		JCheckBox check = new JCheckBox(text);
		check.setFocusable(false);
		check.setOpaque(false);
		return check;

	}
	
	public static JSpinner createSpinner() {
		
		JSpinner spn = new JSpinner();
		spn.setOpaque(false);
		spn.setFocusable(false);
		
		// The spinner editor's children can take focus on their own, so each one is made
		// unfocusable too.
		for(Component child: spn.getEditor().getComponents()) {
			child.setFocusable(false);
		}
		
		return spn;
	}
	
	public static JLabel createLabel() {
		// Stays non-opaque so Swing does not paint a square background over the rounded fill.
		JLabel label = new RoundedLabel();
		label.setOpaque(false);
		label.setVerticalAlignment(SwingConstants.TOP);
		label.setBorder(new EmptyBorder(10,10,10,10));
		label.setForeground(Palette.infoForeground);
		return label;
	}

	public static JPanel createPanel() {
		JPanel panel = new RoundedPanel();
		panel.setOpaque(false);
		panel.setBorder(new EmptyBorder(10,10,10,10));
		panel.setForeground(Palette.infoForeground);
		return panel;
	}
	
	/**
	* Retourne l'indice du plus grand élément dans un tableau de valeurs.
	* 
	* @param values
	*            les valeurs a parcourir
	* @return l'indice du plus grand élément, 0 si le tableau est vide
	*/
	public static int indexOfMax(double[] values) {
		// Starts at Integer.MIN_VALUE, so with an empty array, or values all at or below it, index
		// 0 is returned.
		double max = Integer.MIN_VALUE;
		int iMax = 0; // contiendra l'indice de l'élément le plus grand

		for (int i = 0; i < values.length; i++) {
			double candidate = values[i];
			// Strict comparison keeps the first index when several values tie for the max.
			if (candidate > max) {
				max = candidate;
				iMax = i;
			}
		}

		return iMax;

	}


	/**
	 * renvoie la valeur de rang (longueur - percentile) apres une selection
	 * partielle. le tableau passe est reordonne sur place
	 */
	public double percentile(double[] data, int percentile, boolean interpolate) {
		// The percentile is clamped to 1..length, so n is between 0 and length - 1; 0 or less
		// gives the largest value.
		if (percentile > data.length) {
			percentile = data.length;
		} else if (percentile < 1) {
			percentile = 1;
		}
		// n counts from the bottom: for 10 values and percentile 2, the value of rank 8 (0-based)
		// is returned.
		int n = data.length - percentile;
		// data is the caller's array, so the values are reordered in place; interpolate is not used.
		partitionRange(data, 0, data.length - 1, n);
		return data[n];
	}

	/** selection rapide : amene la valeur de rang target a sa place triee entre left et right */
	private void partitionRange(final double[] values, int left, int right, int target) {
		for (;;) {
			final int pivotIndex = (left + right) / 2;
			if (right == left) {
				return;
			}
			if (left >= right) {
				return;
			}
			final double pivotValue = values[pivotIndex];
			int i = left - 1;
			// Hoare partition: i and j start just outside the range and step inward before the
			// first compare.
			int j = right + 1;
			for (;;) {
				do {
					i += 1;
				} while (values[i] < pivotValue);
				do {
					j -= 1;
				} while (values[j] > pivotValue);
				if (i < j) {
					swap(values, i, j);
				} else {
					break;
				}
			}

			// Only the side holding target is kept, so each pass narrows the range until left
			// meets right.
			if (i > target) {
				right = i - 1;
			} else {
				left = j + 1;
			}

		}
	}

	private static void swap(final double[] values, final int i, final int j) {
		
		final double temp = values[i];
		values[i] = values[j];
		values[j] = temp;
	}
}
