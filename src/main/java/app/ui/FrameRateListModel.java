/*
 * Combo-box model over the first 12 entries of TimeFormat.frameRates that keeps the selection as a
 * float.
 */
package app.ui;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

public final class FrameRateListModel extends AbstractListModel
        implements ComboBoxModel
{

    private float selectedRate;

    public FrameRateListModel()
    {
        super();
    }

    @Override
    public final Object getElementAt(final int index)
    {
        // An index outside 0 to 11 returns null rather than throwing.
        if (index >= 0 && index < 12)
        {
            return TimeFormat.frameRates[index];
        } else
        {
            return null;
        }
    }

    @Override
    public final int getSize()
    {
        return 12;
    }

    @Override
    public final Object getSelectedItem()
    {
        // Autoboxed to a Float before it is returned.
        return selectedRate;
    }

    @Override
    public final void setSelectedItem(final Object item)
    {
        // Any item that is not a Float throws ClassCastException, and null throws
        // NullPointerException when unboxed.
        this.selectedRate = ((Float) item).floatValue();
        // Index -1 to -1 marks a change of the selection, which the combo box shows and reports to
        // its listeners.
        fireContentsChanged(this, -1, -1);
    }
}
