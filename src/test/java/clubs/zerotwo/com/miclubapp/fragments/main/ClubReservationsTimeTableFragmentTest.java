package clubs.zerotwo.com.miclubapp.fragments.main;

import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.reservationsTimeTable.ReservationsTimeTableScheduleActivity;

/** M7: reservations by time table: who attends, the activity, then its week of hours. */
public class ClubReservationsTimeTableFragmentTest extends ClubStandInTest {

    @Test
    public void aChildAndAnActivityLeadToItsWeekOfHours() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        ClubReservationsTimeTableFragment fragment = (ClubReservationsTimeTableFragment) openModule(main, ClubMainNavigationActivity.indexReservationsTimeTable);
        ListView list = fragment.getView().findViewById(R.id.listView);
        waitFor("the children", () -> list.getAdapter().getCount() == 2);
        list.performItemClick(null, 0, 0);
        waitFor("the activities", () -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);

        ReservationsTimeTableScheduleActivity week = follow(ReservationsTimeTableScheduleActivity.class);
        RecyclerView hours = week.findViewById(R.id.listView);
        waitFor("the service's hours", () -> hours.getAdapter() != null && hours.getAdapter().getItemCount() == 4);
    }
}
