/*
 * Copies the list's selected value, as a string, into the panel's selectedStyle. When the
 * selection becomes empty, the earlier name is kept instead of being cleared.
 */
package app.ui2;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * 选择监听器
 * 监听样式列表选择变化
 */
final class SelectionListener implements ListSelectionListener
{
	private StylePanel owner;
	SelectionListener(StylePanel owner){this.owner=owner;}
	
	@Override
	public final void valueChanged(ListSelectionEvent e)
	{
		if (this.owner.list.getSelectedValue() == null) return;
		this.owner.selectedStyle = this.owner.list.getSelectedValue().toString();
	}
}
