package clubs.zerotwo.com.miclubapp.golf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubListResultActivity;

/** The golf and sports tests' steps: picking from the app's list screens and reaching the rows of its lists. */
public abstract class GolfStandInTest extends ClubStandInTest {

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
