/*
 * Runnable that repaints one DialView; DialView.setAngle hands it to invokeLater.
 */
package app.ui3;

final class RepaintTask implements Runnable {
	private DialView owner;
	
	RepaintTask(DialView owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		owner.repaint();
	}
}
