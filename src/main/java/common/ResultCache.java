/*
 * Holds one process-wide, untyped HashMap shared through a static field.
 */
package common;

import java.util.HashMap;

public abstract class ResultCache
{

    public static final HashMap entries = new HashMap();

}
