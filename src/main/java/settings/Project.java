package settings;

import java.util.Observable;

import org.daltanix.main.ProjectState;

/**
 * Timeline, ASS and waveform settings of the open project. Observers get the change name as the
 * argument: "TRACK-MAX", "TV-HR" (hue range), "TV-TH" (threshold), "TV-WVS" (wave value),
 * "TV-WAB" (pan) and "TV-WFR" (frequency).
 */
public final class Project extends Observable {

	/** Layers are 1-based and BlockManager.layerVisible has 25 slots. */
	private static final int MAX_TRACKS = 24;

	private static final Project instance = new Project();

	private int trackCount = 4;
	private int trackHeight = 40;
	private int rulerHeight = 30;
	/** Snap distance in pixels. */
	private int snapFactor = 10;
	/** A time unit of timeUnit ms is timeUnitWidth pixels wide. */
	private int timeUnit = 1000;
	private float timeUnitWidth = 100.0F;
	private int longTextThreshold = 40;

	private String assType = "B";
	private boolean assAutoFade;
	private int assFadeTime = 200;
	private boolean assScaledBorderShadow = true;
	private boolean progressBar;

	private float hueRange = 4.0F;
	private int threshold = 26;
	private float waveValue = 1.0F;
	private boolean panEnabled;
	private boolean freqEnabled;
	private float volume = 1.0F;

	public static Project getInstance() {
		return instance;
	}

	public static Project current() {
		return instance;
	}

	private Project() {
	}

	private void changed(String name) {
		setChanged();
		notifyObservers(name);
	}

	public final int getTrackCount() { return trackCount; }
	public final int getLayerCount() { return trackCount; }

	/**
	 * Grows the track count to at least count; false when count is more than the timeline holds.
	 */
	public final boolean ensureTrackCount(int count) {
		if (count > MAX_TRACKS) {
			return false;
		}
		if (count > trackCount) {
			trackCount = count;
			changed("TRACK-MAX");
		}
		return true;
	}

	public final int getTrackHeight() { return trackHeight; }
	public final int getRowHeight() { return trackHeight; }
	public final void setTrackHeight(int height) { trackHeight = height; }

	public final int getRulerHeight() { return rulerHeight; }
	public final int getTopMargin() { return rulerHeight; }
	public final void setRulerHeight(int height) { rulerHeight = height; }

	/** Where the track area begins: the ruler above it (a rubber band ends below it). */
	public final int getTrackAreaHeight() { return rulerHeight; }

	public final int getSnapFactor() { return snapFactor; }
	public final void setSnapFactor(int factor) { snapFactor = factor; }
	public final int getSnapDistance() { return snapFactor; }
	public final int getSnapTolerance() { return snapFactor; }

	public final int getTimeUnit() { return timeUnit; }
	public final void setTimeUnit(int ms) { timeUnit = ms; }
	public final float getTimeUnitWidth() { return timeUnitWidth; }
	public final void setTimeUnitWidth(float width) { timeUnitWidth = width; }
	/** getDuration() / getPixelWidth() is the number of ms per pixel. */
	public final int getDuration() { return timeUnit; }
	public final float getPixelWidth() { return timeUnitWidth; }

	public final int getLongTextThreshold() { return longTextThreshold; }
	public final void setLongTextThreshold(int length) { longTextThreshold = length; }
	public final int getMaxLength() { return longTextThreshold; }
	public final int getMaxCharacters() { return longTextThreshold; }

	/** The default block length is the one Preferences.getDefaultWidth() gives new blocks. */
	public final int getDefaultDuration() { return Preferences.getInstance().getDefaultWidth(); }
	public final void setDefaultDuration(int ms) { Preferences.getInstance().setDefaultWidth(ms); }

	/** The subtitle table's character-limit spinner. */
	public final void setSpinnerValue(int value) { longTextThreshold = value; }

	/** "B" pads each Dialogue line so higher layers sit above lower ones. */
	public final String getAssType() { return assType; }
	public final void setAssType(String type) { assType = type; }
	public final String getAlignMode() { return assType; }
	public final boolean isAssAutoFade() { return assAutoFade; }
	public final void setAssAutoFade(boolean fade) { assAutoFade = fade; }
	public final int getAssFadeTime() { return assFadeTime; }
	public final void setAssFadeTime(int ms) { assFadeTime = ms; }
	public final boolean isAssScaledBorderShadow() { return assScaledBorderShadow; }
	public final void setAssScaledBorderShadow(boolean scaled) { assScaledBorderShadow = scaled; }
	public final boolean isProgressBar() { return progressBar; }
	public final void setProgressBar(boolean shown) { progressBar = shown; }

	/** Hue range 1..32. */
	public final float getHueRange() { return hueRange; }
	public final void setHueRange(float range) {
		hueRange = range;
		changed("TV-HR");
	}

	/** Threshold 21..45. */
	public final int getThreshold() { return threshold; }
	public final void setThreshold(int value) {
		threshold = value;
		changed("TV-TH");
	}

	/** Wave value 0.5..6.0. */
	public final float getWaveValue() { return waveValue; }

	/** Takes the wave knob position as a 0..1 fraction of its range. */
	public final void setWaveValue(float fraction) {
		setWaveDefault(fraction * 5.5F + 0.5F);
	}

	public final void setWaveDefault(float value) {
		waveValue = value;
		changed("TV-WVS");
	}

	public final boolean isPanEnabled() { return panEnabled; }
	public final void setPanEnabled(boolean enabled) {
		panEnabled = enabled;
		changed("TV-WAB");
	}

	public final boolean isFreqEnabled() { return freqEnabled; }
	public final void setFreqEnabled(boolean enabled) {
		freqEnabled = enabled;
		changed("TV-WFR");
	}

	/** Gain given to ffmpeg's volume filter when the audio is extracted. */
	public final float getVolume() { return volume; }

	public final boolean hasMedia() {
		return ProjectState.getInstance().getMediaSource() != null;
	}
}
