/*
 * Each click inverts the edit panel toggle's checked state regardless of click count, so a double
 * click flips it twice.
 */
package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ToggleClickListener extends MouseAdapter
{
    private EditPanel owner;
    ToggleClickListener(EditPanel owner){ this.owner = owner;}

    @Override
    public final void mouseClicked(MouseEvent e)
    {
        this.owner.toggle.setChecked(!this.owner.toggle.isChecked());
    }
}
