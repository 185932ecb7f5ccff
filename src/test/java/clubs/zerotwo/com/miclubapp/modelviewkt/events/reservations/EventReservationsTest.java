/*
 * Walks the reservations of event 300 on a phone-sized screen. dinnerTables reaches the dinner's
 * three tables from the drawer's events. table scrolls the tables' RecyclerView row by row until a
 * drawn row shows the given name. The first test holds two places at Mesa 1, adds an outside guest
 * and pays; it checks the stored registration, seats and released holds, then cancels at the
 * gateway and expects the registration gone. The second test holds one place and joins the full
 * Mesa 3's waiting list.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.events.reservations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import clubs.zerotwo.com.miclubapp.ContentStandIn;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.events.ClubEventsDetailActivity;
import clubs.zerotwo.com.miclubapp.activities.pay.ClubPayWebActivity;
import clubs.zerotwo.com.miclubapp.activities.pay.ClubStartPayActivity;
import clubs.zerotwo.com.miclubapp.activities.pay.ClubStartPayActivityTest;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubEventsFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.events.waitingList.EventWaitingListActivity;
import stubserver.ClubServer;

/**
 * Event reservations: the year-end dinner's tables from the drawer's Eventos; places held at a
 * table and booked for the member and an outside guest, cancelled when the gateway leaves them
 * unpaid; the full table's waiting list. On a phone's screen (the default one squeezes the tables'
 * list under the header and the places' stepper).
 */
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class EventReservationsTest extends ContentStandIn {

    @Test
    public void aMemberBooksPlacesForHerAndAGuestAndTheBookingIsCancelledWhenTheGatewayLeavesItUnpaid() {
        EventReservationElementsActivity tables = dinnerTables(logIn("arojas", "Club2025*"));
        tap(tables.findViewById(R.id.add));
        tap(table(tables, "Mesa 1"));
        waitFor("the table's places", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog places = ShadowDialog.getLatestDialog();
        // Two taps on the stepper, then accept. The booking later holds two seats, one for the
        // member and one for the guest.
        tap(places.findViewById(R.id.add));
        tap(places.findViewById(R.id.add));
        tap(places.findViewById(R.id.accept));
        tap(word(tables, "Continuar"));

        EventReservationGuestsActivity guests = follow(EventReservationGuestsActivity.class);
        tap(guests.findViewById(R.id.yesRadioBtn));
        tap(word(guests, "Agregar"));
        // Index 1 of the guest kind picker leads to the outside guest form, which is followed
        // next.
        choose(1);
        EventReservationGuestExternalActivity outsider = follow(EventReservationGuestExternalActivity.class);
        // Called only for its check that the form shows this label; the returned view is not used.
        word(outsider, "Nombre completo");
        type(outsider.findViewById(R.id.editTextName), "Lucía Méndez Gil");
        type(outsider.findViewById(R.id.editTextDocument), "52999888");
        tap(word(outsider, "Agregar invitado"));
        handBack(guests, outsider);
        tap(word(guests, "Continuar"));
        EventReservationExtraElementsMainActivity extras = follow(EventReservationExtraElementsMainActivity.class);
        tap(word(extras, "Continuar"));
        EventReservationSummaryActivity summary = follow(EventReservationSummaryActivity.class);
        assertTrue(shows(summary, "$150.000"));
        tap(word(summary, "Pagar todo"));

        // The registration is looked up by event and member. The wait lets the payment step's
        // request reach the store before it is read.
        waitFor("the booking", () -> !ClubServer.store().find("eventRegistrations", Map.of("IDEvento", "300", "_IDSocio", "1001")).isEmpty());
        ObjectNode booking = ClubServer.store().find("eventRegistrations", Map.of("IDEvento", "300", "_IDSocio", "1001")).get(0);
        List<ObjectNode> seats = ClubServer.store().find("eventReservations", Map.of("_IDEventoRegistro", booking.get("IDEventoRegistro").asText()));
        // Each seat is reduced to a name:element:value string and the list is sorted, so the check
        // does not depend on the store's order. Both seats sit at element 301, each with its own
        // value.
        assertEquals(List.of("Ana María Rojas:301:120000", "Lucía Méndez Gil:301:150000"), seats.stream()
                .map(s -> s.get("Invitado").get("Nombre").asText() + ":" + s.get("IDElemento").asText() + ":" + s.get("ValorReserva").asText())
                .sorted().collect(Collectors.toList()));
        // Booking must release the held places, so no eventHolds record may remain.
        assertTrue("the held places were booked", ClubServer.store().all("eventHolds").isEmpty());

        AlertDialog answer = nextDialog(dialog -> shows(dialog.getWindow().getDecorView(), "Reserva registrada"));
        assertTrue("the answer says what then happens", shows(answer.getWindow().getDecorView(), "si el pago no se completa, la reserva se cancela"));
        tap(answer.getButton(AlertDialog.BUTTON_POSITIVE));
        // payScreenHandedOn is shared with ClubStartPayActivityTest and returns the pay screen
        // that the answer's button leads to.
        ClubStartPayActivity pay = ClubStartPayActivityTest.payScreenHandedOn(this);
        tap(pay.findViewById(R.id.payButton));
        // Only a for-result start of ClubPayWebActivity ends the wait, so another activity started
        // from the pay screen does not.
        waitFor("the gateway's screen", () -> shadowOf(pay).peekNextStartedActivityForResult() != null && shadowOf(pay)
                .peekNextStartedActivityForResult().intent.getComponent().getClassName().equals(ClubPayWebActivity.class.getName()));
        // The gateway is never run. Its result is delivered as RESULT_CANCELED with no data, the
        // unpaid case the app must answer by cancelling the booking.
        shadowOf(pay).receiveResult(shadowOf(pay).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertDialogShows("Reserva cancelada");
        assertTrue(ClubServer.store().find("eventRegistrations", Map.of("IDEvento", "300", "_IDSocio", "1001")).isEmpty());
    }

    @Test
    public void aFullTableOffersItsWaitingList() {
        EventReservationElementsActivity tables = dinnerTables(logIn("arojas", "Club2025*"));
        tap(table(tables, "Mesa 1"));                                // her one place taken at Mesa 1 first
        waitFor("the table's places", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.add));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.accept));
        // The returned view is unused; the call checks that Continuar shows once a place is held.
        word(tables, "Continuar");
        View full = table(tables, "Mesa 3");
        // A table with no places left must still offer its waiting list button.
        assertTrue(shows(full, "Disponibles:0"));
        tap(full.findViewById(R.id.waitingListButton));
        EventWaitingListActivity waitingList = follow(EventWaitingListActivity.class);
        tap(word(waitingList, "Entrar a la lista de espera"));
        assertDialogShows("Quedó en la lista de espera de Mesa 3. Le avisaremos si se libera un puesto.");
        // Exactly one entry for event 300, element 303 and the member, so a repeated join would
        // show up as a count of 2.
        assertEquals(1, ClubServer.store().find("eventWaitingList", Map.of("IDEvento", "300", "IDElemento", "303", "_IDSocio", "1001")).size());
        accept();
        handBack(tables, waitingList);
        waitFor("the tables reloaded without the place taken before", () -> tables.findViewById(R.id.next).getVisibility() == View.GONE);
    }

    /** The dinner's tables, as the member reaches them: Eventos, the dinner, its reservation button. */
    private EventReservationElementsActivity dinnerTables(ClubMainNavigationActivity main) {
        ClubEventsFragment events = openScreen(main, 4, ClubEventsFragment.class);
        ListView list = events.getView().findViewById(R.id.listView);
        waitFor("the events", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // Each adapter row is built off-screen and checked for the dinner's title, and the last
        // match wins. With no match, dinner stays -1 and the wait below cannot succeed.
        int dinner = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (shows(list.getAdapter().getView(i, null, list), "Cena de fin de año")) dinner = i;
        }
        // A ListView has child views only for drawn rows. setSelection brings the row into view,
        // and its child index is its position minus getFirstVisiblePosition.
        list.setSelection(dinner);
        // at is a copy because dinner is reassigned in the loop, and a lambda may only capture an
        // effectively final local.
        int at = dinner;
        waitFor("the dinner drawn in the list", () -> list.getChildAt(at - list.getFirstVisiblePosition()) != null);
        tap(list.getChildAt(at - list.getFirstVisiblePosition()));
        ClubEventsDetailActivity detail = follow(ClubEventsDetailActivity.class);
        tap(word(detail, "Reservar puestos"));
        EventReservationElementsActivity tables = follow(EventReservationElementsActivity.class);
        RecyclerView rows = tables.findViewById(R.id.submodulesList);
        // Waiting for all three tables keeps table() from scanning a partly filled list.
        waitFor("the tables", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3);
        return tables;
    }

    /** The table's row as the screen draws it, scrolled to. */
    private static View table(EventReservationElementsActivity tables, String name) {
        RecyclerView rows = tables.findViewById(R.id.submodulesList);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            // findViewHolderForAdapterPosition only returns rows that are laid out. Scrolling to
            // each position and idling the main looper lays that row out first.
            rows.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(i);
            if (row != null && shows(row.itemView, name)) return row.itemView;
        }
        throw new AssertionError("no table " + name);
    }
}
