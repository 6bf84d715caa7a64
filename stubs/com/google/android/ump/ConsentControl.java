/*
 * Control of the UMP stand-in (not part of the SDK): a test sets formError to make the next form
 * dismissal report that error.
 */
package com.google.android.ump;

public final class ConsentControl
{
	public static FormError formError;

	private ConsentControl()
	{
	}
}
