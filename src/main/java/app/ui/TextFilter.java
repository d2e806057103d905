package app.ui;

/**
 * A project text filter: type 1 is a text alone, other types carry a replacement.
 */
public final class TextFilter
{

    private final String text;
    /**
     * Only the one-argument constructor fixes type 1 with no replacement. The three-argument one
     * stores whatever it is given.
     */
    private final byte type;
    private final String replacement;

    public TextFilter(String text)
    {
        this(text, (byte) 1, null);
    }

    public TextFilter(String text, byte type, String replacement)
    {
        this.text = text;
        this.type = type;
        this.replacement = replacement;
    }

    public final byte getType() { return type; }

    public final String getText() { return text; }

    /** null for type 1. */
    public final String getReplacement() { return replacement; }
}
