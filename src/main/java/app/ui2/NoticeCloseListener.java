/*
 * Closes the notice dialog, then exits the application if the dialog was named "exit", which
 * JsonNoticeDialog does when its config has doexit.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

import org.daltanix.main.DaltaNix;

final class NoticeCloseListener implements ActionListener {
    private JDialog owner;
    NoticeCloseListener(JDialog owner) {
        this.owner = owner;
    }
    public final void actionPerformed(ActionEvent e) {
        this.owner.dispose();
        if ("exit".equals(this.owner.getName()))
            DaltaNix.getInstance().exit();
    }
}
