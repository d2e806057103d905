/*
 * Builds the playback control bar: on the west a time readout that can swap to a text field for
 * typed times, a volume dial and a play-rate box; on the east the mark, screenshot and magic
 * buttons; in the center skip back, play and skip forward. Clicks on each button go to a listener
 * class that receives this panel. As an Observer of VideoPlayer it copies the player's rate, rate
 * lock, play state and volume back into these controls. beginEdit pauses playback and shows the
 * input field, TimeInputListener reads the entry, and setEditMode(false) brings the readout back.
 */
package app.ui2;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.util.Observable;
import java.util.Observer;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

import app.ui3.DialView;
import app.ui3.IconToggle;
import app.ui3.TimeDisplay;
import fonts.Fonts;
import org.daltanix.main.VideoPlayer;
import shading.ColorMapper;
import text.Strings2;

public final class PlaybackPanel extends JPanel implements Observer {
	private JPanel centerPanel;
	private TimeDisplay timeDisplay;
	/**
	 * Hidden until setEditMode(true) swaps it in for the time display; TimeInputListener reads its
	 * text.
	 */
	JTextField inputField;
	private DialView knob;
	JComboBox rateBox;
	
	/**
	 * Listed from fastest to slowest; update selects by index, so this order must match its
	 * branches, where index 6 is 1x.
	 */
	static final String[] rateOptions = new String[]{
		"4x", "2.5x", "2x", "1.75x", "1.5x", "1.25x", 
		"1x", "0.75x", "0.5x", "0.25x"};
	
	private IconToggle playButton;
	private IconToggle screenshotButton;
	private IconToggle magicButton;
	private IconToggle markLeftButton;
	private IconToggle markButton;
	private IconToggle markRightButton;
	private IconToggle skipBackButton;
	private IconToggle skipForwardButton;
	
	public PlaybackPanel() {
		setOpaque(false);
		setLayout(new BorderLayout(0, 0));
		setBackground(Palette.background);
		
		JPanel westPanel = new JPanel();
		westPanel.setPreferredSize(new Dimension(240, 24));
		westPanel.setOpaque(false);
		westPanel.setBackground(Palette.background);
		add(westPanel, BorderLayout.WEST);
		westPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		
		timeDisplay = new TimeDisplay();
		timeDisplay.setMinimumSize(new Dimension(82, 21));
		timeDisplay.setTime(0L);
		timeDisplay.setToolTipText(Strings2.timeDisplayTip);
		timeDisplay.addMouseListener(new TimeClickListener(this));
		westPanel.add(timeDisplay);
		
		inputField = new JTextField();
		inputField.setBorder(new LineBorder(Palette.border, 1));
		inputField.setFont(Fonts.controlFont);
		inputField.setBackground(Palette.inputBackground);
		inputField.setCaretColor(Palette.accent);
		inputField.setHorizontalAlignment(JTextField.RIGHT);
		inputField.setPreferredSize(new Dimension(83, 20));
		// With input methods off, keystrokes arrive directly instead of through an input method
		// composition.
		inputField.enableInputMethods(false);
		inputField.addKeyListener(new TimeInputListener(this));
		westPanel.add(inputField);
		
		knob = new DialView(false);
		knob.setShowText(false);
		// Colour mode 3 and angle 359 are what update sets for volume 100, so the dial starts as
		// if at full volume.
		knob.setColorMode(3);
		knob.setAngle(359L);
		knob.setPreferredSize(new Dimension(21, 21));
		knob.setToolTipText(Strings2.knobTip);
		westPanel.add(knob);
		
		rateBox = new JComboBox();
		rateBox.setFont(Fonts.controlFont);
		rateBox.setPreferredSize(new Dimension(70, 22));
		rateBox.setToolTipText(Strings2.playRateTip);
		rateBox.setOpaque(false);
		rateBox.setFocusable(false);
		rateBox.setModel(new DefaultComboBoxModel(rateOptions));
		rateBox.setSelectedIndex(6);
		rateBox.addItemListener(new RateChangeListener(this));
		westPanel.add(rateBox);

		JPanel eastPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 3, 0));
		eastPanel.setPreferredSize(new Dimension(240, 24));
		eastPanel.setOpaque(false);
		eastPanel.setBackground(Palette.background);
		add(eastPanel, BorderLayout.EAST);
		
		markLeftButton = new IconToggle("\u25e5", false);
		markLeftButton.setFont(Fonts.symbolFont);
		// String.format fills the tooltip template with the URL of a bundled image resource.
		markLeftButton.setToolTipText(String.format(Strings2.markLeftTip,
				getClass().getResource("/org/daltanix/views/img/mark_left@2x.png")));
		markLeftButton.setPreferredSize(new Dimension(30, 22));
		eastPanel.add(markLeftButton);
		
		markButton = new IconToggle("\u25bc", false);
		markButton.setToolTipText(String.format(Strings2.markTip,
				getClass().getResource("/org/daltanix/views/img/mark@2x.png")));
		markButton.setPreferredSize(new Dimension(30, 22));
		eastPanel.add(markButton);
		
		markRightButton = new IconToggle("\u25e4", false);
		markRightButton.setFont(Fonts.symbolFont);
		markRightButton.setToolTipText(String.format(Strings2.markRightTip,
				getClass().getResource("/org/daltanix/views/img/mark_right@2x.png")));
		markRightButton.setPreferredSize(new Dimension(30, 22));
		eastPanel.add(markRightButton);
		
		screenshotButton = new IconToggle("\uf030", true);
		screenshotButton.setPreferredSize(new Dimension(30, 22));
		screenshotButton.setToolTipText(Strings2.screenshotTip);
		eastPanel.add(screenshotButton);
		
		magicButton = new IconToggle("\uf0d0", true);
		magicButton.setPreferredSize(new Dimension(30, 22));
		magicButton.setToolTipText(Strings2.magicTip);
		magicButton.addMouseListener(new MagicButtonListener(this));
		eastPanel.add(magicButton);
		
		screenshotButton.addMouseListener(new ScreenshotButtonListener(this));
		markRightButton.addMouseListener(new MarkRightButtonListener(this));
		markButton.addMouseListener(new MarkButtonListener(this));
		markLeftButton.addMouseListener(new MarkLeftButtonListener(this));
		
		centerPanel = new JPanel();
		centerPanel.setOpaque(false);
		centerPanel.setBackground(Palette.background);
		centerPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 3, 0));
		add(centerPanel, BorderLayout.CENTER);
		
		skipBackButton = new IconToggle("\uf048", true);
		skipBackButton.setToolTipText(Strings2.skipBackTip);
		skipBackButton.setPreferredSize(new Dimension(30, 22));
		skipBackButton.addMouseListener(new SkipBackListener(this));
		centerPanel.add(skipBackButton);
		
		playButton = new IconToggle("\uf04b", true);
		playButton.setToolTipText(Strings2.playTip);
		playButton.addMouseListener(new PlayButtonListener(this));
		playButton.setPreferredSize(new Dimension(60, 22));
		centerPanel.add(playButton);
		
		skipForwardButton = new IconToggle("\uf051", true);
		skipForwardButton.setToolTipText(Strings2.skipForwardTip);
		skipForwardButton.setPreferredSize(new Dimension(30, 22));
		// NextMarkListener's one-argument constructor uses direction 1, so this button seeks to
		// the next snap time after the current time, does nothing while playing or when
		// nextSnapTime returns -1, and scrolls the timeline if the new point lies outside the
		// visible range.
		skipForwardButton.addMouseListener(new NextMarkListener(this));
		centerPanel.add(skipForwardButton);

		// The panel starts in display mode with only the readout visible.
		inputField.setVisible(false);
		inputField.addFocusListener(new InputFocusListener(this));
	}
	
	/**
	 * On entry the field's text is selected, so the first keystroke replaces it, and focus moves
	 * to the field; on exit focus goes to the timeline pane. Both branches swap which of readout
	 * and field is visible.
	 */
	final void setEditMode(boolean onOrOff) {
		if (onOrOff) {  // turn on edit feature
			timeDisplay.setVisible(false);
			inputField.setVisible(true);
			inputField.selectAll();
			inputField.requestFocusInWindow();
		} else {    // turn off edit feature
			inputField.setVisible(false);
			timeDisplay.setVisible(true);
			TimelinePane.getInstance().requestFocusInWindow();
		}
	}
	
	public final void beginEdit() {
		if (VideoPlayer.getInstance().isPlaying()) {
			VideoPlayer.getInstance().setPlaying(false);  // pause playing on edit time mode
		}
		// The field is seeded with the readout's current text before edit mode shows it.
		inputField.setText(timeDisplay.getText());
		setEditMode(true);
	}

	// scrolls the timeline horizontally to the given time, keeping the vertical position
	final void scrollToTime(long time) {
		int value = TimelinePane.getInstance().getScrollPane().getVerticalScrollBar().getValue();
		// The rectangle is 1x1, so the timeline scrolls only as far as needed to bring that x
		// position into view.
		Rectangle rectangle = new Rectangle(ColorMapper.toX(time), value, 1, 1);
		TimelinePane.getInstance().scrollRectToVisible(rectangle);
	}

	// react to changes of the video player
	@Override
	public final void update(Observable observable, Object arg) {
		// Other observables are ignored. arg names what changed: the two rate messages touch only
		// the rate box, but the play glyph and volume dial are refreshed on every VideoPlayer
		// notification, whatever arg is.
		if (observable instanceof VideoPlayer) {
			final VideoPlayer vp = VideoPlayer.getInstance();
			if ("Play_Rate".equals(arg)) {
				// Exact comparisons against each listed rate; any other value, such as 3, leaves
				// the selection as it is. Changing the index here also fires the rate box's item
				// listener.
				if (vp.getPlayRate() == 4) {
					rateBox.setSelectedIndex(0);
				} else if (vp.getPlayRate() == 2.5) {
					rateBox.setSelectedIndex(1);
				} else if (vp.getPlayRate() == 2) {
					rateBox.setSelectedIndex(2);
				} else if (vp.getPlayRate() == 1.75) {
					rateBox.setSelectedIndex(3);
				} else if (vp.getPlayRate() == 1.5) {
					rateBox.setSelectedIndex(4);
				} else if (vp.getPlayRate() == 1.25) {
					rateBox.setSelectedIndex(5);
				} else if (vp.getPlayRate() == 1) {
					rateBox.setSelectedIndex(6);
				} else if (vp.getPlayRate() == 0.75) {
					rateBox.setSelectedIndex(7);
				} else if (vp.getPlayRate() == 0.5) {
					rateBox.setSelectedIndex(8);
				} else if (vp.getPlayRate() == 0.25) {
					rateBox.setSelectedIndex(9);
				}
			}
			if ("Play_Rate_Locked".equals(arg)) {
				rateBox.setEnabled(!VideoPlayer.getInstance().isPlayRateLocked());  // enable rate box when not locked
			}
			if (vp.isPlaying()) {
				playButton.setGlyph("\uf04c");  // show pause icon
			} else {
				playButton.setGlyph("\uf04b");  // show play icon
			}
			if (vp.getVolume() == 100) {  // full level
				knob.setColorMode(3);
			} else {
				knob.setColorMode(2);
			}
			// Volume 100 gives 359 degrees; volume 50 gives 179.5, cast to 179.
			knob.setAngle((long) (vp.getVolume() / 100.0F * 359.0F));
		}
	}
}
