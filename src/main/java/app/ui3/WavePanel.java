/*
 * Animates three colored waves: each timer tick advances every WaveCurve and repaints, and
 * paintComponent fills each curve's spline into a shared off-screen buffer, then copies that
 * buffer to the panel's lower part. The resize listener replaces the buffer, and each tick hands
 * the current buffer to every wave before it advances.
 */
package app.ui3;

import com.graphbuilder.curve.ShapeMultiPath;
import com.jhlabs.composite.AddComposite;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.Timer;

public final class WavePanel extends JPanel {
	Timer animationTimer;
	int height=210; 
	float phase=.6f;
	
	ArrayList<WaveCurve> waves = new ArrayList<WaveCurve>();
	
	private ShapeMultiPath wavePath = new ShapeMultiPath();
	private Composite composite = new AddComposite(1.0f);
	
	BufferedImage buffer = new BufferedImage(500,height,BufferedImage.TYPE_INT_ARGB);
	private final Color transparent = new Color(0,0,0,0);

	public WavePanel(int w) {
		
		setBackground(new Color(20,25,23));
		
		for(int i=0;i<3;i++) {
			
			// Start angles of 0, 120 and 240 spread the waves apart; amplitude 0 makes each tick
			// lower the angle by speed alone.
			WaveCurve wave = new WaveCurve(i*120, 3,16);
			wave.setImage(buffer);
			wave.setAmplitude(0);
			waves.add(wave);
		}
		
	}
	
	public final void startAnimation() {
		// A new timer starts only if none exists or the last one stopped, so a running timer is
		// not doubled.
		if(animationTimer==null || !animationTimer.isRunning()) {
			animationTimer = new Timer(25,new WaveTickListener(this));
			animationTimer.start();
		}
	}
	
	public final void addResizeHandling() {
		addComponentListener(new WavePanelResizeListener(this));
	}
	
	/**
	 * affiche les vagues dans le buffer puis le buffer en bas du panel
	 */
	@Override
	protected final void paintComponent(final Graphics g) {
		
		final Graphics2D bufg=(Graphics2D)buffer.getGraphics();	
		
		if(isOpaque()) {
			bufg.setBackground(getBackground());
			g.setColor(getBackground());
		}
		else {
			bufg.setBackground(transparent);
			g.setColor(transparent);
		}
		
		g.fillRect(0, 0, getWidth(), getHeight());
		bufg.clearRect(0,0,buffer.getWidth(),buffer.getHeight());
				
		// Additive compositing sums the colors where waves overlap.
		bufg.setComposite(composite);
		bufg.setRenderingHint(RenderingHints.KEY_RENDERING,RenderingHints.VALUE_RENDER_SPEED);
		bufg.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		
		bufg.rotate(-.1);
		bufg.translate(-25,40);

		
		for(int i=0;i<waves.size();i++){
			// Emptying the path first keeps each fill to one wave.
			wavePath.setNumPoints(0);
			waves.get(i).getPath().getCurve(0).appendTo(wavePath);
			bufg.setColor(waves.get(i).getColor());
			bufg.fill(wavePath);
		}
		bufg.dispose();
		
		g.drawImage(buffer,0,getHeight()-200,null);
	}
}
