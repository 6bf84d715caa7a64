/*
 * Each show method builds an AlertDialog whose buttons have no listener, stores it, shows it and
 * only then attaches DialogButtonListener instances. The listeners go on after show because
 * AlertDialog creates its button views only when shown, and replacing the button's click listener
 * stops the dialog from closing itself on a click.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import pl.velleto.photex.R;
import pl.velleto.photex.tools.DialogButtonListener;
import pl.velleto.photex.tools.DialogCallback;
import pl.velleto.photex.tools.DialogCancelListener;
import pl.velleto.photex.tools.DialogDismissListener;

/**
 * Message and confirm dialogs of the app; the one shown last is kept in dialog, which the
 * DialogButtonListener buttons dismiss before they report to the callback.
 */
public final class DialogUtil
{
	public static Dialog dialog;

	/** message with an OK button (button 0); cancel and dismiss report onDismissed */
	public static void showMessage(Context context, String message, DialogCallback callback)
	{
		AlertDialog alert = new AlertDialog.Builder(context)
				.setMessage(message)
				.setPositiveButton(R.string.cmd_ok, null)
				.setOnCancelListener(new DialogCancelListener(callback))
				.setOnDismissListener(new DialogDismissListener(callback))
				.create();
		// Overwritten by every call, so only the latest dialog stays reachable here.
		dialog = alert;
		alert.show();
		alert.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new DialogButtonListener(callback, 0));
	}

	/** message with a yes (button 1) and a no (button 2) button */
	public static void showConfirm(Context context, String message, String yes, String no, DialogCallback callback)
	{
		// Unlike showMessage no dismiss listener is set, so besides the two buttons only a cancel
		// reaches the callback.
		AlertDialog alert = new AlertDialog.Builder(context)
				.setMessage(message)
				.setPositiveButton(yes, null)
				.setNegativeButton(no, null)
				.setOnCancelListener(new DialogCancelListener(callback))
				.create();
		dialog = alert;
		alert.show();
		alert.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new DialogButtonListener(callback, 1));
		alert.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new DialogButtonListener(callback, 2));
	}

	public static void showSnackbar(View view, String message)
	{
		Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
	}
}
