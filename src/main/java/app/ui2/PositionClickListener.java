/*
 * Maps a click on the alignment view to a numbered slot. The nine positions count from the bottom
 * row up, left to right, like a numeric keypad, so BL is 1 and TR is 9. Nothing happens while the
 * view is locked or has no slot selector.
 */
package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class PositionClickListener extends MouseAdapter {
	
	private AlignmentView owner;
	
	PositionClickListener(final AlignmentView owner) {
		this.owner = owner;
	}
	
	@Override
	public final void mouseClicked(final MouseEvent event) {
		if(owner.locked || (owner.getSlotSelector() == null)) {
			return;
		}
		switch(owner.position.getPosition()) {
			case BL:
				owner.getSlotSelector().selectSlot(1);
				break;
			case BM:
				owner.getSlotSelector().selectSlot(2);
				break;
			case BR:
				owner.getSlotSelector().selectSlot(3);
				break;
			case ML:
				owner.getSlotSelector().selectSlot(4);
				break;
			case MM:
				owner.getSlotSelector().selectSlot(5);
				break;
			case MR:
				owner.getSlotSelector().selectSlot(6);
				break;
			case TL:
				owner.getSlotSelector().selectSlot(7);
				break;
			case TM:
				owner.getSlotSelector().selectSlot(8);
				break;
			case TR:
				owner.getSlotSelector().selectSlot(9);
				break;
			// Any position outside these nine selects no slot.
			default:
				break;
		}
	}
}
