/*
 * Resets a label holder: the status label gets the empty-label text and the regular font, and
 * every slot of its entries array becomes null while the array keeps its length.
 */
package app.ui2;

import fonts.Fonts;
import text.Strings2;

final class ClearLabelTask implements Runnable
{
	// constructor
	private LabelHolder holder;
	ClearLabelTask(LabelHolder holder)
	{
		this.holder = holder;
	}
	
	// clear label
	@Override
	public final void run()
	{
	    holder.statusLabel.setText(Strings2.emptyLabel);
	    holder.statusLabel.setFont(Fonts.regular);
	    for (int i = 0; i < holder.entries.length; i++)
	    {
	    	holder.entries[i] = null;
	    }
	}
}
