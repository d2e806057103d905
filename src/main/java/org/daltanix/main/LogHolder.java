package org.daltanix.main;

import app.ui2.Logger;

/**
 * Singleton that holds the application logger.
 */
public final class LogHolder {

    /**
     * Cached singleton instance
     */
    private static final LogHolder instance = new LogHolder();
    /**
     * Logger that receives the messages
     */
    private Logger logger;

    /**
     * Singleton instance
     *
     * @return instance
     */
    public static LogHolder getInstance() {
        // The instance is created eagerly when the class loads, so this is thread-safe without
        // locking.
        return instance;
    }

    private LogHolder() {
    }

    /**
     * Get the logger
     *
     * @return the logger, or null if none is set
     */
    public final Logger getLogger() {
        return this.logger;
    }

    /**
     * Set the logger
     *
     * @param logger the logger that receives the messages
     */
    public final void attach(final Logger logger) {
        // Null is allowed; log then drops messages.
        this.logger = logger;
    }

    /**
     * Pass the message to the logger, if one is set
     *
     * @param message the message to log
     */
    public final void log(final String message) {
        // Without a logger, messages are silently dropped.
        if (this.logger != null) {
            this.logger.write(message);
        }
    }
}
