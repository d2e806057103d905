package app.ui3;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;

import app.ui2.Palette;

/**
 * A simple slider component for selecting a value within a numeric range.
 */
final class RangeSlider extends JComponent {
	/**
	 * The <code>ValueSliderPanel</code> associated with this <code>RangeSlider
	 * </code>.
	 */
	ValueSliderPanel model;
	
	/**
	 * The current x position of the thumb.
	 */
	private int thumbX = 0;
	
	/**
	 * Create a new <code>RangeSlider</code> with the provided
	 * <code>ValueSliderPanel</code> model.
	 */
	public RangeSlider(ValueSliderPanel model) {
		super();
		this.model = model;
		// The thumb is 10 pixels wide; the listeners and painting all use getWidth() - 10 as the
		// travel span so the thumb stays fully inside the component.
		setPreferredSize(new Dimension(250, 13));
		
		addMouseListener(new SliderPressListener(this));
		addMouseMotionListener(new SliderDragListener(this));
	}
	
	/**
	 * Custom paint code for this <code>RangeSlider</code>.
	 */
	@Override
	protected final void paintComponent(Graphics g) {
		// paint background
		g.setColor(Palette.fieldBackground);
		g.fillRect(0, 0, getWidth(), getHeight());
		
		// calculate and paint thumb position
		if (model.getValue() >= model.getSliderMax()) {
			// At or above getSliderMax() the thumb is pinned to the right end; that value is the
			// upper bound of the range here.
			thumbX = getWidth() - 10;
		}
		else {
			// Linear map of value from [min, sliderMax] onto [0, width - 10]; e.g. width 250, min 0,
			// sliderMax 10, value 5 gives 120.
			thumbX = (int) ((getWidth() - 10) *
					((model.getValue() - model.getMinValue()) /
							(model.getSliderMax() - model.getMinValue())));
		}
		
		g.setColor(Palette.accent);
		g.fillRect(0, 0, thumbX, getHeight());
		g.setColor(Palette.highlight);
		g.fillRect(thumbX, 0, 10, getHeight());
	}
	
}
