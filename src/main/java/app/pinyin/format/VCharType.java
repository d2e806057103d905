package app.pinyin.format;

/**
 * An enum for v with umlaut letter format.
 */
public final class VCharType
{

    /**
     * represent ü with letter u and a colon placed after the u.
     */
    public static final VCharType withUAndColon = new VCharType(
            "WITH_U_AND_COLON");

    /**
     * represent ü with letter v.
     */
    public static final VCharType withV = new VCharType("WITH_V");

    /**
     * represent ü with the unicode character.
     */
    public static final VCharType withUUnicode = new VCharType("WITH_U_UNICODE");

    /**
     * The name is not kept, so the three constants differ only by identity and cannot be looked up
     * by string.
     */
    private VCharType(final String name)
    {
    }
}
