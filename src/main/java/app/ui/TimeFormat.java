package app.ui;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Time texts by format code: 100 SRT "HH:MM:SS,mmm", 200 ASS "H:MM:SS.cc", 500 WebVTT and ffmpeg
 * "HH:MM:SS.mmm", 601 frame timecode "HH:MM:SS:FF" at a given frame rate.
 */
public final class TimeFormat
{

    /** Frame rates offered for frame-based export; the export dialog selects index 3. */
    public static final Float[] frameRates = { 12.0F, 15.0F, 23.976F, 24.0F, 25.0F, 29.97F, 30.0F, 48.0F, 50.0F, 59.94F, 60.0F, 120.0F };

    /**
     * Each pattern needs the whole form: hours of any width, two-digit minutes and seconds.
     */
    private static final Pattern SRT = Pattern.compile("\\d+:\\d{2}:\\d{2},\\d{3}");
    private static final Pattern ASS = Pattern.compile("\\d+:\\d{2}:\\d{2}\\.\\d{2}");
    private static final Pattern VTT = Pattern.compile("\\d+:\\d{2}:\\d{2}\\.\\d{3}");
    /**
     * Either ':' or ';' may come before the frames.
     */
    private static final Pattern FRAMES = Pattern.compile("\\d+:\\d{2}:\\d{2}[:;]\\d{2}");
    /** Up to three fields split by : ; or ', the last with an optional fraction, or four fields. */
    private static final Pattern ANY = Pattern.compile("(\\d+(?:[:;']\\d+){0,2})(?:([.,])(\\d+))?|\\d+(?:[:;']\\d+){3}");

    private TimeFormat()
    {
    }

    public static String format(long ms, int mode, float fps)
    {
        long s = ms / 1000;
        // Hours do not wrap at 24. For example, 3723456 ms gives h 1, m 2, s 3.
        long h = s / 3600, m = s / 60 % 60;
        s %= 60;
        switch (mode)
        {
            case 100:
                return String.format(Locale.ROOT, "%02d:%02d:%02d,%03d", h, m, s, ms % 1000);
            case 200:
                // Centiseconds are truncated, not rounded. 3723456 ms gives "1:02:03.45".
                return String.format(Locale.ROOT, "%d:%02d:%02d.%02d", h, m, s, ms % 1000 / 10);
            case 500:
                return String.format(Locale.ROOT, "%02d:%02d:%02d.%03d", h, m, s, ms % 1000);
            case 601:
                // Frames are truncated. For example, 500 ms at 29.97 fps is 14.985, so frame 14.
                // fps is used only here.
                return String.format(Locale.ROOT, "%02d:%02d:%02d:%02d", h, m, s, (long) (ms % 1000 * fps / 1000));
            default:
                throw new IllegalArgumentException("time format " + mode);
        }
    }

    /** Reads a time written in the given format; -1 when the text is not in that form. */
    public static long parseTime(String text, int mode, float fps)
    {
        Pattern p = mode == 100 ? SRT : mode == 200 ? ASS : mode == 500 ? VTT : mode == 601 ? FRAMES : null;
        if (p == null)
        {
            throw new IllegalArgumentException("time format " + mode);
        }
        // The text is trimmed both for the match and for the conversion.
        return p.matcher(text.trim()).matches() ? toMillis(text.trim(), mode, fps) : -1;
    }

    /**
     * The format of a typed time: 601 for four fields, 100 for a comma fraction, 200 for two
     * decimals, else 500; 0 when it is no time or has fewer than minFields fields.
     */
    public static int detectFormat(String text, int minFields)
    {
        Matcher m = ANY.matcher(text);
        if (!m.matches())
        {
            return 0;
        }
        if (m.group(1) == null)
        {
            return 601;
        }
        // Counts fields before any fraction. For example, "1:23.45" has 2 fields and gives 200.
        // The four-field form returns 601 whatever minFields is.
        if (m.group(1).split("[:;']").length < minFields)
        {
            return 0;
        }
        if (m.group(2) == null)
        {
            return 500;
        }
        // A '.' fraction with other than two digits, such as ".5" or ".456", gives 500.
        return m.group(2).equals(",") ? 100 : m.group(3).length() == 2 ? 200 : 500;
    }

    /** Converts a time of the given format, leading fields optional; frames count at fps. */
    public static long toMillis(String text, int format, float fps)
    {
        // Any of ':', ';' or "'" separates fields.
        String[] fields = text.split("[:;']");
        int n = fields.length;
        long ms = 0;
        if (format == 601)
        {
            // The last field is frames and is taken out of the fold below. For example, 12 at 25
            // fps is 480 ms.
            ms = Math.round(Integer.parseInt(fields[--n]) * 1000 / fps);
        } else
        {
            String[] last = fields[n - 1].split("[.,]");
            if (last.length > 1)
            {
                // The fraction is read as a decimal, so ".5" is 500 ms and ".05" is 50 ms.
                ms = Math.round(Double.parseDouble("0." + last[1]) * 1000);
            }
            fields[n - 1] = last[0];
        }
        long s = 0;
        // Fields fold base 60 from the left: "2:03" is 123 s, "1:02:03" is 3723 s, and a single
        // field is seconds.
        for (int i = 0; i < n; i++)
        {
            s = s * 60 + Long.parseLong(fields[i]);
        }
        return s * 1000 + ms;
    }
}
