/*
 * Drives the events module through its own activities and then checks what the server's store
 * holds. Each test logs in and opens Eventos, and `follow` takes it from one screen to the next.
 * `eventDetail` is the shared way to an event's detail: it scrolls the list until the event's row
 * is really drawn, then taps it. The two payment tests reach the pay screen through
 * `ClubStartPayActivityTest`'s helpers and answer the gateway's screen with `RESULT_CANCELED`. So
 * they cover the unconfirmed outcomes: a new sign-up removed, and an existing one kept to pay. The
 * last test leaves the module while it is still loading, and `leave` checks each time that the
 * home fragment is back.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import java.util.Map;

import clubs.zerotwo.com.miclubapp.ContentStandIn;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.events.ClubEventFormActivity;
import clubs.zerotwo.com.miclubapp.activities.events.ClubEventsDetailActivity;
import clubs.zerotwo.com.miclubapp.activities.events.ClubEventsMemberActivity;
import clubs.zerotwo.com.miclubapp.activities.events.ClubMyEventsDetailActivity;
import clubs.zerotwo.com.miclubapp.activities.pay.ClubPayWebActivity;
import clubs.zerotwo.com.miclubapp.activities.pay.ClubStartPayActivity;
import clubs.zerotwo.com.miclubapp.activities.pay.ClubStartPayActivityTest;
import clubs.zerotwo.com.miclubapp.modelviewkt.events.waitingList.EventWaitingListActivity;
import clubs.zerotwo.com.miclubapp.wrappers.events.EventManager;
import clubs.zerotwo.com.miclubapp.wrappers.events.EventsModuleContext;
import stubserver.ClubServer;

/**
 * The events list, an event's detail, its registration form sent, and the member's events; a
 * priced event's new sign-up sent to pay and removed when left unpaid; a sign-up of hers left to
 * pay, paid later from its detail; a full event's waiting list.
 */
public class ClubEventsFragmentTest extends ContentStandIn {

    /** A sign-up with a form: its detail in "Mis inscripciones" shows the answer under its field's label. */
    @Test
    public void aMemberSignsUpForAnEventAndFindsItInMyEvents() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        ClubEventsDetailActivity detail = eventDetail(main, "Torneo de tenis");
        assertTrue(shows(detail, "Canchas de tenis"));
        tap(word(detail, "Inscribirme"));
        ClubEventFormActivity form = follow(ClubEventFormActivity.class);
        tap(word(form, "Categoría"));
        // Row 1 of the field's choices is the answer that the detail later shows as "Categoría:
        // B".
        pick(form, 1);                                                                  // B
        tap(word(form, "Enviar"));
        assertDialogShows("Inscripción registrada");
        // The query matches both event 1 and member 1001, so this count of one also fails if the
        // send stored the sign-up twice.
        assertEquals(1, ClubServer.store().find("eventRegistrations", Map.of("IDEvento", "1", "_IDSocio", "1001")).size());

        tap(word(main, "Mis inscripciones"));
        ClubEventsMemberActivity mine = follow(ClubEventsMemberActivity.class);
        ListView myList = mine.findViewById(R.id.listView);
        // Two rows are expected, and the first of them must be the sign-up just made.
        waitFor("my events", () -> myList.getChildCount() == 2);
        View signedUp = myList.getChildAt(0);
        assertTrue(shows(signedUp, "Torneo de tenis"));
        assertFalse("no registration type under its title", shows(signedUp, "formulario"));
        // The detail opens from the row's `title2` view, not from the row as a whole.
        tap(signedUp.findViewById(R.id.title2));
        assertTrue(shows(follow(ClubMyEventsDetailActivity.class), "Categoría: B"));
    }

    /** An event whose sign-ups fill its places takes the member on its waiting list. */
    @Test
    public void aFullEventTakesTheMemberOnItsWaitingList() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        ClubEventsDetailActivity detail = eventDetail(main, "Noche de gala");
        // A full event offers a waiting-list button where an open one offers "Inscribirme".
        tap(word(detail, "Entrar en la lista de espera"));
        EventWaitingListActivity waiting = follow(EventWaitingListActivity.class);
        assertTrue(shows(waiting, "La noche de gala no tiene cupos libres"));
        tap(waiting.findViewById(R.id.confirmBtn));
        // The dialog's position and the single record for event 2 check between them that she
        // joined the list as its first member.
        assertDialogShows("Quedaste en la lista de espera: eres el número 1");
        assertEquals(1, ClubServer.store().find("eventWaitingList", Map.of("IDEvento", "2", "_IDSocio", "1001")).size());
    }

    /**
     * The member's earlier sign-up to the course is removed first, so that the course can be
     * signed up for anew. When the gateway does not confirm, the new sign-up must disappear from
     * the dialog and from the store.
     */
    @Test
    public void aNewSignUpToAPricedEventGoesToPayAndIsRemovedWhenTheGatewayDoesNotConfirmIt() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        ClubServer.store().delete("eventRegistrations", Map.of("IDEventoRegistro", "750"));     // her earlier sign-up to the course gone
        ClubEventsDetailActivity detail = eventDetail(main, "Curso de cata de vinos");
        tap(word(detail, "Inscribirme"));
        ClubEventFormActivity form = follow(ClubEventFormActivity.class);
        tap(word(form, "Nivel"));
        pick(form, 0);
        tap(word(form, "Enviar"));

        // Sending the priced form lands on the payment screen, which the pay test's helper
        // returns.
        ClubStartPayActivity pay = ClubStartPayActivityTest.payScreenHandedOn(this);
        assertTrue(shows(pay, "Valor a pagar: $180.000"));
        ClubStartPayActivityTest.choosePayType(this, pay, "Pago en línea (PSE y tarjetas)");
        // The result can only be answered once the activity started for a result is the gateway's
        // web screen.
        waitFor("the gateway's screen", () -> shadowOf(pay).peekNextStartedActivityForResult() != null && shadowOf(pay)
                .peekNextStartedActivityForResult().intent.getComponent().getClassName().equals(ClubPayWebActivity.class.getName()));
        // A `RESULT_CANCELED` with no data, handed back to the pay screen, plays the gateway
        // returning without a confirmed payment.
        shadowOf(pay).receiveResult(shadowOf(pay).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertDialogShows("Inscripción eliminada");
        assertTrue(ClubServer.store().find("eventRegistrations", Map.of("IDEvento", "750", "_IDSocio", "1001")).isEmpty());
    }

    /**
     * Starts from registration 750, which is already in the store and reached through "Mis
     * inscripciones". After the gateway is cancelled, the registration must remain payable later,
     * with `allowPayLater` still "S".
     */
    @Test
    public void aSignUpLeftToPayOpensItsPaymentAndStaysToPayWhenTheGatewayDoesNotConfirmIt() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        openScreen(main, 4, ClubEventsFragment.class);
        tap(word(main, "Mis inscripciones"));
        ClubEventsMemberActivity mine = follow(ClubEventsMemberActivity.class);
        ListView myList = mine.findViewById(R.id.listView);
        waitFor("her sign-up", () -> myList.getChildCount() == 1 && shows(myList.getChildAt(0), "Curso de cata de vinos"));
        tap(myList.getChildAt(0).findViewById(R.id.title2));
        ClubMyEventsDetailActivity detail = follow(ClubMyEventsDetailActivity.class);
        tap(word(detail, "Pagar inscripción"));

        ClubStartPayActivity pay = ClubStartPayActivityTest.payScreenHandedOn(this);
        assertTrue(shows(pay, "Curso de cata de vinos\nEl curso se paga hasta el 1 de septiembre.\nValor a pagar: $180.000"));
        ClubStartPayActivityTest.choosePayType(this, pay, "Pago en línea (PSE y tarjetas)");
        waitFor("the gateway's screen", () -> shadowOf(pay).peekNextStartedActivityForResult() != null && shadowOf(pay)
                .peekNextStartedActivityForResult().intent.getComponent().getClassName().equals(ClubPayWebActivity.class.getName()));
        // Before the gateway answers, a payment record for registration 750 must already be stored
        // with pay type 1. So the chosen pay type is sent ahead of the gateway.
        assertEquals("1", ClubServer.store().first("eventPayments", "IDEventoRegistro", "750").get("IDTipoPago").asText());
        shadowOf(pay).receiveResult(shadowOf(pay).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertDialogShows("El pago no se completó: la inscripción sigue por pagar");
        assertEquals("S", ClubServer.store().first("eventRegistrations", "IDEventoRegistro", "750").get("allowPayLater").asText());
    }

    /**
     * The module is left twice while results are still arriving. The first time follows a plain
     * two-second wait; the second is timed to the moment the config's answer comes back.
     */
    @Test
    public void leavingEventsBeforeTheirSectionsAreDrawnKeepsTheAppRunning() throws InterruptedException {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        openModule(main, 4);
        // The server answers the events' config, sections and events; their drawing waits on the screen's thread.
        Thread.sleep(2000);
        leave(main);

        // Again, and the member leaves once the config's answer is posted to the screen's thread, before it runs.
        EventManager events = EventsModuleContext.getInstance().getEventManager();
        ListView drawer = (ListView) main.getFragmentManager().findFragmentById(R.id.navigation_drawer).getView();
        // A one-element array lets the lambda below record the row it found, because locals used
        // in a lambda must be effectively final.
        int[] row = new int[1];
        // the home, back, may be drawing the drawer again
        waitFor("the drawer's Eventos", () -> {
            // The scan starts at row 1 and returns at the first row whose text is "Eventos",
            // leaving `row[0]` at that position for the click below.
            for (row[0] = 1; row[0] < drawer.getAdapter().getCount(); row[0]++) {
                TextView text = drawer.getAdapter().getView(row[0], null, drawer).findViewById(R.id.text);
                if ("Eventos".equals(text.getText().toString())) return true;
            }
            return false;
        });
        // With config cleared, its becoming non-null again is the sign that the server's config
        // answer has arrived.
        events.config = null;
        // The module is entered by clicking the drawer row itself, as the member would, rather
        // than through `openModule`.
        drawer.performItemClick(drawer.getAdapter().getView(row[0], null, drawer), row[0], row[0]);
        main.getFragmentManager().executePendingTransactions();
        assertTrue(main.getFragmentManager().findFragmentById(R.id.container) instanceof ClubEventsFragment);
        // Polls at most 400 times, 50 ms apart (about 20 seconds), for the config to be set again.
        for (int i = 0; i < 400 && events.config == null; i++) Thread.sleep(50);
        assertTrue("the config answered", events.config != null);
        // The sleep is on the test thread. `leave` then idles the main looper, running whatever
        // the screen had queued after the fragment is gone.
        Thread.sleep(500);
        leave(main);
    }

    /** The event's detail, as the member reaches it: Eventos, the event's row as the list draws it. */
    private ClubEventsDetailActivity eventDetail(ClubMainNavigationActivity main, String title) {
        ClubEventsFragment events = openScreen(main, 4, ClubEventsFragment.class);
        ListView list = events.getView().findViewById(R.id.listView);
        waitFor("the events", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // `event` ends at the last row that shows the title, or stays -1 if none does, which the
        // assertion below rejects.
        int event = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built through the adapter, so every item is checked even when it is not
            // laid out on screen.
            if (shows(list.getAdapter().getView(i, null, list), title)) event = i;
        }
        assertTrue(event >= 0);
        // scrolled to, its row as the screen draws it (a list squeezed to 0 px draws none)
        list.setSelection(event);
        // Copied into a fresh local so the lambda can use it.
        int at = event;
        // A child's index is its adapter position minus the first visible position; for example,
        // event 5 with row 3 first visible is child 2.
        waitFor(title + " drawn in the list", () -> list.getChildAt(at - list.getFirstVisiblePosition()) != null);
        View row = list.getChildAt(at - list.getFirstVisiblePosition());
        assertTrue(shows(row, title));
        tap(row);
        return follow(ClubEventsDetailActivity.class);
    }

    /**
     * Back from a module must return the container to `ClubHomeFragment`. Pending transactions run
     * and the main looper is idled first, so that any work posted by the left screen has already
     * run when this is checked.
     */
    private static void leave(ClubMainNavigationActivity main) {
        main.getOnBackPressedDispatcher().onBackPressed();
        main.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getFragmentManager().findFragmentById(R.id.container) instanceof ClubHomeFragment);
    }
}
