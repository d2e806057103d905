/*
 * Animates five wave curves in an AnimatedPanel buffer. start lowers the blur radii and runs a 25
 * ms timer whose listener sets each curve's amplitude, image and hue and advances it. beginPaint
 * then fills each curve's shape into the tilted buffer under additive blending.
 */
package app.ui3;

import com.graphbuilder.curve.ShapeMultiPath;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.ArrayList;

import javax.swing.Timer;

import app.ui2.Palette;

public final class SpinnerPanel extends AnimatedPanel {
	Timer timer;
	float phase  = 0.6f;	
	ArrayList<WaveCurve> curves = new ArrayList<WaveCurve>();
	
	private ShapeMultiPath path = new ShapeMultiPath();
	
	public SpinnerPanel(int n) {
		
		// 5 line WaveCurves
        for (int c = 0; c < 5; c++) {
            // Each curve starts 72 past the previous one, from 0 through 288.
            WaveCurve wc = new WaveCurve(c * 72, 0, 16);
            wc.setImage(buffer);
            curves.add(wc);
        }
	}
	@Override
	public final void start() {
		if (this.timer == null || !this.timer.isRunning()) {
			// A horizontal radius below 5 also makes AnimatedPanel pick the field fill for the
			// bars.
			this.blurLarge.setHRadius(3);
			this.blurSmall.setRadius(1);
			
	        // A new timer is made when there is none or the old one has stopped (window hidden);
	        // calling start while it runs does nothing.
	        this.timer = new Timer(25, new SpinnerTickListener(this));
			this.timer.start();
		}
	}
	@Override
	protected final Graphics2D beginPaint() {
		Graphics2D g2d;

    	g2d = (Graphics2D) this.buffer.getGraphics();
    	// clear screen
        g2d.setBackground(Palette.clearColor);
    	g2d.clearRect(0,0, this.buffer.getWidth(), this.buffer.getHeight());
    	if (!isOpaque()) {
	    	g2d.setColor(Palette.overlay);
	    	g2d.fillRect(0, 0, this.buffer.getWidth(), this.buffer.getHeight());
    	}
        
        g2d.setComposite(this.blendComposite);
        g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_SPEED);
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        
        // x25, y50
		
		g2d.rotate(-0.1);	
		// The tilt and shift are undone in reverse order below, so the bars and tint that
		// paintComponent draws use untransformed coordinates.
		g2d.translate(-25, 50);
        for (int c = 0; c < this.curves.size(); c++) {
        	// One path is reused for all curves; clearing its points first keeps one curve's shape
        	// from adding to the next.
        	path.setNumPoints(0);
            this.curves.get(c).getPath().getCurve(0).appendTo(path);
            
            g2d.setColor(this.curves.get(c).getColor());
            g2d.fill(path);    	
        }
    	g2d.translate(25, -50);
    	g2d.rotate(0.1);
    	
		return g2d;
	}
}
