package clubs.zerotwo.com.miclubapp.fragments.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import static clubs.zerotwo.com.miclubapp.fragments.main.reservations.ClubReservationsFragmentTest.pressOk;

import android.app.AlertDialog;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import clubs.zerotwo.com.miclubapp.activities.ticketsreservations.ClubServiceTicketsConfirmActivity;
import stubserver.ClubServer;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ticketsreservations.ClubServiceTicketsStateAccountActivity;

/** M34: services tickets (159): the member's bought ticket books from the module's button. */
public class ClubTicketsServicesFragmentTest extends ClubStandInTest {

    @Test
    public void myTicketsListTheBooksBought() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        openModule(main, 159);
        waitFor("the tickets screen", () -> main.getFragmentManager().findFragmentById(R.id.container) instanceof ClubTicketsServicesFragment);
        ClubTicketsServicesFragment fragment = (ClubTicketsServicesFragment) main.getFragmentManager().findFragmentById(R.id.container);
        waitFor("the configuration", () -> fragment.config != null);
        fragment.getView().findViewById(R.id.myBuyTickets).performClick();

        ClubServiceTicketsStateAccountActivity mine = follow(ClubServiceTicketsStateAccountActivity.class);
        RecyclerView list = mine.findViewById(R.id.listView);
        waitFor("my ticket books", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 1);
    }

    @Test
    public void aTicketBookChosenForMeIsBoughtAndWithoutAServiceNothingGoesOn() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        openModule(main, 159);
        waitFor("the tickets screen", () -> main.getFragmentManager().findFragmentById(R.id.container) instanceof ClubTicketsServicesFragment);
        ClubTicketsServicesFragment fragment = (ClubTicketsServicesFragment) main.getFragmentManager().findFragmentById(R.id.container);
        waitFor("the services", () -> fragment.servicesTickets != null && fragment.config != null);

        fragment.getView().findViewById(R.id.send).performClick();
        assertEquals(fragment.getString(R.string.must_select) + "Servicio", ShadowToast.getTextOfLatestToast());

        fragment.getView().findViewById(R.id.selectService).performClick();
        pick(0);
        fragment.getView().findViewById(R.id.selectTicketsType).performClick();
        pick(0);
        fragment.getView().findViewById(R.id.send).performClick();

        ClubServiceTicketsConfirmActivity confirm = follow(ClubServiceTicketsConfirmActivity.class);
        confirm.findViewById(R.id.send).performClick();
        pressOk("the confirmation");
        waitFor("the purchase", () -> ClubServer.store().all("ticketPurchases").size() == 2);
        assertEquals("Compraste la Talonera 5 turnos", pressOk("the server's message"));
        assertEquals("1001", ClubServer.store().all("ticketPurchases").get(1).get("_IDSocio").asText());
    }

    /** Picks an option of the choice dialog that is showing. */
    private static void pick(int option) {
        waitFor("the choices", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(option);
    }
}
