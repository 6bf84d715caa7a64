/*
 * Bound to the main looper, so button listeners and dismissal always run on the UI thread,
 * whatever thread sent the message.
 */
package app.compat;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.appcompat.app.AppCompatDialog;

/**
 * Delivers the messages of AlertDialogController's buttons: -1, -2 and -3 call the button's click
 * listener with the dialog, 1 dismisses the dialog held in the message.
 */
public final class ButtonMessageHandler extends Handler {
    public final AppCompatDialog dialog;

    public ButtonMessageHandler(AppCompatDialog dialog) {
        super(Looper.getMainLooper());
        this.dialog = dialog;
    }

    @Override
    public final void handleMessage(Message msg) {
        // The negative what values match DialogInterface's button constants and pass on as the
        // listener's which argument; unknown values are ignored.
        switch (msg.what) {
            case -3:
            case -2:
            case -1:
                ((DialogInterface.OnClickListener) msg.obj).onClick(dialog, msg.what);
                break;
            case 1:
                ((DialogInterface) msg.obj).dismiss();
                break;
        }
    }
}
