package clubs.zerotwo.com.miclubapp.fragments.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import static clubs.zerotwo.com.miclubapp.fragments.main.reservations.ClubReservationsFragmentTest.pressOk;

import android.app.AlertDialog;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import clubs.zerotwo.com.miclubapp.activities.ticketsreservations.ClubServiceTicketsConfirmActivity;
import clubs.zerotwo.com.miclubapp.activities.ticketsreservations.ClubServiceTicketsPackageHistoryActivity;
import stubserver.Call;
import stubserver.ClubServer;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ticketsreservations.ClubServiceTicketsStateAccountActivity;

/**
 * M34: services tickets (159): a ticket book the member chooses for herself is bought and listed among
 * hers; a package order of her history is ordered again (issue 39 item 7).
 */
public class ClubTicketsServicesFragmentTest extends ClubStandInTest {

    @Test
    public void aTicketBookChosenForMeIsBoughtAndListedAndWithoutAServiceNothingGoesOn() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        ClubTicketsServicesFragment fragment = openTickets(main);
        fragment.getView().findViewById(R.id.send).performClick();
        assertEquals("Debes seleccionar Servicio", ShadowToast.getTextOfLatestToast());

        assertEquals("Compraste la Talonera 5 turnos", buyTheFirstBook(this, fragment));
        assertEquals(2, ClubServer.store().all("ticketPurchases").size());
        assertEquals("1001", ClubServer.store().all("ticketPurchases").get(1).get("_IDSocio").asText());

        fragment.getView().findViewById(R.id.myBuyTickets).performClick();
        ClubServiceTicketsStateAccountActivity mine = follow(ClubServiceTicketsStateAccountActivity.class);
        RecyclerView list = mine.findViewById(R.id.listView);
        // the service's header, the book bought before and this one
        waitFor("my ticket books", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
    }

    @Test
    public void aPackageOrderIsRepeatedFromHerOrders() {
        ClubTicketsServicesFragment fragment = openTickets(logIn("arojas", "Club2025*"));
        tap(fragment.getView().findViewById(R.id.seeMyPackagesBtn));
        ClubServiceTicketsPackageHistoryActivity orders = follow(ClubServiceTicketsPackageHistoryActivity.class);
        RecyclerView list = orders.findViewById(R.id.recyclerHistory);
        waitFor("her orders", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        assertEquals(android.view.View.GONE, list.getChildAt(0).findViewById(R.id.repeatBtn).getVisibility());   // an order that may not be repeated
        tap(list.getChildAt(1).findViewById(R.id.repeatBtn));                           // Clases de tenis
        pressOk("the question");
        assertEquals("Pediste de nuevo «Clases de tenis» por $ 360.000. Lo pagas en la sede del club.", pressOk("the club's answer"));

        waitFor("the order again in her orders", () -> list.getAdapter().getItemCount() == 3);
        List<ObjectNode> all = ClubServer.store().all("ticketOrders");
        ObjectNode again = all.get(all.size() - 1);
        assertEquals("Clases de tenis " + Call.today() + " Por pagar", again.get("Titulo").asText() + " " + again.get("Fecha").asText() + " " + again.get("Estado").asText());
    }

    /** Opens module 159 from the main screen; returns its screen once its services are read. */
    public static ClubTicketsServicesFragment openTickets(ClubMainNavigationActivity main) {
        openModule(main, 159);
        waitFor("the tickets screen", () -> main.getFragmentManager().findFragmentById(R.id.container) instanceof ClubTicketsServicesFragment);
        ClubTicketsServicesFragment fragment = (ClubTicketsServicesFragment) main.getFragmentManager().findFragmentById(R.id.container);
        waitFor("the services", () -> fragment.servicesTickets != null && fragment.config != null);
        return fragment;
    }

    /** Chooses the first service and its first book, sends and confirms the purchase; returns the server's message. */
    public static String buyTheFirstBook(ClubStandInTest test, ClubTicketsServicesFragment fragment) {
        fragment.getView().findViewById(R.id.selectService).performClick();
        pick(0);
        fragment.getView().findViewById(R.id.selectTicketsType).performClick();
        pick(0);
        fragment.getView().findViewById(R.id.send).performClick();

        ClubServiceTicketsConfirmActivity confirm = test.follow(ClubServiceTicketsConfirmActivity.class);
        confirm.findViewById(R.id.send).performClick();
        pressOk("the confirmation");
        return pressOk("the server's message");
    }

    /** Picks an option of the choice dialog that is showing. */
    private static void pick(int option) {
        waitFor("the choices", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(option);
    }
}
