/*
 * Locates the libvlc native libraries for vlcj on Unix-like systems. The base strategy gets the
 * library and plugin-folder patterns. The search folders are vlcj's Linux list with two multiarch
 * folders appended, and the plugin path reaches VLC through the process environment.
 */
package vlc;

import java.util.List;

import uk.co.caprica.vlcj.binding.lib.LibC;
import uk.co.caprica.vlcj.binding.support.runtime.RuntimeUtil;
import uk.co.caprica.vlcj.factory.discovery.strategy.BaseNativeDiscoveryStrategy;
import uk.co.caprica.vlcj.factory.discovery.strategy.LinuxNativeDiscoveryStrategy;

/**
 * Finds libvlc on Linux: vlcj's own places, plus the multiarch library folders Debian installs
 * into on x86_64 and aarch64.
 */
public final class LinuxDiscovery extends BaseNativeDiscoveryStrategy {

    /**
     * Dotted single-digit suffixes are optional, so both libvlc.so and libvlc.so.5.6 match.
     */
    private static final String[] FILENAME_PATTERNS = new String[]{"libvlc\\.so(?:\\.\\d)*", "libvlccore\\.so(?:\\.\\d)*"};

    private static final String[] PLUGIN_PATH_FORMATS = new String[]{"%s/plugins", "%s/vlc/plugins"};

    private static final String[] MULTIARCH_DIRECTORIES = new String[]{"/usr/lib/x86_64-linux-gnu", "/usr/lib/aarch64-linux-gnu"};

    public LinuxDiscovery() {
        super(FILENAME_PATTERNS, PLUGIN_PATH_FORMATS);
    }

    @Override
    public final boolean supported() {
        return RuntimeUtil.isNix();
    }

    @Override
    protected final List<String> discoveryDirectories() {
        final List<String> directories = new LinuxNativeDiscoveryStrategy().discoveryDirectories();
        for (String directory : MULTIARCH_DIRECTORIES) {
            // The check keeps a folder from being searched twice when vlcj's list already holds
            // it.
            if (!directories.contains(directory)) {
                directories.add(directory);
            }
        }
        return directories;
    }

    @Override
    protected final boolean setPluginPath(String pluginPath) {
        // Flag 1 overwrites a value already set; setenv returns 0 on success, so any other result
        // reports failure.
        return LibC.INSTANCE.setenv(PLUGIN_ENV_NAME, pluginPath, 1) == 0;
    }
}
