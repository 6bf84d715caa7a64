/*
 * One click listener serves several widgets, choosing its behavior and the class its target is
 * cast to from the type fixed at construction. Type 0 sends the message stored for the clicked
 * alert dialog button and then always sends message 1 with the dialog through the dialog's
 * handler. Type 1 collapses a toolbar action view, type 2 performs a preference click and type 3
 * flips a calendar selector. Any other type runs a navigation bar item's menu action.
 */
package app.compat;

import android.os.Message;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.Preference;

import androidx.appcompat.view.menu.MenuItemImpl;

import com.google.android.material.navigation.NavigationBarItemView;
import navigation.NavigationMenuView;

public final class ClickDispatcher implements View.OnClickListener
{
    public final Object target;
    public final int type;

    public ClickDispatcher(final Object target, final int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        switch (type) {
            default: {
                // In this branch the clicked view itself must be a NavigationBarItemView, because
                // the item data is read from it.
                final MenuItemImpl itemData = ((NavigationBarItemView)view).getItemData();
                final NavigationMenuView menuView = (NavigationMenuView)this.target;
                // When performItemAction reports false the item is checked directly, so the tap
                // still marks it as selected.
                if (!menuView.menu.performItemAction(itemData, menuView.presenter, 0)) {
                    itemData.setChecked(true);
                }
                break;
            }
            case 3: {
                final DatePickerCalendar calendar = (DatePickerCalendar)this.target;
                final int selector = calendar.selector;
                // Toggles between modes 1 and 2. Any other selector is left unchanged.
                if (selector == 2) {
                    calendar.setSelector(1);
                }
                else if (selector == 1) {
                    calendar.setSelector(2);
                }
                break;
            }
            case 2: {
                ((Preference)this.target).performClick();
                break;
            }
            case 1: {
                ((Toolbar)this.target).collapseActionView();
                break;
            }
            case 0: {
                final AlertDialogController alertController = (AlertDialogController)this.target;
                final Message m = null;
                Message obtain;
                // Message.obtain copies the stored message, so the stored template survives
                // sending. A button with no message, or a view matching no button, sends nothing
                // here.
                if (view == alertController.positiveButton && (obtain = alertController.positiveMessage) != null) {
                    obtain = Message.obtain(obtain);
                }
                else {
                    Message obtain2;
                    if (view == alertController.negativeButton && (obtain2 = alertController.negativeMessage) != null) {
                        obtain = Message.obtain(obtain2);
                    }
                    else if (view == alertController.neutralButton && (obtain2 = alertController.neutralMessage) != null) {
                        obtain = Message.obtain(obtain2);
                    }
                    else {
                        obtain = m;
                    }
                }
                if (obtain != null) {
                    obtain.sendToTarget();
                }
                // This send happens on every click, even when no button message was sent above.
                alertController.handlerHelper.obtainMessage(1, alertController.dialogInterface).sendToTarget();
                break;
            }
        }
    }
}
