/*
 * Emits one particle per timer tick according to the panel's mode, then requests a repaint. Mode 1
 * sends fast streaks leftward from past the right edge, mode 2 drops tiny particles from above
 * that drift down and left, mode 3 raises small particles from below, and any other non-negative
 * mode emits along the vertical middle at a point that sweeps with cycle. A negative mode emits
 * nothing but still repaints. Once the window is hidden the timer stops, and start then creates a
 * new one.
 */
package app.ui3;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

final class ParticleTickListener implements ActionListener {

	private ParticlePanel owner;
	ParticleTickListener(ParticlePanel p) { this.owner = p;	}
	public final void actionPerformed(ActionEvent e) {
	    if (this.owner.getMode() >= 0) {
	        
	        if (this.owner.getMode() == 1) {
	            this.owner.particles.get(this.owner.nextIndex).randomizeColor();
	            // Starts 39 px beyond the right edge and moves 9.5 px left per step, with no
	            // vertical motion.
	            this.owner.particles.get(this.owner.nextIndex).x = this.owner.getWidth()+39;
	            this.owner.particles.get(this.owner.nextIndex).y = (float)Math.random() * this.owner.getHeight();
	            this.owner.particles.get(this.owner.nextIndex).vx = -9.5f;
	            this.owner.particles.get(this.owner.nextIndex).vy = 0;
	            this.owner.particles.get(this.owner.nextIndex).size = 20;
	            this.owner.particles.get(this.owner.nextIndex).alpha = 250;
	            this.owner.particles.get(this.owner.nextIndex).active = true;
	            this.owner.nextIndex++;
	            if (this.owner.nextIndex > this.owner.particles.size()-1) this.owner.nextIndex = 0; 
	            // cycle advances here as well, although only the default mode reads it.
	            this.owner.cycle += 1.8f;
	            if (this.owner.cycle >= 100.0f) this.owner.cycle = 0; 
	        } else 
	        
	        if (this.owner.getMode() == 2) {
	            this.owner.particles.get(this.owner.nextIndex).randomizeColor();
	            this.owner.particles.get(this.owner.nextIndex).x = (float)Math.random() * this.owner.getWidth() + 100;
	            this.owner.particles.get(this.owner.nextIndex).y = -8;
	            this.owner.particles.get(this.owner.nextIndex).vx = -7f;
	            this.owner.particles.get(this.owner.nextIndex).vy = 1.5f;
	            this.owner.particles.get(this.owner.nextIndex).size = 2;
	            this.owner.particles.get(this.owner.nextIndex).alpha = 250;
	            this.owner.particles.get(this.owner.nextIndex).active = true;
	            this.owner.nextIndex++;
	            if (this.owner.nextIndex > this.owner.particles.size()-1) this.owner.nextIndex = 0; 
	            this.owner.cycle += 1.8f;
	            if (this.owner.cycle >= 100.0f) this.owner.cycle = 0;                 
	        } else
	        	
	        if (this.owner.getMode() == 3) {
	            this.owner.particles.get(this.owner.nextIndex).randomizeColor();
	            this.owner.particles.get(this.owner.nextIndex).x = (float)Math.random() * this.owner.getWidth() + 20;
	            this.owner.particles.get(this.owner.nextIndex).y = this.owner.getHeight()+10;
	            this.owner.particles.get(this.owner.nextIndex).vx = -0.9f;
	            this.owner.particles.get(this.owner.nextIndex).vy = -1f;
	            this.owner.particles.get(this.owner.nextIndex).size = 13;
	            this.owner.particles.get(this.owner.nextIndex).alpha = 250;
	            this.owner.particles.get(this.owner.nextIndex).active = true;
	            this.owner.nextIndex++;
	            if (this.owner.nextIndex > this.owner.particles.size()-1) this.owner.nextIndex = 0; 
	            this.owner.cycle += 1.8f;
	            if (this.owner.cycle >= 100.0f) this.owner.cycle = 0;                
	        } else {	
	            this.owner.particles.get(this.owner.nextIndex).randomizeColor();
	            // x follows cycle as a percentage of the width plus 50, with up to 5 px of jitter:
	            // cycle 50 on a 200 px panel gives about 125.
	            this.owner.particles.get(this.owner.nextIndex).x = (this.owner.cycle * 0.01f * (this.owner.getWidth()+50)) + (int)(Math.random() * 10)-5;
	            this.owner.particles.get(this.owner.nextIndex).y = this.owner.getHeight()/2;
	            // Drifts against the sweep direction at 2 px per step.
	            this.owner.particles.get(this.owner.nextIndex).vx = -2 * this.owner.direction;
	            
	            // An active panel spreads the stream wider vertically, ±0.8 per step against
	            // ±0.45.
	            if (this.owner.isActive())
	            	this.owner.particles.get(this.owner.nextIndex).vy = (float)Math.random() * 1.6f - 0.8f;
	            else
	            	this.owner.particles.get(this.owner.nextIndex).vy = (float)Math.random() * 0.9f - 0.45f;
	            
	            this.owner.particles.get(this.owner.nextIndex).size = 4;
	            this.owner.particles.get(this.owner.nextIndex).alpha = 230;
	            this.owner.particles.get(this.owner.nextIndex).active = true;
	            this.owner.nextIndex++;
	            if (this.owner.nextIndex > this.owner.particles.size()-1) this.owner.nextIndex = 0; 
	            // Active: cycle bounces at 2.6 per tick, reversing once it reaches 100 or 0.
	            // Inactive: it wraps to 0 after about 56 ticks of 1.8, roughly 2 s at 35 ms.
	            if (this.owner.isActive()) {
		            this.owner.cycle += this.owner.direction * 2.6f;
		            if (this.owner.cycle >= 100.0f || this.owner.cycle <= 0) this.owner.direction = -this.owner.direction;
	            } else {
		            this.owner.cycle += 1.8f;
		            if (this.owner.cycle >= 100.0f) this.owner.cycle = 0;
	            }
	        }
	    }
	                
	    // Repaint runs on every tick, even with a negative mode, so idle particles keep moving.
	    this.owner.repaint();
	    // stop once the hosting window is hidden
	    Window w = SwingUtilities.windowForComponent(this.owner);
	    // A component that is not yet in a window gives null, and the timer keeps running.
	    if (w != null && !w.isVisible()) {
	    	System.out.println("[UI] animation stopped");
	        this.owner.timer.stop();
	    }
	}
}
