/*
 * Builds the guest's history once, in onCreate. Each log from the Access2ModuleContext singleton
 * becomes an inflated row added to a LinearLayout, and a "no data" label shows when the list is
 * null or empty.
 */
package clubs.zerotwo.com.miclubapp.employees.activities.access;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access.ClubLogGuest;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access2.Access2ModuleContext;

import java.util.List;

/**
 * The entries and exits registered at the gate for a guest, handed over in Access2ModuleContext.
 */
public class ClubStoryActivity extends ClubesActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_history_guest);
        parentClubLayout = findViewById(R.id.parentLayout);
        mProgressView = findViewById(R.id.mServiceProgressView);
        setupClubInfo(true, null);

        LinearLayout parentHistory = findViewById(R.id.parentHistory);
        TextView noData = findViewById(R.id.noDataFoundText);
        List<ClubLogGuest> logs = Access2ModuleContext.getInstance().getLogGuest();
        // A null or empty list shows the label; a non-empty list hides it.
        noData.setVisibility(logs == null || logs.isEmpty() ? View.VISIBLE : View.GONE);
        if (logs != null) {
            for (ClubLogGuest log : logs) {
                // Only "S", in any letter case, counts as an entry; any other value, including
                // null, is shown as an exit.
                boolean entry = "S".equalsIgnoreCase(log.entry);
                // Inflated with parentHistory for layout params but not attached; addView attaches
                // it after it is filled.
                ViewGroup row = (ViewGroup) getLayoutInflater().inflate(R.layout.item_history_guest_cell, parentHistory, false);
                setColor(row);
                ((TextView) row.findViewById(R.id.title1)).setText(getString(entry ? R.string.entry : R.string.exit));
                ((TextView) row.findViewById(R.id.title2)).setText(entry ? log.entryDate : log.exitDate);
                TextView other = row.findViewById(R.id.title3);
                other.setText(log.otherData);
                // The third line is hidden when otherData is null or empty.
                other.setVisibility(TextUtils.isEmpty(log.otherData) ? View.GONE : View.VISIBLE);
                parentHistory.addView(row);
            }
        }
    }
}
