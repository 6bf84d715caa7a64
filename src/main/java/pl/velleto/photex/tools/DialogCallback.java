/*
 * Outcome callback that the dialog listeners call on confirmation or dismissal.
 */
package pl.velleto.photex.tools;

public interface DialogCallback
{
	void onConfirmed();

	void onDismissed();
}
