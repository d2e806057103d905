/*
 * Copies the extra check box state into the preferences through setExtraEnabled each time the
 * box's item state changes.
 */
package app.ui2;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import settings.Preferences;

final class CheckBoxStateListener implements ItemListener {
    private SettingsDialog owner;
    CheckBoxStateListener(SettingsDialog owner) {
        this.owner = owner;
    }
    public final void itemStateChanged(ItemEvent e) {
        Preferences.getInstance().setExtraEnabled(this.owner.extraCheckBox.isSelected());}
}
