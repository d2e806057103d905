/*
 * Pushes every slider change (0–120) straight to the media player's volume, including each
 * intermediate value while the slider is dragged. The update is skipped while no media player
 * exists.
 */
package app.ui2;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.daltanix.main.VideoPlayer;

final class VolumeChangeListener implements ChangeListener
{
    private DebugToolDialog owner;

    VolumeChangeListener(DebugToolDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void stateChanged(ChangeEvent e) {
        if (VideoPlayer.getInstance().getMediaPlayer() != null)
            VideoPlayer.getInstance().getMediaPlayer().audio().setVolume(this.owner.volumeSlider.getValue());
    }
}
