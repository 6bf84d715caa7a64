/*
 * Exposes an Android Context, a Mode, a label and string resolution to implementers.
 */
package common;

import android.content.Context;

public interface Environment 
{

    public abstract Context getContext();

    public abstract Mode getMode();

    public abstract String getLabel();

    public abstract String resolve(String s);
}
