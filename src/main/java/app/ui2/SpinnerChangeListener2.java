package app.ui2;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import settings.Preferences;

final class SpinnerChangeListener2 implements ChangeListener {
    private SettingsDialog owner;
    SpinnerChangeListener2(SettingsDialog owner) {
        this.owner = owner;
    }
    public final void stateChanged(ChangeEvent e) {
        // Parses the spinner value through its string form, so a non-integer value throws
        // NumberFormatException here.
        Preferences.getInstance().setSpinnerValue(Integer.parseInt(this.owner.spinner.getValue().toString()));}
}
