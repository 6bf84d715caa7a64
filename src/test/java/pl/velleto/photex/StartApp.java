/*
 * A main method that runs one Robolectric test class through JUnitCore, then prints a text dump of
 * the started app: action bar title, visible texts, bottom navigation items with the checked one
 * in brackets, the latest dialog and toast, and any permission request. The exit status is 1 when
 * the run fails and 0 otherwise.
 */
package pl.velleto.photex;

import android.app.Dialog;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a user would, under Robolectric (not a test): App and MainActivity are created and resumed, the
 * main looper runs for 10 s (wear detection against the Wear Engine stand-in, which has no watch), then what the
 * screen shows is printed. Run: mvn -B -q test-compile exec:exec@start
 */
public class StartApp {

    public static void main(String[] args) {
        // runClasses runs the test in this process and collects failures rather than throwing
        // them. The first failure's trace is printed, then System.exit ends the loop.
        for (Failure failure : JUnitCore.runClasses(Screen.class).getFailures()) {
            System.out.println("start failed: " + failure.getTrace());
            System.exit(1);
        }
        System.exit(0); // the app's and Robolectric's worker threads would keep the JVM alive
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Screen {

        @Test
        public void show() {
            // setup takes the activity through create, start and resume, so the view tree exists
            // before the looper is advanced.
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // idleFor moves the main looper's clock forward 10 seconds and runs everything posted
            // for that span, delayed messages included; a shorter span would print the screen
            // before that work runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            // getSupportActionBar returns null when the activity has no support action bar, and
            // the test would then fail here with NullPointerException.
            System.out.println("== Action bar: " + activity.getSupportActionBar().getTitle());
            View root = activity.getWindow().getDecorView();
            print(root);
            // getLatestDialog returns the last dialog created, which may already be dismissed, so
            // isShowing decides whether it is printed.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("== Dialog:");
                print(dialog.getWindow().getDecorView());
            }
            // Null means no toast has been shown in this run.
            if (ShadowToast.getTextOfLatestToast() != null) {
                System.out.println("== Toast: " + ShadowToast.getTextOfLatestToast());
            }
            // getLastRequestedPermission is null when the activity has requested no permissions;
            // only the most recent request is printed.
            String[] permissions = shadowOf(activity).getLastRequestedPermission() == null ? null
                    : shadowOf(activity).getLastRequestedPermission().requestedPermissions;
            if (permissions != null) System.out.println("== Permission requested: " + String.join(", ", permissions));
        }

        private static void print(View view) {
            // isShown is false when this view or any ancestor is not visible, so a hidden subtree
            // is skipped as a whole.
            if (!view.isShown()) return;
            // The navigation bar is printed as one line and its children are not walked, so its
            // labels are not printed twice. Example: items A, B, C with B checked print "== Bottom
            // navigation: A [B] C".
            if (view instanceof BottomNavigationView) {
                Menu menu = ((BottomNavigationView) view).getMenu();
                StringBuilder items = new StringBuilder("== Bottom navigation:");
                for (int i = 0; i < menu.size(); i++) {
                    items.append(menu.getItem(i).isChecked() ? " [" : " ").append(menu.getItem(i).getTitle())
                            .append(menu.getItem(i).isChecked() ? "]" : "");
                }
                System.out.println(items);
                return;
            }
            // Buttons and EditTexts are TextViews as well, so their labels and typed text are
            // printed too; empty texts are skipped.
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("  " + ((TextView) view).getText());
            }
            // Depth-first, with children in index order, so output follows each group's child
            // order.
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i));
            }
        }
    }
}
