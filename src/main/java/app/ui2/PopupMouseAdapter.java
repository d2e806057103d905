/*
 * On a click, updates the panel's popup menu for the current selection and then shows it at the
 * click point, relative to the clicked component.
 */
package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

final class PopupMouseAdapter extends MouseAdapter
{
	private OptionsPanel panel;
	PopupMouseAdapter(OptionsPanel panel)
	{
		this.panel = panel;
	}
	
	// show popup menu
	@Override
	public final void mouseClicked(MouseEvent event)
	{
		panel.menuUpdater.update(panel.selection);
		panel.popupMenu.show((JComponent) event.getSource(), event.getX(), event.getY());
	}
}
