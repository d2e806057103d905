/*
 * Debug action that lists the player's current audio output devices in an input prompt and applies
 * the device whose id the user types. It then closes the debug dialog.
 */
package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JOptionPane;

import org.daltanix.main.VideoPlayer;
import uk.co.caprica.vlcj.player.base.AudioDevice;

final class AudioOutputDeviceListener implements ActionListener
{
    private DebugToolDialog owner;

    AudioOutputDeviceListener(DebugToolDialog owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        List<AudioDevice> devices;
        String info = "选择一个播放器音频输出设备：\n";
        // The device list is kept in a local variable so the typed id is matched against the same
        // list the prompt displayed, not a fresh query.
        for (AudioDevice device : devices = VideoPlayer.getInstance().getMediaPlayer().audio().outputDevices())
            info = info + device.toString() + "\n";

        info = info + "输入ID";

        String id;
        // A cancelled prompt returns null and nothing is changed. An id that matches no device
        // also changes nothing. The prompt's initial text is "0".
        if ((id = JOptionPane.showInputDialog(this.owner, info, "0")) != null)
        {
            for (AudioDevice device : devices)
                if (device.getDeviceId().equals(id)){
                    // The device is set on the player's current output module for whichever id
                    // matches.
                    VideoPlayer.getInstance().getMediaPlayer().audio().
                            setOutputDevice(null, id);
                    System.out.println("audio device set");
                }
        }
        // The owning dialog is disposed on every path, whether a device was set, no id matched, or
        // the prompt was cancelled.
        this.owner.dispose();
    }
}
