package app.ui3;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

final class WaveTickListener implements ActionListener {

	private WavePanel panel;

	WaveTickListener(WavePanel wavePanel) {
		this.panel = wavePanel;
		
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		//on recalcul la position et la couleur des lignes
		for(int i=0;i<panel.waves.size();i++){
			panel.waves.get(i).setImage(panel.buffer);
			panel.waves.get(i).advance();
			panel.waves.get(i).setColorHue(panel.phase);
		}
		// The hue drifts a little each 25 ms tick, so the colours cycle slowly.
		panel.phase+=.002f;
		//redessine les lignes et on affiche
		panel.repaint();
		
		//on arrete l animation si la fenetre n est pas affichee
		Window w = SwingUtilities.windowForComponent(panel);
		// The timer stops once the window is hidden; w is null before the panel is added, and
		// startAnimation makes a new timer once this one has stopped.
		if (w != null && !w.isVisible() ) {
			System.out.println("[UI] animation stopped");
			panel.animationTimer.stop(); // stopper
		}
		
	}


}
