/*
 * Copies the auto backup check box state into the preferences through setFeatureEnabled on every
 * item state change, selected or cleared.
 */
package app.ui2;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import settings.Preferences;

final class AutoBackupListener implements ItemListener {
    private SettingsDialog owner;
    AutoBackupListener(SettingsDialog owner) {
        this.owner = owner;
    }
    public final void itemStateChanged(ItemEvent e) {
        Preferences.getInstance().setFeatureEnabled(this.owner.autoBackupCheckBox.isSelected());}
}
