package vlc;

import java.awt.Canvas;

import com.sun.jna.Native;

import uk.co.caprica.vlcj.factory.discovery.strategy.OsxNativeDiscoveryStrategy;

/**
 * Finds libvlc in the macOS VLC application bundle.
 */
public final class MacDiscovery extends OsxNativeDiscoveryStrategy {

    /**
     * The native id of a canvas the video can be drawn into (Apple's JVM).
     */
    public static long getComponentId(Canvas canvas) {
        // JNA gives an id only for a displayable canvas, one that is inside a window that has been
        // made displayable.
        return Native.getComponentID(canvas);
    }
}
