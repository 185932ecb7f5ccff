package clubs.zerotwo.com.miclubapp.modelviewkt.fragments;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;

/** M21: the employee's schedule (29): today's elements with their hours and reservations. */
public class ClubKTScheduleFragmentTest extends ClubStandInTest {

    @Test
    public void todaysScheduleListsTheElements() {
        ClubMainNavigationActivity main = logIn("lgomez", "Porteria2025*");
        openModule(main, 29);
        waitFor("the schedule screen", () -> main.getFragmentManager().findFragmentById(R.id.container) instanceof ClubKTScheduleFragment);
        ClubKTScheduleFragment fragment = (ClubKTScheduleFragment) main.getFragmentManager().findFragmentById(R.id.container);
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerSchedule);
        waitFor("today's elements", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 4);
    }
}
