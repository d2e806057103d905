package app.pinyin.format;

/**
 * An enum for case format.
 */
public final class CaseType
{

    /**
     * UPPERCASE
     */
    public static final CaseType upperCase = new CaseType("UPPERCASE");

    /**
     * lowercase
     */
    public static final CaseType lowerCase = new CaseType("LOWERCASE");

    /**
     * The name is never stored, so instances are told apart only by reference identity.
     */
    private CaseType(final String name)
    {
    }
}
