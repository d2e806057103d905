/*
 * Steps the editor's page counter back or forward according to the button's action command, then
 * refreshes the page.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;

final class PageNavListener implements ActionListener {
    private SubtitleEditor owner;
    PageNavListener(SubtitleEditor owner) {
        this.owner = owner;
    }
    public final void actionPerformed(ActionEvent e) {
        Object source;
        // Non-button sources and other commands change nothing but still trigger the refresh; no
        // bounds are applied to page here.
        if ((source = e.getSource()) instanceof AbstractButton) {
            String cmd;
            if ("prev".equals(cmd = ((AbstractButton) source).getActionCommand()))
                this.owner.page--;
            else if ("next".equals(cmd))
                this.owner.page++;
        }
        this.owner.refreshPage(true);
    }
}
