/*
 * Turns each mouse move into a brush stroke. The next particle in the owner's ring is placed near
 * the cursor with up to 5 px of jitter, takes the cursor's movement since the last event as its
 * velocity, and becomes a bright active particle of size 30. The ring index wraps after the last
 * particle, so with 55 particles the oldest emitted one is the one reused.
 */
package app.ui3;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class ParticleMoveListener extends MouseMotionAdapter {
	private ParticlePanel owner;
	ParticleMoveListener(ParticlePanel p) { this.owner = p; }
	public final void mouseMoved(MouseEvent arg0) {
        // ** brush **
        // emit paintbrush particles based on cursor movements
        
    	this.owner.particles.get(this.owner.nextIndex).x = arg0.getX() + (int)(Math.random() * 10) - 5;
    	this.owner.particles.get(this.owner.nextIndex).y = arg0.getY() + (int)(Math.random() * 10) - 5;
    	this.owner.particles.get(this.owner.nextIndex).vx = (arg0.getX() - this.owner.lastX) + (float)(Math.random() * 0.4f);
    	this.owner.particles.get(this.owner.nextIndex).vy = (arg0.getY() - this.owner.lastY) + (float)(Math.random() * 0.4f);
    	this.owner.particles.get(this.owner.nextIndex).size = 30;
    	this.owner.particles.get(this.owner.nextIndex).alpha = 220;
    	this.owner.particles.get(this.owner.nextIndex).active = true;
    	
    	this.owner.nextIndex++;
    	if (this.owner.nextIndex > this.owner.particles.size()-1) this.owner.nextIndex = 0;
    	
    	this.owner.lastX = arg0.getX();
    	this.owner.lastY = arg0.getY();
	}
}
