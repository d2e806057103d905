/*
 * Edits one float through a text field and a RangeSlider. Every change goes through setValue,
 * which clamps the value to the minimum and maximum, rounds it when floating point is off,
 * rewrites the field, repaints the slider and notifies the single change listener. Typed input
 * reaches setValue through ValueKeyListener on Enter.
 */
package app.ui3;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.text.DecimalFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ChangeListener;

import app.ui2.Palette;

public final class ValueSliderPanel extends JPanel {
	JTextField valueField;
	private RangeSlider slider;
	/**
	 * The field starts as 6.4 while value is 6.437519; the two first agree after a setValue call.
	 */
	private float value = 6.4375190f;
	private float minValue = 0f;
	/**
	 * Kept apart from maxValue: getSliderMax reports it separately, while setValue clamps only to
	 * minValue and maxValue.
	 */
	private float sliderMax = 10f;
	private float maxValue = 100f;
	private JLabel titleLabel;
	private JLabel infoLabel;
	private boolean infoVisible = false;

    private boolean floatingPoint = true;
		
	/**
	 * Shows up to four decimals without trailing zeros: 6.437519 becomes 6.4375 and 3.0 becomes 3.
	 */
	private static DecimalFormat format = new DecimalFormat("0.####");

	private ChangeListener changeListener;
	public ValueSliderPanel() {
		
        this.setLayout(new BorderLayout(3, 3));
        this.setOpaque(false);
		
		titleLabel = new JLabel("Property");
		add(titleLabel, BorderLayout.WEST);
		
		valueField = new JTextField();
		valueField.setBackground(Palette.fieldFill);
		valueField.setBorder(null);
		valueField.addKeyListener(new ValueKeyListener(this));
		valueField.setHorizontalAlignment(JTextField.CENTER);
		valueField.setPreferredSize(new Dimension(80, 18));
		valueField.setText("6.4");
		add(valueField, BorderLayout.EAST);
		
		slider = new RangeSlider(this);
		add(slider, BorderLayout.SOUTH);
		
		infoLabel = new JLabel("Info goes here");
		infoLabel.setForeground(Palette.foreground);
		add(infoLabel, BorderLayout.CENTER);
		infoLabel.setVisible(infoVisible);
	}
	
	public final void setTitle(String label) {
		titleLabel.setText(label);
	}
	
	public final void setInfo(String label) {
		infoLabel.setText(label);
	}

	public final float getValue() {
		return value;
	}
	public final int getIntValue() {
		return (int) value;
	}
	public final void setValue(float value) {
		this.value = value;
		if (this.value < this.minValue) this.value = this.minValue;
		if (this.value > this.maxValue) this.value = this.maxValue;
		// Rounding runs after clamping; with floating point off, 7.5 becomes 8.
		if (!this.floatingPoint) this.value = Math.round(this.value);
		valueField.setText(format.format(this.value));
		slider.repaint();
		// The listener receives a null event, so it must read the value from this panel.
		if (this.changeListener != null) this.changeListener.stateChanged(null);
	}
	public final float getMinValue() {
		return this.minValue;
	}

	public final void setMinValue(float minValue) {
		// Changing a bound does not re-clamp the current value; the new bound applies from the
		// next setValue.
		this.minValue = minValue;
	}

	public final float getSliderMax() {
		return this.sliderMax;
	}
	public final void setSliderMax(float sliderMax) {
		this.sliderMax = sliderMax;
	}
	public final void setMaxValue(float maxValue) {
		this.maxValue = maxValue;
	}
	public final void setFloatingPoint(boolean fp) {
		this.floatingPoint = fp;
	}
	public final void showInfo(boolean show) {
		this.infoVisible = show;
		this.infoLabel.setVisible(show);
	}
	public final void setChangeListener(ChangeListener listener) {
		this.changeListener = listener;
	}

}
