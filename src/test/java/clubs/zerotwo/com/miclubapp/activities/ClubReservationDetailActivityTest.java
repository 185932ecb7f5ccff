package clubs.zerotwo.com.miclubapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import static clubs.zerotwo.com.miclubapp.fragments.main.reservations.ClubReservationsFragmentTest.openReservations;
import static clubs.zerotwo.com.miclubapp.fragments.main.reservations.ClubReservationsFragmentTest.pressOk;
import static clubs.zerotwo.com.miclubapp.fragments.main.reservations.ClubReservationsFragmentTest.tapRow;

import android.app.AlertDialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import stubserver.ClubServer;

/** M6: a reservation of my reservations, opened in its detail, edited (its hour) or deleted. */
public class ClubReservationDetailActivityTest extends ClubStandInTest {

    /** Member 1001's reservations, from the module's button; opens the first one (tennis, tomorrow 08:00). */
    private ClubReservationDetailActivity openMyFirstReservation() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        openReservations(main).getView().findViewById(R.id.showMyReservations).performClick();
        ClubReservationsMemberActivity mine = follow(ClubReservationsMemberActivity.class);
        RecyclerView list = mine.findViewById(R.id.listView);
        // a date header, then the reservation
        waitFor("my reservations", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        tapRow(list, 1, R.id.parent_layout);
        return follow(ClubReservationDetailActivity.class);
    }

    @Test
    public void anotherFreeHourChosenMovesTheReservation() {
        ClubReservationDetailActivity detail = openMyFirstReservation();
        View editHour = detail.findViewById(R.id.editReservationHour);
        waitFor("the change of hour offered", () -> editHour.getVisibility() == View.VISIBLE);
        editHour.performClick();
        waitFor("the free hours", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        AlertDialog hours = (AlertDialog) ShadowDialog.getLatestDialog();
        // 07:00, then 09:00 (08:00 is the reservation's own hour)
        assertEquals("09:00", hours.getListView().getAdapter().getItem(1).toString());
        shadowOf(hours).clickOnItem(1);
        waitFor("the reservation moved", () -> "09:00:00".equals(ClubServer.store().first("reservations", "IDReserva", "1").get("Hora").asText()));
        assertEquals("La hora de tu reserva cambió", pressOk("the server's message"));
        waitFor("the detail closed", detail::isFinishing);
    }

    @Test
    public void aConfirmedDeletionRemovesTheReservation() {
        ClubReservationDetailActivity detail = openMyFirstReservation();
        detail.findViewById(R.id.sendButton).performClick();
        pressOk("the confirmation");
        waitFor("the reservation deleted", () -> ClubServer.store().first("reservations", "IDReserva", "1") == null);
        assertEquals("Reserva eliminada", pressOk("the server's message"));
        waitFor("the detail closed", detail::isFinishing);
        assertNull(ClubServer.store().first("reservations", "IDReserva", "1"));
    }
}
