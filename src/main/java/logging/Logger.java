package logging;

import log.LogWriter;

/**
 * Writes a message with its level to the program log.
 */
public final class Logger
{
	private static final Logger instance = new Logger();

	public static Logger getInstance()
	{
		return instance;
	}

	private Logger()
	{
	}

	public void write(String message, int level)
	{
		// For example, level 2 with "done" logs "[2] done".
		LogWriter.write("[" + level + "] " + message);
	}
}
