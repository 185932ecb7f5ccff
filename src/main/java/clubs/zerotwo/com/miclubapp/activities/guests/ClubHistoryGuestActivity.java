/*
 * Lists the history entries passed in the intent, one row per ClubHistoryGuest with its movement,
 * date and, when present, comments. A missing or empty list shows the no-data text instead.
 */
package clubs.zerotwo.com.miclubapp.activities.guests;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.wrappers.guests.ClubHistoryGuest;

import java.util.ArrayList;

/**
 * The entries and exits of a previous guest or contractor (PARAM_HISTORY_GUESTS), one row each.
 */
public class ClubHistoryGuestActivity extends ClubesActivity {

    /**
     * Intent key under which the caller must put the ArrayList of ClubHistoryGuest.
     */
    public static final String PARAM_HISTORY_GUESTS = "PARAM_HISTORY_GUESTS";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_history_guest);
        parentClubLayout = findViewById(R.id.parentLayout);
        mProgressView = findViewById(R.id.mServiceProgressView);
        setupClubInfo(true, null);

        LinearLayout parentHistory = findViewById(R.id.parentHistory);
        TextView noData = findViewById(R.id.noDataFoundText);
        // null when the extra is absent; the null check below covers that case.
        ArrayList<ClubHistoryGuest> history = getIntent().getParcelableArrayListExtra(PARAM_HISTORY_GUESTS);
        // Both null and empty show the no-data text.
        noData.setVisibility(history == null || history.isEmpty() ? View.VISIBLE : View.GONE);
        if (history != null) {
            for (ClubHistoryGuest item : history) {
                // Inflated without attaching, so the parent's layout params apply; the row is
                // added at the end of the loop.
                ViewGroup row = (ViewGroup) getLayoutInflater().inflate(R.layout.item_history_guest_cell, parentHistory, false);
                setColor(row);
                ((TextView) row.findViewById(R.id.title1)).setText(item.movement);
                ((TextView) row.findViewById(R.id.title2)).setText(item.date);
                TextView comments = row.findViewById(R.id.title3);
                comments.setText(item.comments);
                // The comments line is hidden when comments are null or empty, so the row has no
                // blank third line.
                comments.setVisibility(item.comments == null || item.comments.isEmpty() ? View.GONE : View.VISIBLE);
                parentHistory.addView(row);
            }
        }
    }
}
