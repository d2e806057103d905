/*
 * OK-button handler for SpinnerDialog: reads the spinner's current value, stores it as the
 * project's default duration and closes the dialog.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import settings.Project;

final class ApplySpinnerListener implements ActionListener
{
    private SpinnerDialog dialog;
    
    ApplySpinnerListener(final SpinnerDialog dialog) {
        this.dialog = dialog;
    }
    
    public final void actionPerformed(final ActionEvent actionEvent) {
        // The value is parsed from its string form, within the spinner model's 10 to 10000 range.
        Project.getInstance().setDefaultDuration(Integer.parseInt(this.dialog.spinner.getValue().toString()));
        this.dialog.dispose();
    }
}
