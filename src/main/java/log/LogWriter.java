package log;

/**
 * The program log: each line goes to standard output and is kept, so the settings dialog can show
 * the whole log of this run.
 */
public final class LogWriter
{
	/**
	 * Grows for the whole run and is never cleared.
	 */
	private static final StringBuilder text = new StringBuilder();

	/**
	 * Synchronized with getLog, so a reader never sees a line that is only half appended.
	 */
	public static synchronized void log(String line)
	{
		System.out.println(line);
		text.append(line).append('\n');
	}

	// same as log(String)
	public static void write(String line)
	{
		log(line);
	}

	public static synchronized String getLog()
	{
		return text.toString();
	}
}
