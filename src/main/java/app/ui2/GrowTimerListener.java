/*
 * Timer tick that raises the dialog's gigabyte counter by one, shows it as, for example, "37GB",
 * and stops the timer once the counter reaches 80.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class GrowTimerListener implements ActionListener
{
    private SelectFileListener owner;
    
    GrowTimerListener(final SelectFileListener owner) {
        this.owner = owner;
    }
    
    public final void actionPerformed(final ActionEvent e) {
        ++this.owner.owner.gigabytes;
        this.owner.owner.sizeLabel.setText(String.valueOf(this.owner.owner.gigabytes) + "GB");
        if (this.owner.owner.gigabytes == 80) {
            this.owner.owner.growTimer.stop();
        }
    }
}
