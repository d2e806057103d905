package app.error;

/**
 * Exception carrying a message.
 */
public final class FormatException extends Exception
{

    /**
     * Constructor with message.
     *
     * @param message
     *            exception message.
     */
    public FormatException(String message)
    {
        // Only the message is carried; no cause is attached.
        super(message);
    }

}
