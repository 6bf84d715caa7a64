/*
 * Holds the state used to build an alert dialog: title, message, icon, list and custom view
 * settings, and the text, icon and click Message for the positive, negative and neutral buttons.
 * The constructor reads layout resource ids and flags from the AlertDialog theme style once and
 * asks the dialog's delegate for a window with no title. setButton turns an optional click
 * listener into a Message from ButtonMessageHandler and stores it with that button's text. The
 * static helpers work on views only: they search a view tree for a text editor, center a button,
 * toggle scroll indicators and resolve a custom view or view stub.
 */
package app.compat;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.widget.NestedScrollView;

import pl.velleto.photex.R;
import android.widget.ListView;

public final class AlertDialogController {
    public NestedScrollView scrollView;
    public CharSequence title;
    public CharSequence message;
    public ListView listView;
    public Drawable icon;
    public ImageView iconView;
    public TextView titleView;
    public TextView messageView;
    public View customView;

    public final int customViewResId;
    public Button positiveButton;
    public CharSequence positiveText;
    public Message positiveMessage;
    public Drawable positiveIcon;
    public Button negativeButton;
    public CharSequence negativeText;
    public Message negativeMessage;
    public Drawable negativeIcon;
    public Button neutralButton;
    public CharSequence neutralText;
    public Message neutralMessage;
    public Drawable neutralIcon;
    public int iconId = 0;
    public final Context context;
    /**
     * The dialog gets the no-title window request and is handed to ButtonMessageHandler, so button
     * messages act on it.
     */
    public final AppCompatDialog dialogInterface;
    public final Window window;
    public boolean showTitle = false;

    public final int layoutResId;
    public final int listLayoutResId;
    public final int buttonPanelResId;
    public int customViewStubResId;

    public int checkedItem = -1;
    public final int messageResId;
    public ListAdapter listAdapter;
    public final boolean hasScrollFlag;
    public View contentView;

    public final int minWidth;

    /**
     * Created from the dialog; setButton asks it for the Message that carries a listener.
     */
    public final ButtonMessageHandler handlerHelper;

    public AlertDialogController(Context context, AppCompatDialog dialogInterface, Window window) {
        this.context = context;
        this.dialogInterface = dialogInterface;
        this.window = window;
        this.handlerHelper = new ButtonMessageHandler(dialogInterface);
        // Attributes are read by index, so every index below must follow the order of
        // R.styleable.AlertDialog.
        TypedArray a = context.obtainStyledAttributes(null, R.styleable.AlertDialog, R.attr.alertDialogStyle, 0);
        // The result stored here comes from index 0 of the AlertDialog styleable.
        this.layoutResId = a.getResourceId(0, 0);
        a.getResourceId(2, 0);
        this.listLayoutResId = a.getResourceId(4, 0);
        this.buttonPanelResId = a.getResourceId(5, 0);
        this.customViewResId = a.getResourceId(7, 0);
        this.messageResId = a.getResourceId(3, 0);
        // Scrolling is assumed on when the style does not set this attribute.
        this.hasScrollFlag = a.getBoolean(6, true);
        // A pixel size, 0 when the style gives none.
        this.minWidth = a.getDimensionPixelSize(1, 0);
        // The TypedArray goes back to the system here and must not be read afterwards.
        a.recycle();
        // Requested in the constructor, before any content is added, because window features must
        // be requested before content is set.
        dialogInterface.getDelegate().requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Returns whether the view or any of its descendants is a text editor.
     */
    public static boolean hasTextEditor(View root) {
        // The root is checked before its children, so an editor root returns at once.
        if (root.onCheckIsTextEditor()) {
            return true;
        }
        if (!(root instanceof ViewGroup)) {
            return false;
        }
        ViewGroup vg = (ViewGroup) root;
        int childCount = vg.getChildCount();
        // Children are visited from last to first and the search stops at the first editor found;
        // an empty group returns false.
        while (childCount > 0) {
            childCount -= 1;
            if (hasTextEditor(vg.getChildAt(childCount))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Centers a button horizontally.
     */
    public static void centerButton(Button button) {
        // The cast requires the button to sit in a LinearLayout; any other parent's layout params
        // throw ClassCastException.
        final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button.getLayoutParams();
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.weight = 0.5f;
        button.setLayoutParams(params);
    }

    /**
     * Each indicator is shown only while v can scroll further that way: -1 checks upward, 1
     * downward; INVISIBLE keeps its layout space, and a null indicator is skipped.
     */
    public static void updateScrollIndicators(final View v, final View upIndicator,
                                              final View downIndicator) {
        if (upIndicator != null) {
            final int visibility = v.canScrollVertically(-1) ? View.VISIBLE : View.INVISIBLE;
            upIndicator.setVisibility(visibility);
        }

        if (downIndicator != null) {
            final int visibility = v.canScrollVertically(1) ? View.VISIBLE : View.INVISIBLE;
            downIndicator.setVisibility(visibility);
        }
    }

    /**
     * Field initializers run before the constructor body, so this dispatcher receives the
     * controller before context, dialog and the style values are assigned.
     */
    public final ClickDispatcher buttonHandler = new ClickDispatcher(this, 0);

    /**
     * Resolves custom view, which may be specified as a view stub or a real view.
     *
     * @param customView     view to resolve, may be {@code null}
     * @param customViewStub custom view stub to resolve, may be {@code null}
     * @return custom view, never {@code null} unless both arguments are {@code null}
     */
    public static ViewGroup resolveCustomView(View customView, View customViewStub) {
        // With no custom view, the stub is inflated if it is a ViewStub and otherwise returned as
        // is; both null gives null.
        if (customView == null) {
            return (ViewGroup) ((customViewStub instanceof ViewStub) ?
                    ((ViewStub) customViewStub).inflate() : customViewStub);
        } else {
            // When a real custom view is given, the stub is taken out of its parent so it is not
            // left in the hierarchy alongside that view.
            if (customViewStub != null) {
                final ViewParent parent = customViewStub.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(customViewStub);
                }
            }
        }

        // A custom view that is itself a ViewStub is inflated here; a result that is not a
        // ViewGroup makes this cast throw.
        return (ViewGroup) ((customView instanceof ViewStub) ?
                ((ViewStub) customView).inflate() : customView);
    }

    /**
     * Sets the text and an optional click listener for the button
     * -1 (positive), -2 (negative) or -3 (neutral).
     *
     * @param whichButton -1, -2 or -3
     * @param newText     The text to display on the button.
     * @param listener    An optional listener to call when the button is clicked.
     */
    public final void setButton(int whichButton, CharSequence newText, DialogInterface.OnClickListener listener) {
        // With no listener the stored message stays null.
        Message msg = null;
        if (listener != null) {
            msg = handlerHelper.obtainMessage(whichButton, listener);
        }

        // Each case also clears that button's icon, so setting new text drops any icon set
        // earlier.
        switch (whichButton) {
            case -3:
                neutralText = newText;
                neutralMessage = msg;
                neutralIcon = null;
                break;
            case -2:
                negativeText = newText;
                negativeMessage = msg;
                negativeIcon = null;
                break;
            case -1:
                positiveText = newText;
                positiveMessage = msg;
                positiveIcon = null;
                break;
            default:
                // Only -1, -2 and -3 are accepted; any other value throws.
                throw new IllegalArgumentException("Button does not exist");
        }
    }
}
