package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseListener2 implements ActionListener {
    private BatchEditDialog owner;
    CloseListener2(BatchEditDialog owner) {
        this.owner = owner;
    }
    public final void actionPerformed(ActionEvent e) {
        // Closes without changes, keeping the current block times.
        this.owner.dispose();
    }
}
