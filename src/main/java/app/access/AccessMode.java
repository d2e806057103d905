/*
 * Declares a package-private enum with three modes: reading, writing and closed.
 */
package app.access;

enum AccessMode {
    READING, WRITING, CLOSED;
}
