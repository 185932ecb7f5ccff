package clubs.zerotwo.com.miclubapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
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

    /** The message of the latest dialog shown, once one with a message is up. */
    protected static String dialogMessage() {
        waitFor("a dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        return shadowOf((AlertDialog) dialog).getMessage().toString();
    }
}
