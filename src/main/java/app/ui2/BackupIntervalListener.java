/*
 * Stores the spinner value through setSpinnerValue on each change; the value is parsed from its
 * text, so a non-integer value throws NumberFormatException.
 */
package app.ui2;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import settings.Preferences;

final class BackupIntervalListener implements ChangeListener {
    private SettingsDialog owner;
    BackupIntervalListener(SettingsDialog owner) {
        this.owner = owner;
    }
    public final void stateChanged(ChangeEvent e) {
        Preferences.getInstance().setSpinnerValue(Integer.parseInt(this.owner.spinner.getValue().toString()));}
}
