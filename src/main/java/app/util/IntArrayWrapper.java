/*
 * Keeps the given int array reference and returns that same array.
 */
package app.util;

/**
 * Holds an int array.
 */
public final class IntArrayWrapper
{
	private final int[] values;

	public IntArrayWrapper(int[] values)
	{
		this.values = values;
	}

	public int[] getValues()
	{
		return values;
	}
}
