/*
 * End-to-end test of the hotel-houses booking flow against the stub server. It logs a member in,
 * opens module 197 and picks the first villa and the first month from dialogs. It then walks three
 * activities (week selection, week services, summary), in each one taking the first week row and
 * pressing continue. Each step starts only after a waitFor condition shows that the screen's data
 * has arrived, because the lists fill from server replies. The result is checked in the server
 * store, where exactly one houseReservations record for villa id "1" must exist, and in the
 * message of the final dialog.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import static clubs.zerotwo.com.miclubapp.fragments.main.reservations.ClubReservationsFragmentTest.pressOk;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.activities.HotelHousesSelectWeekActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.activities.HotelHousesSummaryReservationsActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.activities.HotelHousesWeekServicesActivity;
import stubserver.ClubServer;

/** Hotel houses: the member picks a villa, a month and a week, and the booking is stored. */
public class HotelHousesFragmentTest extends ClubStandInTest {

    @Test
    public void aVillaWeekIsBooked() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        openModule(main, 197);
        waitFor("the module", () -> container(main) instanceof HotelHousesFragment);
        HotelHousesFragment screen = (HotelHousesFragment) container(main);
        Button villa = screen.getView().findViewById(R.id.villaBtn);
        // A one-element array lets the lambdas remember the villa dialog, so the later wait for
        // the months can tell a new dialog from this one.
        Dialog[] shown = new Dialog[1];
        // the button offers the villas once the server has listed them (until then a tap does nothing)
        waitFor("the villas", () -> {
            // The tap is repeated only while no AlertDialog is showing, so it keeps retrying until
            // the villas are loaded without stacking a second dialog on one already open.
            if (!(ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing())) villa.performClick();
            // The dialog's list view is required so that clickOnItem(0) below has rows to click.
            return ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                    && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null;
        });
        shown[0] = ShadowDialog.getLatestDialog();
        // Item 0 is the first villa, and the next wait expects the button text to change to its
        // name.
        shadowOf((AlertDialog) shown[0]).clickOnItem(0);
        waitFor("the villa chosen", () -> "Villa El Lago".equals(villa.getText().toString()));

        screen.getView().findViewById(R.id.reservationsBtn).performClick();
        // The comparison with shown[0] is needed because right after the tap the villa dialog is
        // still the latest one, and the wait would otherwise pass at once on the old dialog.
        waitFor("the months", () -> ShadowDialog.getLatestDialog() != shown[0] && ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog months = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(months).clickOnItem(0);
        // Choosing the month only selects it; the positive button commits the choice and leads on
        // to the weeks activity.
        months.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        HotelHousesSelectWeekActivity weeks = follow(HotelHousesSelectWeekActivity.class);
        RecyclerView weekList = weeks.findViewById(R.id.recyclerWeeks);
        // firstWeek returns null until a row carrying R.id.dates is laid out, so this polls until
        // the weeks have loaded.
        waitFor("the weeks", () -> firstWeek(weekList) != null);
        firstWeek(weekList).findViewById(R.id.parentLayout).performClick();
        weeks.findViewById(R.id.continueBtn).performClick();

        HotelHousesWeekServicesActivity services = follow(HotelHousesWeekServicesActivity.class);
        RecyclerView serviceList = services.findViewById(R.id.recyclerWeeksServices);
        // The services list also marks its week rows with R.id.dates, so the same helper finds the
        // chosen week there.
        waitFor("the chosen week", () -> firstWeek(serviceList) != null);
        firstWeek(serviceList).findViewById(R.id.parentLayout).performClick();
        services.findViewById(R.id.continueBtn).performClick();

        HotelHousesSummaryReservationsActivity summary = follow(HotelHousesSummaryReservationsActivity.class);
        summary.findViewById(R.id.continueBtn).performClick();
        // The booking is written asynchronously, so the store is polled for a record with IDVilla
        // "1" before the records are counted.
        waitFor("the stored booking", () -> !ClubServer.store().find("houseReservations", Map.of("IDVilla", "1")).isEmpty());
        List<ObjectNode> booked = ClubServer.store().find("houseReservations", Map.of("IDVilla", "1"));
        // Exactly one match also fails the test if the same reservation was stored twice.
        assertEquals(1, booked.size());
        assertEquals("Su solicitud de reserva fue registrada. El club le confirmará la asignación.", pressOk("the server's message"));
    }

    /** The first week row of a weeks list (rows under the month headers). */
    private static View firstWeek(RecyclerView list) {
        // Only rows currently laid out are visited, so a row scrolled out of view is not found;
        // month header rows lack R.id.dates and are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.dates) != null) return list.getChildAt(i);
        }
        return null;
    }

    /**
     * Returns the fragment now in the main activity's R.id.container slot; the test polls it until
     * it is a HotelHousesFragment before casting.
     */
    private static Fragment container(ClubMainNavigationActivity main) {
        return main.getFragmentManager().findFragmentById(R.id.container);
    }
}
