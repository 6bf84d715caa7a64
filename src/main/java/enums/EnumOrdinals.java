/*
 * Static helper that builds arrays of consecutive one-based codes.
 */
package enums;

public final class EnumOrdinals
{
	/** the codes 1..n in order */
	public static int[] range(int n)
	{
		int[] codes = new int[n];
		for (int i = 0; i < n; i++) {
			// Example: n = 3 gives {1, 2, 3}; n = 0 gives an empty array, and a negative n throws
			// NegativeArraySizeException.
			codes[i] = i + 1;
		}
		return codes;
	}
}
