/*
 * Opens the style panel's editor only when the click count is exactly 2. Single clicks and the
 * third click of a triple click do nothing.
 */
package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class DoubleClickListener extends MouseAdapter
{
	private StylePanel owner;
	DoubleClickListener(StylePanel owner){this.owner=owner;}

    @Override
    public final void mouseClicked(MouseEvent e)
    {
        if (e.getClickCount() == 2)
            this.owner.openEditor();
    }
}
