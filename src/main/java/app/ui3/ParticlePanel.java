/*
 * Animates 55 reusable particles in an AnimatedPanel buffer. Listeners emit particles by
 * overwriting the one at nextIndex and advancing that index as a ring. The tick timer triggers
 * repaints, and each paint draws every particle and then steps it, so motion advances once per
 * paint rather than once per tick.
 */
package app.ui3;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.Timer;

import app.ui2.Palette;

public final class ParticlePanel extends AnimatedPanel {
	Timer timer;
    ArrayList<Particle> particles;
    /**
     * Ring position of the next particle to overwrite, shared by the move and tick listeners.
     */
    int nextIndex = 0;
    int lastX = 0;
    int lastY = 0;
    /**
     * Sweep position 0..100 for the default emission mode; direction is +1 or -1 while it bounces.
     */
    float cycle = 0.0f;
    int direction = 1;
    	
	public ParticlePanel() {
	    this.particles = new ArrayList<Particle>( 55 );
	    for ( int pi = 0; pi < 55; pi++ ) {
	        this.particles.add(new Particle(this));
	    }
	    this.addMouseListener(new ModeClickListener(this));
	    this.addMouseMotionListener(new ParticleMoveListener(this));
	}
	/**
	 * A new timer is made when there is none or the old one was stopped by the window-hidden stop.
	 */
	public final void start() {    
		if (this.timer == null || !this.timer.isRunning()) {
	        this.timer = new Timer(35, new ParticleTickListener(this));
			this.timer.setRepeats(true);
			this.timer.start();		
		}
	}
	protected final Graphics2D beginPaint() {
		Graphics2D g2d;
		
        g2d = (Graphics2D) this.buffer.getGraphics();
    	// clear screen
        g2d.setBackground(Palette.clearColor);
    	g2d.clearRect(0,0, this.getWidth(), this.getHeight());        
        g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_SPEED);
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        if (!isOpaque()) {
	    	g2d.setColor(Palette.overlay);
	    	g2d.fillRect(0, 0, this.getWidth()-1, this.getHeight()-1);
        }
        
        g2d.setComposite(this.blendComposite);
        Particle p;
        for ( Iterator<Particle> i = particles.iterator(); i.hasNext(); ) {
            p = i.next();
            g2d.setColor(p.color);
            
            // stretch active particles horizontally while no level is shown
            int stretch = 65 - p.size;
            // While no level is shown, active particles are stretched into streaks: size 30 gives
            // a stretch of 35, so the oval starts 35 px left of x and is 65 px wide; sizes of 65
            // or more are not stretched.
            if (this.getLevel() < 0 && p.active) {
            	g2d.fillOval((int)p.x - (stretch > 0 ? stretch : 0), (int)p.y - p.size/2,  p.size + (stretch > 0 ? stretch : 0), p.size );
            } else
            g2d.fillOval((int)p.x - p.size/2, (int)p.y - p.size/2, p.size, p.size);
            p.update();
        }
	
		return g2d;
	}
}
