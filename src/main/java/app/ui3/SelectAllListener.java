/*
 * Checks or unchecks all seven day boxes of a DayPanel, depending on which of its two labels was
 * clicked.
 */
package app.ui3;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;

final class SelectAllListener extends MouseAdapter {
	private DayPanel owner;
	
	SelectAllListener(DayPanel owner) {
		this.owner = owner;
	}
	
	@Override
	public final void mouseClicked(final MouseEvent e) {
		// The source is identified by the component name DayPanel gave it, "all" or "allno"; any
		// other source, or a label with another name, leaves the boxes unchanged.
		if (e.getSource() instanceof JLabel) {
			JLabel src = (JLabel) e.getSource();
			if ("all".equals(src.getName())) {
				owner.dayMon.setSelected(true);
				owner.dayTue.setSelected(true);
				owner.dayWed.setSelected(true);
				owner.dayThu.setSelected(true);
				owner.dayFri.setSelected(true);
				owner.daySat.setSelected(true);
				owner.daySun.setSelected(true);
			} else if ("allno".equals(src.getName())) {
				owner.dayMon.setSelected(false);
				owner.dayTue.setSelected(false);
				owner.dayWed.setSelected(false);
				owner.dayThu.setSelected(false);
				owner.dayFri.setSelected(false);
				owner.daySat.setSelected(false);
				owner.daySun.setSelected(false);
			}
		}
	}
}
