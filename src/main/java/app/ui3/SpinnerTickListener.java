/*
 * Drives SpinnerPanel on each timer tick. Amplitude is 3 in mode 3, -2 in mode 1 and 1.4
 * otherwise. Each curve is then pointed at the current buffer, since a resize replaces it,
 * advanced and given the shared hue phase. Hovering pins the phase at 4.0; otherwise it grows
 * 0.002 per tick, which is 0.08 per second at 25 ms. The timer stops once the window is hidden.
 */
package app.ui3;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

final class SpinnerTickListener implements ActionListener {

	private SpinnerPanel owner;
	SpinnerTickListener(SpinnerPanel p) { this.owner = p; }
	public final void actionPerformed(ActionEvent e) {
    	
    	if (this.owner.getMode() == 3) {
    		for (int c = 0; c < this.owner.curves.size(); c++) 
	        this.owner.curves.get(c).setAmplitude(3);
    	} else
    		if (this.owner.getMode() == 1) {
 	    		for (int c = 0; c < this.owner.curves.size(); c++) 
	    	        this.owner.curves.get(c).setAmplitude(-2);    			
    			
    		} else {
	    		for (int c = 0; c < this.owner.curves.size(); c++) 
	    	        this.owner.curves.get(c).setAmplitude(1.4f);
    		}
    	
        for (int c = 0; c < this.owner.curves.size(); c++) {
        	
        	this.owner.curves.get(c).setImage(this.owner.buffer);
        	this.owner.curves.get(c).advance();
        	this.owner.curves.get(c).setColorHue(this.owner.phase);
        }
        if (this.owner.isHovered()) this.owner.phase = 4.0f;
        else this.owner.phase += 0.002f;
        
	    this.owner.repaint();

	    // stop once the hosting window is hidden
	    Window w = SwingUtilities.windowForComponent(this.owner);
	    if (w != null && !w.isVisible()) {
	    	System.out.println("[UI] animation stopped");
	        this.owner.timer.stop();
	    }
	}
}
