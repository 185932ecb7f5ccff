package clubs.zerotwo.com.miclubapp.fragments.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static clubs.zerotwo.com.miclubapp.fragments.main.reservations.ClubReservationsFragmentTest.pressOk;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import clubs.zerotwo.com.miclubapp.activities.pay.ClubPayWebActivity;
import clubs.zerotwo.com.miclubapp.activities.pay.ClubStartPayActivity;
import clubs.zerotwo.com.miclubapp.activities.pay.ClubStartPayActivityTest;
import clubs.zerotwo.com.miclubapp.activities.ticketsreservations.ClubServiceTicketShoppingCartActivity;
import clubs.zerotwo.com.miclubapp.activities.ticketsreservations.ClubServiceTicketsConfirmActivity;
import clubs.zerotwo.com.miclubapp.activities.ticketsreservations.ClubServiceTicketsPackageHistoryActivity;
import stubserver.Call;
import stubserver.ClubServer;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ticketsreservations.ClubServiceTicketsStateAccountActivity;

/**
 * Services tickets (159): a ticket book the member chooses for herself is bought and listed among
 * hers; a package order of her history is ordered again. A book with a price goes to its payment: left
 * unpaid by the gateway it is removed with its payment (the next book, of the same id, has its own),
 * paid at the club's desk it is kept with that pay type. The packages module (700) puts books in a
 * cart, ordered together.
 */
public class ClubTicketsServicesFragmentTest extends ClubStandInTest {

    @Test
    public void aTicketBookChosenForMeIsBoughtAndListedAndWithoutAServiceNothingGoesOn() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        ClubTicketsServicesFragment fragment = openTickets(main);
        fragment.getView().findViewById(R.id.send).performClick();
        assertEquals("Debes seleccionar Servicio", ShadowToast.getTextOfLatestToast());

        assertEquals("Compraste la Talonera 5 turnos", buyTheFirstBook(this, fragment));
        assertEquals(3, ClubServer.store().all("ticketPurchases").size());
        assertEquals("1001", ClubServer.store().all("ticketPurchases").get(2).get("_IDSocio").asText());

        fragment.getView().findViewById(R.id.myBuyTickets).performClick();
        ClubServiceTicketsStateAccountActivity mine = follow(ClubServiceTicketsStateAccountActivity.class);
        RecyclerView list = mine.findViewById(R.id.listView);
        // the service's header, the book bought before and this one; the golf classes' header and book
        waitFor("my ticket books", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);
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

    @Test
    public void aBookTheGatewayLeftUnpaidIsRemoved() {
        ClubStartPayActivity pay = buyTheTennisClasses(openTickets(logIn("arojas", "Club2025*")));
        ClubStartPayActivityTest.choosePayType(this, pay, "Pago en línea (PSE y tarjetas)");
        waitFor("the gateway's screen", () -> shadowOf(pay).peekNextStartedActivityForResult() != null
                && shadowOf(pay).peekNextStartedActivityForResult().intent.getComponent().getClassName().equals(ClubPayWebActivity.class.getName()));
        shadowOf(pay).receiveResult(shadowOf(pay).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);

        assertEquals("La talonera sin pagar fue eliminada", pressOk("the club's answer"));
        ClubMainNavigationActivity main = follow(ClubMainNavigationActivity.class);
        assertEquals(2, ClubServer.store().all("ticketPurchases").size());
        assertTrue(ClubServer.store().find("ticketOrders", Map.of("Titulo", "Talonera 10 clases de tenis")).isEmpty());

        // the next book takes the same id, and a payment of its own: no pay type chosen yet
        buyTheTennisClasses(openTickets(main));
        assertEquals("", ClubServer.store().first("payments", "_Objeto", "talonera").get("IDTipoPago").asText());
    }

    @Test
    public void aBookPaidAtTheClubsDeskIsKeptWithThatPayType() {
        ClubStartPayActivity pay = buyTheTennisClasses(openTickets(logIn("arojas", "Club2025*")));
        ClubStartPayActivityTest.choosePayType(this, pay, "Pago en la recepción");

        follow(ClubMainNavigationActivity.class);
        RecyclerView list = follow(ClubServiceTicketsStateAccountActivity.class).findViewById(R.id.listView);
        // each service's header and its book
        waitFor("my ticket books", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 6);
        assertEquals("Pago en el club", ClubServer.store().first("payments", "_Objeto", "talonera").get("Estado").asText());
    }

    @Test
    public void theCartsPackagesAreOrderedTogether() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        ClubTicketsServicesFragment fragment = openTickets(main, 700);
        View screen = fragment.getView();
        screen.findViewById(R.id.selectService).performClick();
        pick("Clases de tenis");
        screen.findViewById(R.id.selectTicketsType).performClick();
        pick(0);
        RecyclerView members = screen.findViewById(R.id.newsList);
        waitFor("for me", () -> members.getChildCount() == 1);
        tap(members.getChildAt(0).findViewById(R.id.checkbox));
        tap(screen.findViewById(R.id.plus));
        assertEquals("$360.000", ((TextView) screen.findViewById(R.id.total)).getText().toString());
        screen.findViewById(R.id.send).performClick();
        pressOk("in the cart");

        tap(screen.findViewById(R.id.shoppingLinear));
        ClubServiceTicketShoppingCartActivity cart = follow(ClubServiceTicketShoppingCartActivity.class);
        tap(cart.findViewById(R.id.bConfirm));
        pressOk("the question");
        assertEquals("Tu pedido quedó registrado por $ 360.000. Lo pagas en la sede del club.", pressOk("the club's answer"));
        List<ObjectNode> orders = ClubServer.store().all("ticketOrders");
        ObjectNode order = orders.get(orders.size() - 1);
        assertEquals("Paquetes de taloneras Por pagar", order.get("Titulo").asText() + " " + order.get("Estado").asText());
        assertEquals("2 x Talonera 10 clases de tenis", ClubServer.store().first("ticketOrderDetails", "IDPedido", order.get("IDPedido").asText())
                .at("/Detalle/ColumnaIzquierda/Valores/0/Valor").asText());
    }

    /** Buys the book of Clases de tenis, which has a price; returns the pay screen the app hands on to. */
    private ClubStartPayActivity buyTheTennisClasses(ClubTicketsServicesFragment fragment) {
        buy(this, fragment, "Clases de tenis");
        ClubStartPayActivity pay = ClubStartPayActivityTest.payScreenHandedOn(this);
        assertEquals(180000, ClubServer.store().first("payments", "_Objeto", "talonera").get("Valor").asInt());
        return pay;
    }

    /** Opens module 159 from the main screen; returns its screen once its services are read. */
    public static ClubTicketsServicesFragment openTickets(ClubMainNavigationActivity main) {
        return openTickets(main, 159);
    }

    /** Opens a tickets module from the main screen; returns its screen once its services are read. */
    private static ClubTicketsServicesFragment openTickets(ClubMainNavigationActivity main, int module) {
        openModule(main, module);
        waitFor("the tickets screen", () -> main.getFragmentManager().findFragmentById(R.id.container) instanceof ClubTicketsServicesFragment);
        ClubTicketsServicesFragment fragment = (ClubTicketsServicesFragment) main.getFragmentManager().findFragmentById(R.id.container);
        waitFor("the services and their labels", () -> fragment.servicesTickets != null && fragment.sFieldSelectService != null);
        return fragment;
    }

    /** Chooses the first service and its first book, sends and confirms the purchase; returns the server's message. */
    public static String buyTheFirstBook(ClubStandInTest test, ClubTicketsServicesFragment fragment) {
        buy(test, fragment, null);
        return pressOk("the server's message");
    }

    /** Chooses the service of that name (or the first) and its first book, sends and confirms the purchase. */
    private static void buy(ClubStandInTest test, ClubTicketsServicesFragment fragment, String service) {
        fragment.getView().findViewById(R.id.selectService).performClick();
        if (service == null) pick(0);
        else pick(service);
        fragment.getView().findViewById(R.id.selectTicketsType).performClick();
        pick(0);
        fragment.getView().findViewById(R.id.send).performClick();

        ClubServiceTicketsConfirmActivity confirm = test.follow(ClubServiceTicketsConfirmActivity.class);
        confirm.findViewById(R.id.send).performClick();
        pressOk("the confirmation");
    }

    /** Picks an option of the choice dialog that is showing. */
    private static void pick(int option) {
        shadowOf(choices()).clickOnItem(option);
    }

    /** Picks the option of that name of the choice dialog that is showing. */
    private static void pick(String name) {
        ListAdapter options = choices().getListView().getAdapter();
        for (int i = 0; i < options.getCount(); i++) {
            if (name.equals(String.valueOf(options.getItem(i)))) {
                pick(i);
                return;
            }
        }
        throw new AssertionError("no choice " + name);
    }

    private static AlertDialog choices() {
        waitFor("the choices", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }
}
