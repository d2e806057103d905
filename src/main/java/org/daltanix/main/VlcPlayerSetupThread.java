/*
 * Finds the native VLC library with platform discovery strategies, retrying once after 100 ms,
 * then builds a media player bound to a video surface in the player's canvas container. On macOS
 * with a non-Apple Java, video is drawn into a separate always-on-top window, which
 * CanvasResizeListener and WindowFocusHandler keep over the container. The new player gets a
 * MediaPlayerEventHandler. Whether discovery and setup succeed or fail, the player is marked ready
 * at the end, which releases MainStartupThread's wait loop, so callers must check whether a media
 * player exists.
 */
package org.daltanix.main;

import log.LogWriter;
import app.subtitle.LongPathSupport;
import app.ui2.Palette;
import vlc.LinuxDiscovery;
import vlc.MacDiscovery;
import vlc.WindowsDiscovery;
import text.Messages;

import com.sun.jna.Native;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Window;
import java.util.List;

import uk.co.caprica.vlcj.binding.lib.LibVlc;
import uk.co.caprica.vlcj.binding.support.component.OsxComponentId;
import uk.co.caprica.vlcj.factory.AudioOutput;
import uk.co.caprica.vlcj.factory.MediaPlayerFactory;
import uk.co.caprica.vlcj.factory.discovery.NativeDiscovery;
import uk.co.caprica.vlcj.factory.discovery.strategy.NativeDiscoveryStrategy;
import uk.co.caprica.vlcj.player.embedded.videosurface.ComponentIdVideoSurface;

/**
 * Background thread that discovers and configures the native VLC library
 * on the current platform.
 */
final class VlcPlayerSetupThread extends Thread {

    /**
     * The listeners created here reach the player through this field.
     */
    VideoPlayer player;                                      // back-reference to the player

    VlcPlayerSetupThread(VideoPlayer videoPlayer) {
        player = videoPlayer;
    }

    @Override
    public final void run() {
        // scan system for libvlc using platform-specific discovery strategies
        NativeDiscovery discovery = new NativeDiscovery(new NativeDiscoveryStrategy[]{new MacDiscovery(), new WindowsDiscovery(), new LinuxDiscovery()});
        // discover returns false when no strategy finds libvlc; a single retry follows.
        boolean discovered = discovery.discover();
        if (!discovered) {
            // Give it a bit of time between discovery attempts

            try {
                sleep(100);
            } catch (InterruptedException e) {
                // Nothing to do
            }

            // Now re-attempt discovery
            System.out.println("[Player] rediscover");
            discovered = discovery.discover();
        }
        if (discovered) {
            LogWriter.write(Messages.discovering);
            LogWriter.write(Messages.discoveredPathPrefix + discovery.discoveredPath());
            try {
                // VLC options: ASS as subtitle type, no fuzzy or file-based subtitle
                // autodetection, no Lua, quieter sync messages. Subtitles then come from the file
                // that ProjectSaveThread sets.
                final String[] options = new String[]{"--quiet-synchro", "--sub-type=ass", "--sub-autodetect-fuzzy=0", "--no-sub-autodetect-file", "--no-lua"};
                final MediaPlayerFactory factory = new MediaPlayerFactory(discovery, options);
                LogWriter.write(Messages.versionPrefix + LibVlc.libvlc_get_version());

                //initialize audio/video
                final Canvas videoCanvas = new Canvas();
                videoCanvas.setFocusable(false);
                videoCanvas.setBackground(Palette.background);
                // The canvas is added to the container before its native ID is read below.
                this.player.getCanvasContainer().add(videoCanvas,BorderLayout.CENTER);

                long videoSurface;
                if (LongPathSupport.isMacOs()) {

                    // With Apple's Java, the canvas ID is used directly; any other vendor takes
                    // the separate-window path.
                    if (System.getProperty("java.vendor").toLowerCase().contains("apple")) {
                        videoSurface = MacDiscovery.getComponentId(videoCanvas);
                    } else {
                        System.out.println("[Player] use awt window as video component");

                        final Window window = new Window(DaltaNix.mainWindow);
                        window.setBackground(Palette.background);
                        // Stored on the player so that CanvasResizeListener can move the window
                        // along with the container.
                        player.videoWindow=window;
                        window.setAlwaysOnTop(true);
                        DaltaNix.mainWindow.addWindowFocusListener(new WindowFocusHandler(this));
                        player.getCanvasContainer().addComponentListener(new CanvasResizeListener(this));
                        // Initial placement is the container's bounds, then its screen position;
                        // getLocationOnScreen throws if the container is not showing, which ends
                        // in the vlcError branch.
                        player.videoWindow.setBounds(player.getCanvasContainer().getBounds());
                        player.videoWindow.setLocation(player.getCanvasContainer().getLocationOnScreen());
                        window.setVisible(true);
                        videoSurface = OsxComponentId.getOsxComponentId(window);
                    }

                } else {
                    videoSurface = Native.getComponentID(videoCanvas);
                }
                System.out.println("[Player] video component id="+videoSurface);
                final ComponentIdVideoSurface surface = factory.videoSurfaces().newVideoSurface(videoSurface);
                // mediaPlayer is set only here; if an earlier step throws, it stays as it was, and
                // VideoPrepareThread checks it for null.
                player.mediaPlayer = factory.mediaPlayers().newMediaPlayer();
                surface.attach(player.mediaPlayer);
                // Playback stops at the end instead of looping.
                player.mediaPlayer.controls().setRepeat(false);
                player.mediaPlayer.video().setDeinterlace(null);

                // Audio outputs are only printed for diagnosis; none is selected.
                List<AudioOutput> list = factory.audio().audioOutputs();
                for (final AudioOutput output : list) {
                    System.out.println("[Player] AO: "+output);
                }

                LogWriter.write(Messages.playerCreated);
                player.mediaPlayer.events().addMediaPlayerEventListener(new MediaPlayerEventHandler(this));

            } catch (final Exception e) {
                // Setup errors go to both the log writer and the attached logger, if any; the
                // thread still reaches the ready signal.
                e.printStackTrace();
                LogWriter.write(Messages.vlcError);
                LogHolder.getInstance().log(Messages.vlcError);
            }
        } else {
            LogWriter.write(Messages.vlcNotFound);
            if (!LongPathSupport.isSupported()) {
                LogWriter.write(Messages.vlcHint);
            }
        }
        // signal that the player is ready for use
        VideoPlayer.setReadyState(player,true);
        LogWriter.write("----------------------");
    }
}
