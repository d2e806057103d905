/*
 * Holds one particle of a ParticlePanel: its position, velocity, size, colour and a flag that
 * separates emitted particles from idle ones. The listeners set the package fields directly to
 * emit a particle, and update, called once per paint, grows, fades and moves it, resetting it to a
 * random idle state once it leaves the panel.
 */
package app.ui3;

import java.awt.Color;

final class Particle {
	float x;
	float y;
	int size;
	private int maxSize;
	float vx;
	float vy;
	Color color;
	boolean active;
	private int red;
	private int green;
	private int blue;
	int alpha;
	private ParticlePanel owner;
	
	/**
	 * Random reposition particle
	 */
	private void reset() {
		
	    this.x = (int)(Math.random() * this.owner.getWidth());
	    this.y = (int)(Math.random() * this.owner.getHeight());
	    this.vx = (float)(Math.random() * 8) - 4;
	    this.vy = (float)(Math.random() * 8) - 4;
	    // The maximum diameter ranges from 15 to 15 plus a third of the width; update grows size
	    // back toward it one pixel per step.
	    this.maxSize = (int)(Math.random() * this.owner.getWidth()/3) + 15;
	    this.size = this.maxSize;
		randomizeColor();
	    this.alpha = 15;			// very transparent
	    this.color = new Color(this.red, this.green, this.blue, this.alpha);
	    this.active = false;
	}

	/**
	 * Randomize particle color
	 */
	public final void randomizeColor() {
		// Hovered gives reds; a negative level on an inactive panel gives blues (blue 190..229, so
		// green is 80..139); otherwise any mixed colour, with green kept low when red exceeds 180.
		if (owner.isHovered()) {
	      	this.red = 200+(int)(Math.random() * 50);
	      	this.green = (int)(Math.random() * 100);
	      	this.blue = 10+(int)(Math.random() * 50);
		} else 
	    if (this.owner.getLevel() < 0 && !this.owner.isActive()) {
	      	this.blue = 190+(int)(Math.random() * 40);
	      	if (this.blue > 180) this.green = 80+(int)(Math.random() * 60); 
	      	else this.green = (int)(Math.random() * 150);
	      	this.red = 5+(int)(Math.random() * 45);
	    } else {
		  	this.red = 10+(int)(Math.random() * 230);
		  	if (this.red > 180) this.green = (int)(Math.random() * 100); 
		  	else this.green = 10+(int)(Math.random() * 230);
		  	this.blue = 10+(int)(Math.random() * 240);
	    }
	}
	/**
	 * Constructs a randomized particle
	 * @param p the panel the particle lives in
	 */
	public Particle(ParticlePanel p) {		
		this.owner = p;
		this.active = false;
	    this.reset();		// randomize properties
	}
	/**
	 * Update state
	 */
	public final void update() {

	  if (this.size < this.maxSize) this.size += 1;
	  
	  // particle state; active particle, fade out quickly
	  if (this.active) {
		  // Emitted particles lose 4 alpha per step down to 4 or less; alpha 220 reaches 4 after
		  // 54 steps.
		  if (this.alpha > 4) {
			  this.alpha -= 4;
			  this.color = new Color(this.red, this.green, this.blue, this.alpha);
		  }		  
	  } else {
		  // Idle particles fade in from 15 by 4 per step and stop at 111.
		  if (this.alpha < 110) {
			  this.alpha += 4;
			  this.color = new Color(this.red, this.green, this.blue, this.alpha);
		  }
	  }
	  
	  // step
	  this.x += this.vx;
	  this.y += this.vy;
	  
	  // has warped off screen?
	  if (this.x + this.maxSize < 0.0f || this.x - this.maxSize > this.owner.getWidth() ||
	      this.y + this.maxSize < 0.0f || this.y - this.maxSize > this.owner.getHeight()) {
	    // The maxSize margin keeps a particle alive until its whole shape is outside; reset also
	    // clears active.
	    this.reset();
	  }
	}
}
