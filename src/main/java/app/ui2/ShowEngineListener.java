package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Debug-tool button that replaces the debug dialog with the engine settings dialog.
 */
final class ShowEngineListener implements ActionListener
{
    private DebugToolDialog owner;

    ShowEngineListener(DebugToolDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        // The test engine is set up in EngineSettingsDialog (two value sliders, a start choice, a file).
        this.owner.dispose();
        new EngineSettingsDialog().setVisible(true);
    }
}
