/*
 * Declares a checked exception that carries only a message string, passed to Exception.
 */
package app.access;

public final class AccessException extends Exception {
    public AccessException(final String errorMessage) {
        super(errorMessage);
    }
}
