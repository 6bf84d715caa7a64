/*
 * Reports a dialog cancel, such as a back press or a touch outside a cancelable dialog, as
 * onDismissed; with a null callback it does nothing.
 */
package pl.velleto.photex.tools;

import android.content.DialogInterface;


public final class DialogCancelListener implements DialogInterface.OnCancelListener
{
    public final DialogCallback callback;

    public DialogCancelListener(DialogCallback callback)
    {
        this.callback = callback;
    }


    @Override
    public final void onCancel(DialogInterface dialog)
    {
        if (callback != null)
        {
            callback.onDismissed();
        }
    }
}
