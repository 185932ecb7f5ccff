package clubs.zerotwo.com.miclubapp.golf;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import java.util.function.Predicate;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowDialog;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubListResultActivity;

/** The golf and sports tests' steps: choosing rows of the app's lists and answering its dialogs. */
public abstract class GolfStandInTest extends ClubStandInTest {

    private Dialog answered;

    /** Waits for the next dialog the app shows (one not answered yet) that passes the check. */
    protected AlertDialog nextDialog(Predicate<AlertDialog> check) {
        waitFor("a dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog() != answered
                && ShadowDialog.getLatestDialog().isShowing() && check.test((AlertDialog) ShadowDialog.getLatestDialog()));
        answered = ShadowDialog.getLatestDialog();
        return (AlertDialog) answered;
    }

    /** Picks an option of the next choice dialog (the app's SingleChoiceDialogFragment). */
    protected void choose(int option) {
        shadowOf(nextDialog(dialog -> dialog.getListView() != null)).clickOnItem(option);
    }

    /** Accepts the next dialog with its positive button. */
    protected void accept() {
        nextDialog(dialog -> dialog.getButton(AlertDialog.BUTTON_POSITIVE) != null
                && dialog.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility() == View.VISIBLE).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /**
     * Waits for the app's list picker (ClubListResultActivity), taps its row and hands the result
     * back to the screen that asked for it, as the system does.
     */
    protected void pickRow(Activity host, int row) {
        ClubListResultActivity list = follow(ClubListResultActivity.class);
        ListView rows = list.findViewById(R.id.listView);
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
        handBack(host, list);
    }

    /** Hands the result that a screen set back to the screen that started it once it finishes, as the system does. */
    protected static void handBack(Activity host, Activity finished) {
        waitFor("the end of " + finished.getClass().getSimpleName(), finished::isFinishing);
        shadowOf(host).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /**
     * The row of a RecyclerView once its adapter holds it. The list is laid out first (large enough
     * for its rows, down or across): under Robolectric a list filled after its window's last layout
     * pass is not always laid out again by itself.
     */
    protected static View row(RecyclerView list, int position) {
        waitFor("row " + position, () -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        int width = Math.max(list.getWidth(), 1000), height = Math.max(list.getHeight(), 4000);
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getLeft() + width, list.getTop() + height);
        return list.getLayoutManager().findViewByPosition(position);
    }
}
