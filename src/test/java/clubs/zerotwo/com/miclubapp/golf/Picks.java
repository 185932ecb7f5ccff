package clubs.zerotwo.com.miclubapp.golf;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubListResultActivity;

/** Test steps of the golf and sports tests: choosing a row of the app's list picker. */
public final class Picks {

    private Picks() {
    }

    /**
     * Taps the row of the started list picker (ClubListResultActivity, as the test's follow()
     * returned it) and hands its result back to the screen that asked for it, as the system does.
     */
    public static void pickRow(Activity host, ClubListResultActivity list, int row) {
        ListView rows = list.findViewById(R.id.listView);
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
        shadowOf(host).receiveResult(list.getIntent(), shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    }
}
