/*
 * Binds one chosen ReservationsTimeTableAvailability into a summary row on a background tinted
 * with the club colour. title1 shows model.date reformatted with Utils.FORMAT_DATE, and title2
 * shows the hour text the availability already carries. The row has no click handling.
 */
package clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.reservationsTimeTable.ReservationsTimeTableAvailability;

/**
 * An hour chosen on the time table, in the summary before booking: its date and hour.
 */
public class ReservationsTimeTableSummaryHolder extends ClubBaseHolder {

    ViewGroup parentLayout;
    TextView title1;
    TextView title2;

    public ReservationsTimeTableSummaryHolder(View view) {
        super(view);
        parentLayout = view.findViewById(R.id.parentLayout);
        title1 = view.findViewById(R.id.title1);
        title2 = view.findViewById(R.id.title2);
    }

    public void setData(String colorClub, ReservationsTimeTableAvailability model) {
        Utils.setColor(parentLayout, colorClub);
        title1.setText(Utils.getvisualFormatDate(model.date, Utils.FORMAT_DATE));
        // visualHour is shown as given; only the date goes through formatting.
        title2.setText(model.visualHour);
    }
}
