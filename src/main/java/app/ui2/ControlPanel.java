/*
 * Builds a row of three knobs and two toggles that edit shared Project settings, plus a third
 * toggle that opens another panel. The listeners push each user change into the Project singleton.
 * update, called as an Observer of Project, pulls changes back into the widgets. Each conversion
 * between a knob position (0..359) and a setting has a mirror image in the matching listener, so
 * the two formulas must be changed together.
 */
package app.ui2;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JPanel;

import settings.Project;
import app.ui3.IconToggle;
import app.ui3.KnobSlider;
import text.Strings2;

public final class ControlPanel extends JPanel implements Observer {

	/**
	 * All three knobs use 0..359; the listeners divide by getMaximum and update multiplies by it,
	 * so the default positions below are tied to that maximum.
	 */
	KnobSlider hueSlider;
	KnobSlider thresholdSlider;
	KnobSlider waveSlider;

	/**
	 * Package-visible so the toggle listeners can flip them and copy the result into Project.
	 */
	IconToggle abToggle;
	IconToggle freqToggle;

	public ControlPanel() {
		super();
		setOpaque(false);
		setBackground(Palette.panelBackground);
		final FlowLayout flowLayout = new FlowLayout();
		flowLayout.setAlignment(FlowLayout.CENTER);
		flowLayout.setHgap(3);
		flowLayout.setVgap(0);
		setLayout(flowLayout);

		hueSlider = new KnobSlider();
		hueSlider.setStrokeWidth(2);
		hueSlider.setLabelVisible(false);
		hueSlider.setPreferredSize(new Dimension(22, 22));
		hueSlider.setMinimum(0);
		hueSlider.setMaximum(359);
		// At 35 of 359 the hue listeners compute 35/359*31+1, about 4.0.
		hueSlider.setValue(35);
		hueSlider.setDefaultValue(35);
		hueSlider.setToolTipText(Strings2.hueTooltip);
		hueSlider.addMouseMotionListener(new HueDragListener(this));
		hueSlider.addMouseListener(new HueClickListener(this));
		this.add(hueSlider);

		thresholdSlider = new KnobSlider();
		thresholdSlider.setStrokeWidth(2);
		thresholdSlider.setLabelVisible(false);
		thresholdSlider.setPreferredSize(new Dimension(22, 22));
		thresholdSlider.setMinimum(0);
		thresholdSlider.setMaximum(359);
		// At 80 of 359 the threshold listeners compute round(80/359*24+21), which is 26.
		thresholdSlider.setValue(80);
		thresholdSlider.setDefaultValue(80);
		thresholdSlider.setToolTipText(Strings2.thresholdTooltip);
		thresholdSlider.addMouseMotionListener(new ThresholdDragListener(this));
		thresholdSlider.addMouseListener(new ThresholdClickListener(this));
		this.add(thresholdSlider);

		waveSlider = new KnobSlider();
		waveSlider.setStrokeWidth(2);
		waveSlider.setLabelVisible(false);
		waveSlider.setPreferredSize(new Dimension(22, 22));
		waveSlider.setMinimum(0);
		waveSlider.setMaximum(359);
		// update maps a wave value of 1.0 to (1.0-0.5)/5.5*359, about 32.6, so 33 matches a wave
		// value of about 1.0.
		waveSlider.setValue(33);
		waveSlider.setDefaultValue(33);
		waveSlider.setToolTipText(Strings2.waveTooltip);
		waveSlider.addMouseMotionListener(new WaveDragListener(this));
		waveSlider.addMouseListener(new WaveResetListener(this));
		this.add(waveSlider);

		abToggle = new IconToggle("\uf1fe", true);
		abToggle.setToggleable(true);
		// The toggles start from the Project's current flags, not from a fixed default.
		abToggle.setChecked(Project.getInstance().isPanEnabled());
		abToggle.setToolTipText(Strings2.abTooltip);
		abToggle.setPreferredSize(new Dimension(22, 25));
		abToggle.addMouseListener(new PanToggleListener(this));
		this.add(abToggle);

		freqToggle = new IconToggle("\uf0e7", true);
		freqToggle.setToggleable(true);
		freqToggle.setChecked(Project.getInstance().isFreqEnabled());
		freqToggle.setToolTipText(Strings2.freqTooltip);
		freqToggle.setPreferredSize(new Dimension(22, 25));
		freqToggle.addMouseListener(new FreqToggleListener(this));
		this.add(freqToggle);

		// Not kept in a field, since update never changes it; a click opens another panel through
		// its listener.
		final IconToggle daltaNixToggle = new IconToggle("\uf022", true);
		daltaNixToggle.setToolTipText(Strings2.subtitleListTitle);
		daltaNixToggle.setPreferredSize(new Dimension(22, 25));
		daltaNixToggle.addMouseListener(new OpenDaltaNixListener(this));
		this.add(daltaNixToggle);
	}

	/**
	 * The tag in arg selects one setting. A widget is written only when it differs from the
	 * Project, so a value already shown is not set again. Other sources and tags are ignored.
	 */
	@Override
	public final void update(final Observable o, final Object arg) {
		if (o instanceof Project) {
			if ("TV-HR".equals(arg)) {
				// hue range 1..32 mapped onto the knob
				float hueRange = (Project.getInstance().getHueRange() - 1.0F) / 31.0F;
				// For example, hue range 16 gives (16-1)/31 = 0.4839, times 359 = 173.7, which is
				// set as 173.
				if (Math.round(hueSlider.getMaximum() * hueRange) != hueSlider.getValue()) {
					hueSlider.setValue((int) (hueSlider.getMaximum() * hueRange));
				}
			} else if ("TV-TH".equals(arg)) {
				// Compares against the knob's label value, which the threshold listeners set to
				// the same 21..45 integer, rather than against the knob position.
				if (Project.getInstance().getThreshold() != thresholdSlider.getLabelValue()) {
					// threshold 21..45 mapped onto the knob
					final int th = Project.getInstance().getThreshold();
					// For example, threshold 33 gives (33-21)/24 = 0.5, times 359 = 179.5, which
					// is set as 179.
					thresholdSlider.setValue((int) (thresholdSlider.getMaximum() * ((th - 21) / 24.0F)));
				}
			} else if ("TV-WVS".equals(arg)) {
				// wave value 0.5..6.0 mapped onto the knob
				float wv = (Project.getInstance().getWaveValue() - 0.5F) / 5.5F;
				// For example, wave 3.25 gives (3.25-0.5)/5.5 = 0.5, times 359 = 179.5, which is
				// set as 179.
				if (Math.round(waveSlider.getMaximum() * wv) != waveSlider.getValue()) {
					waveSlider.setValue((int) (waveSlider.getMaximum() * wv));
				}
			} else if ("TV-WAB".equals(arg)) {
				// Only the checked state is copied here; unlike the toggle listeners, this does
				// not relay out the timeline.
				if (Project.getInstance().isPanEnabled() != abToggle.isChecked()) {
					abToggle.setChecked(Project.getInstance().isPanEnabled());
				}
			} else if ("TV-WFR".equals(arg)) {
				if (Project.getInstance().isFreqEnabled() != freqToggle.isChecked()) {
					freqToggle.setChecked(Project.getInstance().isFreqEnabled());
				}
			}
		}
	}
}
