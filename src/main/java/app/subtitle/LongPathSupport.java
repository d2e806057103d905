package app.subtitle;

/**
 * Tells which platform and Java runtime the program runs on.
 */
public final class LongPathSupport {
    /**
     * Read and lower-cased once. A missing property gives "", and every check is then false.
     */
    private static final String os = System.getProperty("os.name", "").toLowerCase();

    public static boolean isWindows() {
        return os.startsWith("windows");
    }

    public static boolean isMacOs() {
        return os.startsWith("mac");
    }

    public static boolean isLinux() {
        return os.startsWith("linux");
    }

    public static boolean isAppleJvm() {
        return System.getProperty("java.vendor", "").toLowerCase().contains("apple");
    }

    // the window starts maximized with a hidden native menu bar (macOS)
    public static boolean isActive() {
        return isMacOs();
    }

    // long paths need the \\?\ prefix (Windows)
    public static boolean isEnabled() {
        return isWindows();
    }

    // one of the platforms the VLC discovery and resource folders know
    public static boolean isSupported() {
        return isWindows() || isMacOs() || isLinux();
    }
}
