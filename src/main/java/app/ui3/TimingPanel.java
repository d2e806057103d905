package app.ui3;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import app.ui2.TimelineBlock;
import app.ui2.Palette;
import fonts.Fonts;

/**
 * Custom JComponent displaying information on subtitle timing.
 */
public final class TimingPanel extends JPanel {
	
	private TimelineBlock timing;
	private Font font = Fonts.regular.deriveFont(9f);
	private JLabel titleLabel;
	
	/**
	 * Create new TimingPanel.
	 */
	public TimingPanel() {
		// setSize and setPreferredSize differ in width (380 vs 390); layout managers generally use
		// the preferred size.
		setSize(380, 70);
		setPreferredSize(new Dimension(390, 70));
		
		setLayout(new BorderLayout(0, 0));
		setBorder(new EmptyBorder(5, 5, 0, 0));
		
		titleLabel = new JLabel("id");
		add(titleLabel, BorderLayout.NORTH);
	}
	
	/**
	 * Custom paintComponent.
	 */
	@Override
	protected final void paintComponent(Graphics g) {
		g.setColor(Palette.panelBackground);
		g.fillRect(0, 0, getWidth(), getHeight());
		
		// nothing more to draw without an assigned TimelineBlock
		if (timing == null)
			return;
		
		g.setFont(font);
		
		// A non-positive audio length draws only a one-pixel sliver and skips the ratio, avoiding
		// a division by zero.
		if (timing.getAudioLength() > 0) {
			// draw length of expected output audio
			g.setColor(Palette.groupColor(timing.group));
			// The expected length always fills 60% of the width; it is the scale for the bar
			// below.
			g.fillRect(1, 30, (int) (getWidth() * 0.6f), 10);
			g.setColor(Palette.light);
			g.drawString(timing.getAudioLength() + "ms", 3, 38);
			
			if (timing.getAudioSize() > 0) {
				// draw width of generated output audio in proportion,
				// observing scale of above length
				g.setColor(Palette.accent);
				// Generated size is drawn relative to length; e.g. width 390, length 2000, size
				// 1000 gives 117 pixels. A size above length draws past the 60% mark.
				g.fillRect(1, 43, (int) (getWidth() * 0.6f *
						timing.getAudioSize() / timing.getAudioLength()), 10);
				g.setColor(Palette.light);
				g.drawString(timing.getAudioSize() + "ms", 38, 51);
				
				// draw ratio of audio length to audio size
				g.setColor(Palette.highlight);
				// The ratio is length over size, guarded by getAudioSize() > 0; e.g. 2000 / 1000
				// shows "2.00x".
				g.drawString(String.format("%.2fx", (float) timing
						.getAudioLength() / timing.getAudioSize()), 3, 51);
			}
			else {
				// without an audio size, draw full width of block and
				// mark as 1x
				g.setColor(Palette.border);
				g.fillRect(1, 43, (int) (getWidth() * 0.6f), 10);
				g.setColor(Palette.accent);
				g.drawString("1x", 3, 51);
			}
		}
		else {
			// draw thin sliver
			g.setColor(Palette.border);
			g.fillRect(1, 30, 1, 10);
		}
	}
	
	/**
	 * Associate displayed TimelineBlock with this TimingPanel.
	 * <p>
	 * @param timing displayed TimelineBlock
	 */
	public final void setTiming(TimelineBlock timing) {
		// A null block clears the title and stops painting beyond the background.
		if (timing == null) {
			titleLabel.setText("");
			this.timing = null;
			return;
		}
		
		// The title is set before the field is assigned; no repaint is requested here.
		titleLabel.setText(timing.getDisplayText(false, null));
		this.timing = timing;
	}
	
}
