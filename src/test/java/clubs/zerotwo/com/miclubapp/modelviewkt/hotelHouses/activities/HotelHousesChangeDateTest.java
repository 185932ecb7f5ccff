/*
 * Inserts a villa reservation for the test member that starts on the coming Saturday, then drives
 * the villas module: choose the villa, tap the change-date button, pick the first month and the
 * first week row, and confirm. It checks each screen's heading, that the confirmation repeats the
 * week picked, and the server's reply. It then checks that the stored reservation's start and end
 * read as that week and no longer start on the Saturday.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import static clubs.zerotwo.com.miclubapp.fragments.main.reservations.ClubReservationsFragmentTest.pressOk;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.HotelHousesFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.activities.myRequest.changeDate.HotelHousesChangeDateSummaryActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.activities.myRequest.express.HotelHousesExpressWeekActivity;
import stubserver.ClubServer;

/** Villas, "Cambiar fecha": the member's reservation of the villa moves to the week chosen (a month, then its weeks). */
public class HotelHousesChangeDateTest extends ClubStandInTest {

    @Test
    public void theMembersVillaReservationMovesToTheWeekChosen() {
        // nextOrSame keeps today if it is a Saturday; on a Wednesday it gives the date three days
        // later. The end is seven days on, so the stay is one week.
        LocalDate saturday = LocalDate.now().with(TemporalAdjusters.nextOrSame(DayOfWeek.SATURDAY));
        // The test reads this same node at the end and expects it to carry the new dates.
        ObjectNode mine = ClubServer.store().insert("houseReservations", new ObjectMapper().createObjectNode()
                .put("Nombre", "Villa El Lago - Estadía").put("FechaInicio", saturday.toString()).put("FechaFin", saturday.plusDays(7).toString())
                .put("IDVilla", "1").put("Estado", "Solicitada").put("_IDSocio", "1001"), "IDReserva");
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        openModule(main, 197);
        waitFor("the module", () -> main.getFragmentManager().findFragmentById(R.id.container) instanceof HotelHousesFragment);
        View screen = main.getFragmentManager().findFragmentById(R.id.container).getView();
        Button villa = screen.findViewById(R.id.villaBtn);
        // the button offers the villas once the server has listed them (until then a tap does nothing)
        waitFor("the villas", () -> {
            // The click is skipped once an alert dialog is showing, so repeated checks of this
            // condition open at most one villa list.
            if (!(ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing())) villa.performClick();
            return ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing();
        });
        choose(0);
        // After the choice, the villa button's text becomes the chosen villa's name.
        waitFor("the villa chosen", () -> "Villa El Lago".equals(villa.getText().toString()));

        Button changeDate = screen.findViewById(R.id.changeDateBtn);
        waitFor("the button's label from the module's configuration", () -> "Cambiar fecha".equals(changeDate.getText().toString()));
        changeDate.performClick();
        AlertDialog months = nextDialog(dialog -> dialog.getListView() != null);
        assertEquals("Seleccione el mes", shadowOf(months).getTitle().toString());
        // Item 0 is the first month offered.
        shadowOf(months).clickOnItem(0);

        HotelHousesExpressWeekActivity weeks = follow(HotelHousesExpressWeekActivity.class);
        assertEquals("Selecciona la nueva semana de tu reserva", ((TextView) weeks.findViewById(R.id.headerWeeksText)).getText().toString());
        RecyclerView weekList = weeks.findViewById(R.id.recyclerWeeks);
        waitFor("the weeks", () -> firstWeek(weekList) != null);
        // The week row's dates text is kept to compare with the confirmation screen and with the
        // stored dates.
        String week = ((TextView) firstWeek(weekList).findViewById(R.id.dates)).getText().toString();
        firstWeek(weekList).findViewById(R.id.parentLayout).performClick();
        weeks.findViewById(R.id.continueBtn).performClick();

        HotelHousesChangeDateSummaryActivity confirm = follow(HotelHousesChangeDateSummaryActivity.class);
        assertEquals("Confirme la nueva semana", ((TextView) confirm.findViewById(R.id.headerText)).getText().toString());
        assertEquals(week, ((TextView) confirm.findViewById(R.id.weekText)).getText().toString());
        confirm.findViewById(R.id.continueBtn).performClick();
        assertEquals("Cambiamos la semana de su reserva.", pressOk("the server's answer"));
        // The stored start and end, joined by " - ", must equal the week row's text, so that row
        // shows its dates as start - end.
        assertEquals(week, mine.get("FechaInicio").asText() + " - " + mine.get("FechaFin").asText());
        assertNotEquals(saturday.toString(), mine.get("FechaInicio").asText());
    }

    /** The first week row of a weeks list (rows under the month headers). */
    private static View firstWeek(RecyclerView list) {
        // Only attached children are scanned, so the row must be laid out. Rows without a dates
        // view are passed over, and null means no week row yet, which keeps the wait above going.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.dates) != null) return list.getChildAt(i);
        }
        return null;
    }
}
