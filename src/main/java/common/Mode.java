/*
 * Wraps one int as a value object whose equality and hash depend only on that int, so equal Modes
 * hash alike and work as map keys. Five shared constants hold the values 0 through 4.
 */
package common;

import java.util.Arrays;

public final class Mode
{

    public final int value;

    public Mode(int i)
    {
        value = i;
    }

    @Override
    public final boolean equals(Object obj)
    {
        if(this != obj)
        {
            {
                if(obj == null || Mode.class != obj.getClass())
                    return false;
                Mode mode = (Mode)obj;
                int i = value;
                int j = mode.value;
                if(i != j)
                    return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode()
    {
        Object aobj[] = new Object[1];
        aobj[0] = Integer.valueOf(value);
        return Arrays.hashCode(aobj);
    }

    /**
     * The constants are ordinary instances, so new Mode(2) equals THIRD although it is a different
     * object.
     */
    public static final Mode FIRST = new Mode(0);
    public static final Mode SECOND = new Mode(1);
    public static final Mode THIRD = new Mode(2);
    public static final Mode FOURTH = new Mode(3);
    public static final Mode FIFTH = new Mode(4);
}
