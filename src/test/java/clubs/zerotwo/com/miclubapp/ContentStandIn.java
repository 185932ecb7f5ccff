package clubs.zerotwo.com.miclubapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;

/** The content area's tests: screens that the app swaps in later, lists and the texts they show. */
public abstract class ContentStandIn extends ClubStandInTest {

    /** Opens the module as the drawer does and waits for the screen of that type to be shown. */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T openScreen(ClubMainNavigationActivity main, int moduleId, Class<T> type) {
        openModule(main, moduleId);
        Fragment[] shown = new Fragment[1];
        waitFor(type.getSimpleName(), () -> {
            shown[0] = main.getFragmentManager().findFragmentById(R.id.container);

            return type.isInstance(shown[0]) && shown[0].getView() != null;
        });
        return (T) shown[0];
    }

    /** Opens the module's screen and waits until it shows the text (the server's data). */
    protected static <T extends Fragment> T openShowing(ClubMainNavigationActivity main, int moduleId, Class<T> type, String text) {
        T screen = openScreen(main, moduleId, type);
        try {
            waitFor("\"" + text + "\" on " + type.getSimpleName(), () -> shows(screen.getView(), text));
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; it shows " + texts(screen.getView()));
        }
        return screen;
    }

    /** Every text shown (visible or not) under the view. */
    protected static List<String> texts(View view) {
        List<String> all = new ArrayList<>();
        collect(view, all);
        return all;
    }

    private static void collect(View view, List<String> all) {
        if (view instanceof TextView && ((TextView) view).getText() != null) {
            all.add(((TextView) view).getText().toString());
        }
        // A list's rows, whether or not its screen has laid them out yet.
        if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) collect(list.getAdapter().getView(i, null, list), all);
            return;
        }
        if (view instanceof RecyclerView && ((RecyclerView) view).getChildCount() == 0
                && ((RecyclerView) view).getAdapter() != null && ((RecyclerView) view).getAdapter().getItemCount() > 0
                && ((RecyclerView) view).getLayoutManager() != null) {
            rows((RecyclerView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), all);
        }
    }

    protected static boolean shows(View view, String text) {
        return texts(view).stream().anyMatch(t -> t.contains(text));
    }

    protected static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    /** Lays the list out on a phone-sized screen and returns its rows. */
    protected static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        shadowOf(Looper.getMainLooper()).idle();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    /** The shown view with this word on it (a button, a label) under root: what a user looks for. */
    protected static TextView word(View root, String word) {
        if (root instanceof TextView && root.isShown() && word.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = word(((ViewGroup) root).getChildAt(i), word);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Waits until the activity's window shows this word; returns its view. */
    protected static TextView word(Activity activity, String word) {
        View window = activity.getWindow().getDecorView();
        try {
            waitFor("\"" + word + "\" shown", () -> word(window, word) != null);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; it shows " + texts(window));
        }
        return word(window, word);
    }

    /** Types into the field as a user does: it must be shown and take the keyboard. */
    protected static void type(View field, String text) {
        assertTrue(field + " takes typing", field.isShown() && field.onCheckIsTextEditor() && field.isEnabled());
        ((TextView) field).setText(text);
    }

    /** Waits for the app to hand a link to the device (a started ACTION_VIEW) and returns the link. */
    protected String linkOpened() {
        Intent[] opened = new Intent[1];
        // (A permission request that the main screen makes meanwhile is passed over.)
        waitFor("a link opened", () -> (opened[0] = shadowOf(app).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(opened[0].getAction()));
        return opened[0].getDataString();
    }

    /** Waits until a dialog shows this message (the server's answer). */
    protected static void assertDialogShows(String message) {
        List<String> seen = new ArrayList<>();
        try {
            waitFor("the message " + message, () -> {
                seen.clear();
                for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                    if (dialog instanceof AlertDialog && shadowOf((AlertDialog) dialog).getMessage() != null) {
                        seen.add(shadowOf((AlertDialog) dialog).getMessage().toString());
                    }
                }
                return seen.contains(message);
            });
        } catch (AssertionError e) {
            throw new AssertionError("expected the message <" + message + "> but the dialogs were " + seen);
        }
    }
}
