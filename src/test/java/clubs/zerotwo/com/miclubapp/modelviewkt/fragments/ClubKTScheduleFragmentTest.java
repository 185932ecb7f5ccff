package clubs.zerotwo.com.miclubapp.modelviewkt.fragments;

import static org.junit.Assert.assertEquals;

import static clubs.zerotwo.com.miclubapp.fragments.main.reservations.ClubReservationsFragmentTest.pressOk;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import stubserver.ClubServer;

/** M21: the employee's schedule (29): today's elements with their hours and reservations; one deleted. */
public class ClubKTScheduleFragmentTest extends ClubStandInTest {

    @Test
    public void todaysScheduleListsTheElementsAndTheEmployeeDeletesAReservation() {
        ClubMainNavigationActivity main = logIn("lgomez", "Porteria2025*");
        openModule(main, 29);
        waitFor("the schedule screen", () -> main.getFragmentManager().findFragmentById(R.id.container) instanceof ClubKTScheduleFragment);
        ClubKTScheduleFragment fragment = (ClubKTScheduleFragment) main.getFragmentManager().findFragmentById(R.id.container);
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerSchedule);
        waitFor("today's elements", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 4);

        // today's one reservation (Tomás Rojas, Cancha 2 at 17:00) is the one row that offers deleting
        View delete = deleteButtonOfTheReservedHour(list);
        delete.performClick();
        pressOk("the confirmation");
        waitFor("the reservation deleted", () -> ClubServer.store().first("reservations", "IDReserva", "2") == null);
        assertEquals("Reserva eliminada", pressOk("the server's message"));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static View deleteButtonOfTheReservedHour(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        View found = null;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            View button = holder.itemView.findViewById(R.id.button3);
            if (button != null && button.getVisibility() == View.VISIBLE) {
                assertEquals("one reserved hour", null, found);
                found = button;
            }
        }
        return found;
    }
}
