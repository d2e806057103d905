/*
 * Any click on the component this listener is attached to opens the owning style panel's editor,
 * whatever the click count.
 */
package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * 动作点击监听器
 * 点击时打开样式编辑对话框
 */
final class ActionClickListener extends MouseAdapter
{
	private StylePanel owner;
	ActionClickListener(StylePanel owner){this.owner=owner;}

	@Override
	public final void mouseClicked(MouseEvent e)
	{
		this.owner.openEditor();
	}
}
