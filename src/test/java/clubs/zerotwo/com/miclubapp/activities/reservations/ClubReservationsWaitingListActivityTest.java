/*
 * Checks that leaving the member's only waiting list from the reservations module removes it from
 * the stub server. Afterwards the screen shows an empty list with its no-data text. The test taps
 * the delete button, accepts the confirmation and reads the server's message back through pressOk.
 */
package clubs.zerotwo.com.miclubapp.activities.reservations;

import static org.junit.Assert.assertEquals;

import static clubs.zerotwo.com.miclubapp.fragments.main.reservations.ClubReservationsFragmentTest.openReservations;
import static clubs.zerotwo.com.miclubapp.fragments.main.reservations.ClubReservationsFragmentTest.pressOk;
import static clubs.zerotwo.com.miclubapp.fragments.main.reservations.ClubReservationsFragmentTest.tapRow;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import stubserver.ClubServer;

/** The member's waiting lists, from the reservations module; leaving one. */
public class ClubReservationsWaitingListActivityTest extends ClubStandInTest {

    @Test
    public void leavingAWaitingListRemovesIt() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        openReservations(main).getView().findViewById(R.id.showMyWaitingList).performClick();
        ClubReservationsWaitingListActivity waiting = follow(ClubReservationsWaitingListActivity.class);
        RecyclerView list = waiting.findViewById(R.id.listView);
        // The stub data holds exactly one waiting-list entry for this member.
        waitFor("my waiting list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);

        tapRow(list, 0, R.id.delete);
        pressOk("the confirmation");
        waitFor("the waiting list left", () -> ClubServer.store().all("resWaitingList").isEmpty());
        assertEquals("Saliste de la lista de espera", pressOk("the server's message"));
        View none = waiting.findViewById(R.id.noDataFoundText);
        // The list is refilled after the message, so the wait needs both an empty adapter and the
        // no-data text shown.
        waitFor("the empty list", () -> list.getAdapter().getItemCount() == 0 && none.getVisibility() == View.VISIBLE);
    }
}
