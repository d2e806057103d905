package vlc;

import uk.co.caprica.vlcj.factory.discovery.strategy.WindowsNativeDiscoveryStrategy;

/**
 * Finds libvlc in the Windows VLC install folder, as vlcj knows it.
 */
public final class WindowsDiscovery extends WindowsNativeDiscoveryStrategy {
}
