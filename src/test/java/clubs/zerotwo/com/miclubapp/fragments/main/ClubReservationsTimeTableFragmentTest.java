/*
 * Walks a reservation by time table against ClubServer. It picks the first of two children and the
 * only activity, chooses tomorrow's 08:00 in a week of four hour rows, adds a guest on the summary
 * and sends. Twice, bookedMeanwhile inserts a clashing booking just before the member goes on; the
 * server must refuse with the dated message, and deleting that booking lets the retry pass. The
 * final checks read the single stored reservation's child, date, hour and guest. pressOk and
 * tapRow are shared from the reservations test.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import static org.junit.Assert.assertEquals;

import static clubs.zerotwo.com.miclubapp.fragments.main.reservations.ClubReservationsFragmentTest.pressOk;
import static clubs.zerotwo.com.miclubapp.fragments.main.reservations.ClubReservationsFragmentTest.tapRow;

import android.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.Map;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.reservationsTimeTable.ReservationsTimeTableScheduleActivity;
import clubs.zerotwo.com.miclubapp.activities.reservationsTimeTable.ReservationsTimeTableSummaryActivity;
import stubserver.ClubServer;

/** Reservations by time table: who attends, the activity, its week of hours, an hour booked with a guest of the member's (no hour chosen, nothing goes on; one booked meanwhile is refused). */
public class ClubReservationsTimeTableFragmentTest extends ClubStandInTest {

    @Test
    public void aChildAndAnActivityLeadToItsWeekWhereAnHourChosenIsBooked() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        ClubReservationsTimeTableFragment fragment = (ClubReservationsTimeTableFragment) openModule(main, ClubMainNavigationActivity.indexReservationsTimeTable);
        ListView list = fragment.getView().findViewById(R.id.listView);
        waitFor("the children", () -> list.getAdapter().getCount() == 2);
        // The same list shows the children and then the activities, and position 0 is clicked each
        // time with no item view.
        list.performItemClick(null, 0, 0);
        waitFor("the activities", () -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);

        ReservationsTimeTableScheduleActivity week = follow(ReservationsTimeTableScheduleActivity.class);
        RecyclerView hours = week.findViewById(R.id.listView);
        // The week screen is ready when its list holds four rows.
        waitFor("the service's hours", () -> hours.getAdapter() != null && hours.getAdapter().getItemCount() == 4);
        week.findViewById(R.id.next).performClick();
        // Pressing next with no hour chosen only shows the must-select message. pressOk closes it
        // and returns its text.
        assertEquals(week.getString(R.string.must_select_one_day_table_reservation), pressOk("no hour chosen"));
        // tomorrow at 08:00, booked for her meanwhile from another phone: refused, named
        tapRow(hours, 0, R.id.day1Parent);
        // The expected text embeds tomorrow's date as LocalDate.toString gives it, the same form
        // the stored _Fecha uses.
        String refused = "El horario del " + LocalDate.now().plusDays(1) + " a las 08:00 ya no está disponible";
        // The clash is inserted after the hour is tapped but before next, so the check made on
        // next is what must catch it.
        String meanwhile = bookedMeanwhile();
        week.findViewById(R.id.next).performClick();
        assertEquals(refused, pressOk("the refusal"));
        // Deleting the clashing row frees the hour, and the same next press then goes through.
        ClubServer.store().delete("rttReservations", Map.of("IDReservaHorario", meanwhile));
        week.findViewById(R.id.next).performClick();

        ReservationsTimeTableSummaryActivity summary = follow(ReservationsTimeTableSummaryActivity.class);
        // under the summary's header, the hour being booked
        RecyclerView booking = summary.findViewById(R.id.listView);
        waitFor("the hour being booked", () -> booking.getChildCount() == 1);
        // The hour shows as 08:00, while it is stored as 08:00:00.
        assertEquals("08:00", ((TextView) booking.getChildAt(0).findViewById(R.id.title2)).getText().toString());
        // the member's guests, once listed, are offered; Pedro Ruiz goes along
        waitFor("the guests offered", () -> {
            // Each round either finds the guest dialog already showing or presses add-guest again,
            // so the press repeats until the guests are offered.
            if (ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()) return true;
            summary.findViewById(R.id.addGuestBtn).performClick();
            return false;
        });
        ListView guests = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(2, guests.getAdapter().getCount());
        // Two guests are offered, and position 1 is Pedro Ruiz, the guest checked in the stored
        // booking.
        guests.performItemClick(guests.getAdapter().getView(1, null, guests), 1, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // booked meanwhile again before she sends it: refused too
        meanwhile = bookedMeanwhile();
        summary.findViewById(R.id.sendButton).performClick();
        // The confirmation comes before the server's answer, so the refusal is the second dialog
        // pressed.
        pressOk("the confirmation");
        assertEquals(refused, pressOk("the refusal"));
        ClubServer.store().delete("rttReservations", Map.of("IDReservaHorario", meanwhile));
        summary.findViewById(R.id.sendButton).performClick();
        pressOk("the confirmation");
        // With the clashing row deleted, a count of one means the member's own booking was stored.
        waitFor("the booking", () -> ClubServer.store().all("rttReservations").size() == 1);
        assertEquals("Tu reserva quedó registrada", pressOk("the server's message"));

        ObjectNode booked = ClubServer.store().all("rttReservations").get(0);
        assertEquals("1", booked.get("_IDHijo").asText());
        assertEquals(LocalDate.now().plusDays(1).toString(), booked.get("_Fecha").asText());
        assertEquals("08:00:00", booked.get("_Hora").asText());
        // Invitados is an array holding exactly the one guest chosen.
        assertEquals(1, booked.get("Invitados").size());
        assertEquals("Pedro Ruiz", booked.get("Invitados").get(0).get("Nombre").asText());
    }

    /** Ana's swimming class tomorrow at 08:00 as another phone booked it; its id. */
    private static String bookedMeanwhile() {
        // The clashing row uses the same member, service 31, child 1, date and hour as the slot
        // the member picks.
        ObjectNode r = new ObjectMapper().createObjectNode().put("_IDSocio", "1001").put("_IDServicio", "31").put("_IDHijo", "1")
                .put("_Fecha", LocalDate.now().plusDays(1).toString()).put("_Hora", "08:00:00");
        // insert returns the stored node with its generated IDReservaHorario, and the caller
        // deletes the row by that id.
        return ClubServer.store().insert("rttReservations", r, "IDReservaHorario").get("IDReservaHorario").asText();
    }
}
