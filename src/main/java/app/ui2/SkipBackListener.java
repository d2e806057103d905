package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

// go to previous mark listener: NextMarkListener in the other direction
final class SkipBackListener extends MouseAdapter {
	private final NextMarkListener previous;

	SkipBackListener(PlaybackPanel owner) {
		// Direction -1 makes NextMarkListener step to the previous mark.
		this.previous = new NextMarkListener(owner, -1);
	}

	public final void mouseClicked(MouseEvent e) {
		previous.mouseClicked(e);
	}
}
