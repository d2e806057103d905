/*
 * Any mouse click, whatever the click count or button, asks the owning style panel to refresh.
 */
package app.ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * 刷新点击监听器
 * 点击时刷新样式面板
 */
final class RefreshClickListener extends MouseAdapter
{
    private StylePanel owner;
    RefreshClickListener(StylePanel owner){this.owner = owner;}

    @Override
    public final void mouseClicked(MouseEvent e){this.owner.refresh();}
}
