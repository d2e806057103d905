package org.daltanix.main;

import app.ui.BlockManager;
import app.ui2.MessageDialogs;
import app.ui2.TimelinePane;
import shading.ColorMapper;
import text.UiStrings;

import java.awt.Dimension;
import java.io.File;

import javax.swing.SwingUtilities;

/**
 * Prepares a newly loaded video.
 * <p>
 * Steps:
 * <ol>
 *   <li>Wait until the media source and its resolution are known.</li>
 *   <li>If the source is not MKV and a remuxed MKV exists, load it into the player.</li>
 *   <li>Play muted until buffered and the video length is known, then pause.</li>
 *   <li>Seek to the saved playback position and scroll the timeline there.</li>
 *   <li>Unmute and apply the project logo.</li>
 * </ol>
 */
public final class VideoPrepareThread extends Thread {

    @Override
    public final void run() {
        // Ends at once if VLC setup produced no media player.
        if (VideoPlayer.getInstance().getMediaPlayer() == null) {
            System.err.println("[Prepare] player not ready");
            return;
        }
        // Polls every 20 ms with no upper limit until a media source with a known resolution is
        // present.
        do {
            try {
                sleep(20);
            } catch (InterruptedException e) {
                // Nothing to do
            }
        } while (ProjectState.getInstance().getMediaSource() == null ||
                ProjectState.getInstance().getMediaSource().getResolution() == null);
        boolean remuxed = false;

    final Dimension canvasSize = VideoPlayer.getInstance().getCanvasContainer().getSize();
    // Despite the log text, no muxing happens here; an existing ".amux.mkv" beside the source is
    // loaded if present.
    if (!ProjectState.getInstance().getMediaSource().isMkv()) {
            System.err.println("[Prepare] start mux to mkv");
            MessageDialogs.show(UiStrings.muxStart);
        final File f = new File(ProjectState.getInstance().getMediaSource().getPath() + ".amux.mkv");
        if (ColorMapper.fileExists(f)) {
                ProjectState.getInstance().setLoaded(true);
            remuxed = VideoPlayer.getInstance().getMediaPlayer().media().prepare(ColorMapper.toMrl(f), new String[]{});
            if (remuxed) {// shrink by one pixel; the size is restored after cropping
                // One pixel shorter so the later setSize to the original size really changes the
                // size and forces a relayout.
                VideoPlayer.getInstance().getCanvasContainer().setSize(canvasSize.width, canvasSize.height - 1);
                MessageDialogs.show(UiStrings.muxDone);
                System.err.println("[Prepare] set remuxed mkv to player");
            }
        }
    }
        System.out.println("[Prepare] play");
        DaltaNix.togglePlayback();
    int buf = 0;
        // wait for buffering
        do {
            try {
                System.out.println("[Prepare] Buffering A: " + VideoPlayer.getInstance().getBuffering());
                sleep(25);
                buf++;
                if (buf > 300) {
                    break;
                }
            } catch (InterruptedException e) {
                // Nothing to do
            }
        } while (VideoPlayer.getInstance().getBuffering() != 100);
        System.out.println("[Prepare] mute");
        VideoPlayer.getInstance().getMediaPlayer().audio().setMute(true);

    // wait until the video length is known, at most about 100 tries
    int x = 0;
    // At most about 100 × 100 ms ≈ 10 s; the value may still be ≤ 0 afterwards.
    while (VideoPlayer.getInstance().getMediaPlayer().status().length() <= 0) {
        System.out.println("[Prepare] wait VideoLength");
        try {
            sleep(100);
            x++;
            if (x > 100) {
                break;
            }
        } catch (InterruptedException e) {
        }
    }
    System.out.println("[Prepare] videoLength=" + VideoPlayer.getInstance().getMediaPlayer().status().length());
        // crop the remuxed video to the project resolution and restore the canvas size
    if (remuxed) {
            // Example: a 1920x1080 project gives "1920x1080+0+0", a crop from the top-left corner.
            final String crop = String.format("%dx%d+0+0", ProjectState.getInstance().getResolution().width, ProjectState.getInstance().getResolution().height);
        VideoPlayer.getInstance().getMediaPlayer().video().setCropGeometry(crop);
        VideoPlayer.getInstance().getCanvasContainer().setSize(canvasSize);
            System.err.println("[Prepare] set player res " + VideoPlayer.getInstance().getMediaPlayer().video().cropGeometry());
    }
        // Waits until VLC reports that it is playing, at most about 200 × 50 ms ≈ 10 s, so a media
        // that does not start still gets the pause, seek, unmute and logo steps.
        x = 0;
        do {// wait for the player to actually start playing before pausing
            System.out.println("[Prepare] waiting...");
            try {
                sleep(50);
                x++;
                if (x > 200) {
                    break;
                }
            } catch (InterruptedException e) {
                // Nothing to do
            }
        } while (!VideoPlayer.getInstance().getMediaPlayer().status().isPlaying());
        System.out.println("[Prepare] pause");
        DaltaNix.togglePlayback();
        try {
            sleep(100);
        } catch (InterruptedException e) {
            // Nothing to do
        }
        System.out.println("[Prepare] setTime: " + VideoPlayer.getInstance().getTime());

        // Scrolling touches Swing components, so it is run on the event dispatch thread.
        SwingUtilities.invokeLater(new ScrollToTimeTask(this));
        BlockManager.getInstance().seek(VideoPlayer.getInstance().getTime());
    buf = 0;
        // wait for buffering
        do {
            try {
                System.out.println("[Prepare] Buffering B: " + VideoPlayer.getInstance().getBuffering());
                sleep(25);
                buf++;
                if (buf > 300) {
                    break;
                }
            } catch (InterruptedException e) {
                // Nothing to do
            }
        } while (VideoPlayer.getInstance().getBuffering() != 100);
        System.out.println("[Prepare] unmute");
        VideoPlayer.getInstance().getMediaPlayer().audio().setMute(false);
        TimelinePane.getInstance().requestFocus();
        if (ProjectState.getInstance().getLogo() != null) {
            ProjectState.getInstance().getLogo().updateLogo();
    }
    }
}
