package app.pinyin.format;

/**
 * An enum for tone format.
 */
public final class ToneType
{

    /**
     * with tone number.
     */
    public static final ToneType withToneNumber = new ToneType(
            "WITH_TONE_NUMBER");

    /**
     * without tone.
     */
    public static final ToneType withoutTone = new ToneType("WITHOUT_TONE");

    /**
     * with tone mark.
     */
    public static final ToneType withToneMark = new ToneType("WITH_TONE_MARK");

    /**
     * The name is discarded; compare tone types by reference, never by name.
     */
    private ToneType(final String name)
    {
    }
}
