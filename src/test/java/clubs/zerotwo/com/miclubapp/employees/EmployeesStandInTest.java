package clubs.zerotwo.com.miclubapp.employees;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowDialog;

import java.util.function.Predicate;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;

/** The employee modules' test steps: answering the app's dialogs and reaching the rows of its lists. */
public abstract class EmployeesStandInTest extends ClubStandInTest {

    private Dialog answered;

    /** Waits for the next dialog the app shows (one not answered yet) that passes the check. */
    protected AlertDialog nextDialog(Predicate<AlertDialog> check) {
        waitFor("a dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog() != answered && ShadowDialog.getLatestDialog().isShowing()
                && check.test((AlertDialog) ShadowDialog.getLatestDialog()));
        answered = ShadowDialog.getLatestDialog();
        return (AlertDialog) answered;
    }

    /** Picks an option of the next choice dialog. */
    protected void choose(int option) {
        shadowOf(nextDialog(dialog -> dialog.getListView() != null)).clickOnItem(option);
    }

    /** Accepts the next dialog with its positive button. */
    protected void accept() {
        nextDialog(dialog -> dialog.getButton(AlertDialog.BUTTON_POSITIVE) != null
                && dialog.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility() == View.VISIBLE)
                .getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** The row of a RecyclerView once its adapter holds it, the list laid out tall enough to show it. */
    protected static View row(RecyclerView list, int position) {
        waitFor("row " + position, () -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        int height = Math.max(list.getHeight(), 4000);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getTop() + height);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The row of a ListView once its adapter holds it, as the list would show it. */
    protected static View item(ListView list, int position) {
        waitFor("item " + position, () -> list.getAdapter() != null && list.getAdapter().getCount() > position);
        return list.getAdapter().getView(position, null, list);
    }

    /** Taps the row of a ListView. */
    protected static void tapItem(ListView list, int position) {
        list.performItemClick(item(list, position), position, list.getItemIdAtPosition(position));
    }

    /** The first text field under view (a form's first field, a dialog's input), or null. */
    protected static EditText firstEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
