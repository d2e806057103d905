package app.subtitle;

import java.util.Arrays;
import java.util.List;

/**
 * Small text helpers.
 */
public final class TextUtils {
    /**
     * Lower-case; isMediaFile lower-cases the extension before comparing.
     */
    private static final List<String> mediaTypes = Arrays.asList("mp4", "m4v", "mkv", "mov", "avi", "wmv",
            "flv", "webm", "mpg", "mpeg", "ts", "m2ts", "mts", "3gp", "ogv", "rm", "rmvb", "vob", "mxf",
            "mp3", "wav", "flac", "aac", "m4a", "ogg", "opus", "wma", "ac3", "aif", "aiff");

    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().isEmpty();
    }

    // by the extension of the file name
    public static boolean isMediaFile(String name) {
        // "clip.MP4" matches, while a name with no dot or an unlisted extension does not.
        int dot = name.lastIndexOf('.');
        return dot >= 0 && mediaTypes.contains(name.substring(dot + 1).toLowerCase());
    }

    // \r\n and \r become \n
    public static String normalizeLines(String text) {
        // \r\n goes first, so a Windows break becomes one \n, not two.
        return text.replace("\r\n", "\n").replace('\r', '\n');
    }

    // ASS override blocks {\...} dropped and hard spaces \h made plain spaces
    public static String stripTags(String text) {
        // Non-greedy, so "{\b1}a{\b0}" keeps "a". Braces not opening with a backslash stay.
        return text.replaceAll("\\{\\\\.*?\\}", "").replace("\\h", " ");
    }

    // stripTags, then the line breaks \N and \n become lineBreak
    public static String toPlainText(String text, String lineBreak) {
        // Example: "a\Nb" gives "a" + lineBreak + "b".
        return stripTags(text).replaceAll("\\\\[Nn]", lineBreak);
    }

    // one line for an ffmpeg -metadata value
    public static String toMetadataText(String text) {
        return text == null ? "" : normalizeLines(text).trim().replace('\n', ' ');
    }
}
