package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Locks the owning alignment view after exactly five clicks; there is no unlock path here.
 */
final class FiveClickListener extends MouseAdapter {
	
	private AlignmentView owner;
	
	FiveClickListener(final AlignmentView owner) {
		this.owner = owner;
	}
	
	@Override
	public final void mouseClicked(final MouseEvent event) {
		// Only a count of exactly five locks; a sixth click in the same burst does nothing.
		if(event.getClickCount() == 5) {
			owner.setLocked(true);
		}
	}
}
