package app.ui;

final class GroupEntry
{

    boolean visible = true;
    String style = "Default";

    /**
     * Constructor.
     */
    private GroupEntry(final GroupSettings o)
    {
        super();
    }

    /**
     * Package-level entry point used by GroupSettings.
     */
    GroupEntry(final GroupSettings o, final byte marker)
    {
        // The marker byte is not used; this only forwards to the private constructor.
        this(o);
    }
}
