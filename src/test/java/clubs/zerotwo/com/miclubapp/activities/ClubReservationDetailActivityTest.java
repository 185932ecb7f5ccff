/*
 * Robolectric tests of a member's reservations from their detail screen. Some tests store a paddle
 * reservation directly with padelBooked. Others book a golf class through the app and pay for it
 * through payScreen and payWith, which stand in for the payment screens. Each edit screen's result
 * is handed back to the detail, the detail closes, and the change is checked twice: in the stub
 * server's store, and in the summary of the detail opened again from the same reservations
 * fragment. Many checks read nodes fetched earlier from the store after later actions, so they
 * rely on the store handing back its own nodes.
 */
package clubs.zerotwo.com.miclubapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static clubs.zerotwo.com.miclubapp.activities.ClubReservationFieldsActivityTest.elementsOf;
import static clubs.zerotwo.com.miclubapp.fragments.main.reservations.ClubReservationsFragmentTest.openReservations;
import static clubs.zerotwo.com.miclubapp.fragments.main.reservations.ClubReservationsFragmentTest.pressOk;
import static clubs.zerotwo.com.miclubapp.fragments.main.reservations.ClubReservationsFragmentTest.tapRow;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.pay.ClubPayTypesActivity;
import clubs.zerotwo.com.miclubapp.activities.pay.ClubPayWebActivity;
import clubs.zerotwo.com.miclubapp.activities.pay.ClubStartPayActivity;
import clubs.zerotwo.com.miclubapp.activities.reservations.edit.ClubResEditFieldsActivity;
import clubs.zerotwo.com.miclubapp.activities.reservations.guests.ClubReservationExternalGuestSearchActivity;
import clubs.zerotwo.com.miclubapp.activities.reservations.services.ClubReservationGuestServicesActivity;
import clubs.zerotwo.com.miclubapp.activities.reservations.services.ClubReservationGuestServicesSelectionActivity;
import clubs.zerotwo.com.miclubapp.fragments.main.reservations.ClubReservationsFragment;
import stubserver.ClubServer;

/**
 * A reservation of my reservations, opened in its detail, edited (its hour, guests, form,
 * beneficiary, type and assistant; each change shows when the detail is opened again) or deleted; a
 * priced class booked, left unpaid by the web gateway, and paid at the club from its detail; a class
 * paid with the member's book of its service, whose turn comes back when the class is deleted and whose
 * payment goes with it, so the next class booked is still to be paid.
 */
public class ClubReservationDetailActivityTest extends ClubStandInTest {

    /**
     * Ana's paddle court in three days as the app booked it: Marta Gil as her guest, her level
     * answered, the professor she chose.
     */
    private static ObjectNode padelBooked() {
        // Guests and form answers are stored as JSON strings in the underscore fields, as the app
        // sends them. The date is counted from today so the court is always three days ahead.
        ObjectNode r = new ObjectMapper().createObjectNode();
        r.put("IDSocio", "1001").put("Socio", "Ana María Rojas").put("IDServicio", "200").put("NombreServicio", "Cancha de pádel")
                .put("IDElemento", "201").put("NombreElemento", "Pádel 1").put("Fecha", LocalDate.now().plusDays(3).toString())
                .put("Hora", "19:00:00").put("HoraFin", "20:30:00")
                .put("_Invitados", "[{\"IDSocio\":\"\",\"Nombre\":\"Marta Gil\",\"Cedula\":\"\",\"Correo\":\"\",\"Adicionales\":[]}]")
                .put("_Campos", "[{\"IDCampo\":\"201\",\"EtiquetaCampo\":\"Nivel de juego\",\"Valor\":\"Intermedio\"}]");
        r.putObject("Estado").put("Nombre", "Reservada").put("Color", "#A5D6A7");
        r.putArray("ListaAuxiliar").addObject().put("IDAuxiliar", "201").put("Nombre", "Profesor Andrés Gil");
        // The insert gives the reservation its IDReserva, which the tests read back from the
        // returned node.
        return ClubServer.store().insert("reservations", r, "IDReserva");
    }

    /** From the reservations screen, my reservations (tennis tomorrow, paddle in three days): the paddle court's detail, loaded. */
    private ClubReservationDetailActivity openPadel(ClubReservationsFragment reservations) {
        // The fragment is kept by the callers, so the same screen can reopen the detail after each
        // edit.
        reservations.getView().findViewById(R.id.showMyReservations).performClick();
        return fourthOfMine("Cancha de pádel");
    }

    /** My reservations, four of them: the last one's detail, loaded with its service. */
    private ClubReservationDetailActivity fourthOfMine(String service) {
        RecyclerView list = follow(ClubReservationsMemberActivity.class).findViewById(R.id.listView);
        waitFor("my reservations", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        // With one date header for each reservation, as openMyFirstReservation shows, the four
        // rows are header, tennis, header and the later reservation. So row 3 is the later one.
        tapRow(list, 3, R.id.parent_layout);
        ClubReservationDetailActivity detail = follow(ClubReservationDetailActivity.class);
        // The summary fills after loading, and the service name in it proves the right reservation
        // arrived.
        waitFor("the detail", () -> summary(detail).contains(service));
        return detail;
    }

    private static String summary(ClubReservationDetailActivity detail) {
        // Everything the detail shows about the reservation is read from this one text view.
        return ((TextView) detail.findViewById(R.id.textView)).getText().toString();
    }

    private static JsonNode stored(String id) {
        return ClubServer.store().first("reservations", "IDReserva", id);
    }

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
        // The control is shown only after the detail has loaded and the hour is found editable.
        waitFor("the change of hour offered", () -> editHour.getVisibility() == View.VISIBLE);
        editHour.performClick();
        waitFor("the free hours", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        AlertDialog hours = (AlertDialog) ShadowDialog.getLatestDialog();
        // 07:00, then 09:00 (08:00 is the reservation's own hour)
        assertEquals("09:00", hours.getListView().getAdapter().getItem(1).toString());
        shadowOf(hours).clickOnItem(1);
        // The stored hour carries seconds, so the chosen 09:00 is kept as 09:00:00.
        waitFor("the reservation moved", () -> "09:00:00".equals(ClubServer.store().first("reservations", "IDReserva", "1").get("Hora").asText()));
        assertEquals("La hora de tu reserva cambió", pressOk("the server's message"));
        // A successful change closes the detail, and the next test step reopens it when needed.
        waitFor("the detail closed", detail::isFinishing);
    }

    @Test
    public void aConfirmedDeletionRemovesTheReservation() {
        ClubReservationDetailActivity detail = openMyFirstReservation();
        // On the detail, this button deletes the reservation, and only once its confirmation is
        // accepted.
        detail.findViewById(R.id.sendButton).performClick();
        pressOk("the confirmation");
        // The wait ends when the store no longer has the reservation with id 1.
        waitFor("the reservation deleted", () -> ClubServer.store().first("reservations", "IDReserva", "1") == null);
        assertEquals("Reserva eliminada", pressOk("the server's message"));
        waitFor("the detail closed", detail::isFinishing);
        assertNull(ClubServer.store().first("reservations", "IDReserva", "1"));
    }

    @Test
    public void aGuestDeletedAndAPreviousGuestAddedAreStoredAndShown() {
        String id = padelBooked().get("IDReserva").asText();
        ClubReservationsFragment reservations = openReservations(logIn("arojas", "Club2025*"));
        ClubReservationDetailActivity detail = openPadel(reservations);
        assertTrue(summary(detail), summary(detail).contains("Marta Gil"));
        tap(detail.findViewById(R.id.editGuestButton));

        ClubResDetailEditGuestActivity guests = follow(ClubResDetailEditGuestActivity.class);
        ViewGroup rows = guests.findViewById(R.id.parentGuestLayout);
        assertEquals("Marta Gil", ((TextView) rows.getChildAt(0).findViewById(R.id.guessText)).getText().toString());
        // Deleting the only guest must empty the list on the screen at once, before anything is
        // sent.
        rows.getChildAt(0).findViewById(R.id.deleteButton).performClick();
        assertEquals(0, rows.getChildCount());
        guests.findViewById(R.id.addGuessButton).performClick();
        // an external guest: the question's second button
        nextDialog(dialog -> dialog.getButton(AlertDialog.BUTTON_NEGATIVE) != null).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        // The search screen lists earlier external guests.
        ClubReservationExternalGuestSearchActivity previous = follow(ClubReservationExternalGuestSearchActivity.class);
        RecyclerView list = previous.findViewById(R.id.recyclerGuestList);
        // the favourite first: Pedro Ruiz, then Laura Gómez
        waitFor("the previous guests", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // Checking row 1 picks the second guest listed, and going back closes the search screen
        // with that choice.
        tapRow(list, 1, R.id.check);
        previous.getOnBackPressedDispatcher().onBackPressed();
        handBack(guests, previous);
        // startsWith is used because the row's text holds more than the name.
        assertTrue(((TextView) rows.getChildAt(0).findViewById(R.id.guessText)).getText().toString().startsWith("Laura Gómez"));
        guests.findViewById(R.id.sendButton).performClick();
        pressOk("the edit's message");
        handBack(detail, guests);
        waitFor("the detail closed", detail::isFinishing);
        // The server keeps the edited guests under Invitados, with the external name in
        // NombreExterno, and not in the seeded _Invitados string.
        assertEquals("Laura Gómez", stored(id).get("Invitados").get(0).get("NombreExterno").asText());
        assertEquals(1, stored(id).get("Invitados").size());

        // Reopening through the same fragment checks what the app shows and not only what was
        // stored.
        String shown = summary(openPadel(reservations));
        assertTrue(shown, shown.contains("Laura Gómez") && !shown.contains("Marta Gil"));
    }

    @Test
    public void aFormAnswerAndABeneficiaryChangedAreStoredAndShown() {
        String id = padelBooked().get("IDReserva").asText();
        ClubReservationsFragment reservations = openReservations(logIn("arojas", "Club2025*"));
        ClubReservationDetailActivity detail = openPadel(reservations);
        assertTrue(summary(detail), summary(detail).contains("Nivel de juego:Intermedio"));
        tap(detail.findViewById(R.id.editFieldsButton));
        ClubResEditFieldsActivity form = follow(ClubResEditFieldsActivity.class);
        ViewGroup fields = form.findViewById(R.id.parentFieldsLayout);
        // The form has one field, the level question, so there is one row.
        waitFor("the form", () -> fields.getChildCount() == 1);
        // Each field row is a group whose child 1 is the editable answer.
        EditText level = (EditText) ((ViewGroup) fields.getChildAt(0)).getChildAt(1);
        assertEquals("Intermedio", level.getText().toString());
        level.setText("Avanzado");
        form.findViewById(R.id.sendButton).performClick();
        assertEquals("El formulario de tu reserva quedó actualizado", pressOk("the server's message"));
        handBack(detail, form);
        waitFor("the detail closed", detail::isFinishing);
        // _Campos stays a JSON string, so the new answer is looked for inside its text.
        assertTrue(stored(id).get("_Campos").asText().contains("Avanzado"));

        detail = openPadel(reservations);
        assertTrue(summary(detail), summary(detail).contains("Nivel de juego:Avanzado"));
        tap(detail.findViewById(R.id.editBeneficiaries));
        // Ana's one beneficiary
        choose(0);
        assertEquals("El beneficiario de tu reserva es ahora Tomás Rojas", pressOk("the server's message"));
        waitFor("the detail closed", detail::isFinishing);
        assertEquals("1002", stored(id).get("_IDBeneficiario").asText());
        String last = summary(openPadel(reservations));
        assertTrue(last, last.contains("Tomás Rojas"));
    }

    @Test
    public void aTypeChosenAndAnAssistantRemovedAreStored() {
        String id = padelBooked().get("IDReserva").asText();
        ClubReservationsFragment reservations = openReservations(logIn("arojas", "Club2025*"));
        ClubReservationDetailActivity detail = openPadel(reservations);
        tap(detail.findViewById(R.id.editReservationType));
        // Individual, Dobles
        choose(1);
        assertEquals("Tu reserva es ahora de tipo Dobles", pressOk("the server's message"));
        waitFor("the detail closed", detail::isFinishing);
        // Row 1 of the two types stores type 202.
        assertEquals("202", stored(id).get("IDServicioTipoReserva").asText());

        detail = openPadel(reservations);
        assertTrue(summary(detail), summary(detail).contains("Profesor Andrés Gil"));
        tap(detail.findViewById(R.id.editAssistantButton));
        ClubResDetailEditAssistantActivity assistants = follow(ClubResDetailEditAssistantActivity.class);
        ViewGroup rows = assistants.findViewById(R.id.parentAssistantLayout);
        // Row 0 is the one assistant seeded, and removing it empties the list before sending.
        rows.getChildAt(0).findViewById(R.id.deleteButton).performClick();
        assertEquals(0, rows.getChildCount());
        assistants.findViewById(R.id.sendButton).performClick();
        pressOk("the edit's message");
        handBack(detail, assistants);
        waitFor("the detail closed", detail::isFinishing);
        // Sending with no rows left clears ListaAuxiliar on the server.
        assertEquals(0, stored(id).get("ListaAuxiliar").size());
        assertTrue(!summary(openPadel(reservations)).contains("Profesor Andrés Gil"));
    }

    @Test
    public void anAdditionalServiceChosenIsStoredAndShown() {
        String id = padelBooked().get("IDReserva").asText();
        ClubReservationsFragment reservations = openReservations(logIn("arojas", "Club2025*"));
        ClubReservationDetailActivity detail = openPadel(reservations);
        View edit = detail.findViewById(R.id.editServicesButton);
        // The control is visible for this service, so the test can use it.
        assertEquals(View.VISIBLE, edit.getVisibility());
        tap(edit);
        ClubReservationGuestServicesActivity services = follow(ClubReservationGuestServicesActivity.class);
        RecyclerView people = services.findViewById(R.id.recyclerGuestList);
        // Ana, then her guest
        waitFor("who takes services", () -> people.getAdapter() != null && people.getAdapter().getItemCount() == 2);
        // Tapping add on row 0 picks services for the member herself, not her guest.
        tapRow(people, 0, R.id.addButton);
        ClubReservationGuestServicesSelectionActivity choice = follow(ClubReservationGuestServicesSelectionActivity.class);
        waitFor("the services", () -> ((ViewGroup) choice.findViewById(R.id.parentFieldsLayout)).getChildCount() == 1);
        ((ViewGroup) ((ViewGroup) choice.findViewById(R.id.parentFieldsLayout)).findViewWithTag("201")).getChildAt(0).performClick();
        choice.findViewById(R.id.sendButton).performClick();
        handBack(services, choice);
        services.findViewById(R.id.sendButton).performClick();
        handBack(detail, services);
        assertEquals("Los servicios de tu reserva quedaron actualizados", pressOk("the server's message"));
        waitFor("the detail closed", detail::isFinishing);
        assertEquals("Raqueta", stored(id).get("Adicionales").get(0).get("Valores").asText());
        String shown = summary(openPadel(reservations));
        // The detail shows the service, its option and its price.
        assertTrue(shown, shown.contains("Alquiler de raquetas: Raqueta") && shown.contains("($8.000)"));
    }

    @Test
    public void anAdditionalNoLongerOfferedLeavesTheOthersToEdit() {
        ObjectNode booked = padelBooked();
        // her tube of balls, and a racket the club no longer offers
        booked.putArray("Adicionales").addObject().put("IDCaracteristica", "201").put("EtiquetaCampo", "Alquiler de raquetas")
                .put("TipoCampo", "checkbox").put("Valores", "Raqueta de madera,Tubo de pelotas").put("ValoresID", "2010,2012");
        String id = booked.get("IDReserva").asText();
        ClubReservationDetailActivity detail = openPadel(openReservations(logIn("arojas", "Club2025*")));
        tap(detail.findViewById(R.id.editServicesButton));
        ClubReservationGuestServicesActivity services = follow(ClubReservationGuestServicesActivity.class);
        RecyclerView people = services.findViewById(R.id.recyclerGuestList);
        waitFor("who takes services", () -> people.getAdapter() != null && people.getAdapter().getItemCount() == 2);
        tapRow(people, 0, R.id.addButton);
        ClubReservationGuestServicesSelectionActivity choice = follow(ClubReservationGuestServicesSelectionActivity.class);
        waitFor("the services", () -> ((ViewGroup) choice.findViewById(R.id.parentFieldsLayout)).getChildCount() == 1);
        ViewGroup rackets = ((ViewGroup) choice.findViewById(R.id.parentFieldsLayout)).findViewWithTag("201");
        // Child 1, the tube, is ticked from the seeded choice. Only one service group is listed,
        // and the test sends without touching it.
        assertTrue(((CheckBox) rackets.getChildAt(1)).isChecked());
        choice.findViewById(R.id.sendButton).performClick();
        handBack(services, choice);
        services.findViewById(R.id.sendButton).performClick();
        handBack(detail, services);
        assertEquals("Los servicios de tu reserva quedaron actualizados", pressOk("the server's message"));
        // Only the tube is stored, as a single entry, with both its name and its id.
        assertEquals("Tubo de pelotas", stored(id).get("Adicionales").get(0).get("Valores").asText());
        assertEquals("2012", stored(id).get("Adicionales").get(0).get("ValoresID").asText());
    }

    @Test
    public void aPricedClassLeftUnpaidByTheGatewayIsPaidAtTheClubFromItsDetail() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        // the golf class in two days at 07:00
        tapRow(elementsOf(this, main, "Clase de golf", 5, 2), 1, R.id.parentLayout);
        follow(ClubReservationFinalActivity.class).findViewById(R.id.sendButton).performClick();
        // A fifth reservation in the store means the class was booked, and index 4 holds it.
        waitFor("the reservation", () -> ClubServer.store().all("reservations").size() == 5);
        String id = ClubServer.store().all("reservations").get(4).get("IDReserva").asText();
        ClubStartPayActivity pay = payScreen();
        // The pay screen states the class's price of 60.000.
        assertTrue(((TextView) pay.findViewById(R.id.textView)).getText().toString().contains("60.000"));
        payWith(pay, "Pago en línea (PSE y tarjetas)");
        waitFor("the gateway's screen", () -> shadowOf(pay).peekNextStartedActivityForResult() != null
                && shadowOf(pay).peekNextStartedActivityForResult().intent.getComponent().getClassName().equals(ClubPayWebActivity.class.getName()));
        // the gateway's screen closed: the server has no payment recorded
        shadowOf(pay).receiveResult(shadowOf(pay).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        waitFor("the pay screen left", pay::isFinishing);
        ObjectNode payment = ClubServer.store().first("payments", "IDObjeto", id);
        // Leaving the gateway unpaid still leaves a payment record for the reservation, in the
        // Pendiente state.
        assertEquals("Pendiente", payment.get("Estado").asText());

        ClubReservationDetailActivity detail = openTheClass();
        View payButton = detail.findViewById(R.id.payButton);
        // A pending payment makes the pay button show on the detail.
        assertEquals(View.VISIBLE, payButton.getVisibility());
        tap(payButton);
        ClubStartPayActivity payAgain = payScreen();
        payWith(payAgain, "Pago en el club");
        assertEquals("Tu clase quedó reservada: la pagas en la recepción del club.", pressOk("the server's message"));
        // The same payment record is updated to type 201 and the paid-at-the-club state, and the
        // reservation is not removed.
        assertEquals("201", payment.get("IDTipoPago").asText());
        assertEquals("Pago en el club", payment.get("Estado").asText());
        assertNotNull(stored(id));
    }

    @Test
    public void aClassIsPaidWithTheBookOfItsService() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        // the golf class in two days at 07:00, of which Ana holds a book of 4 classes
        tapRow(elementsOf(this, main, "Clase de golf", 5, 2), 1, R.id.parentLayout);
        follow(ClubReservationFinalActivity.class).findViewById(R.id.sendButton).performClick();
        waitFor("the reservation", () -> ClubServer.store().all("reservations").size() == 5);
        JsonNode r = ClubServer.store().all("reservations").get(4);
        // Paying with the book takes one turn, so the book goes from 4 to 3.
        payWith(payScreen(), "Talonera de clases");
        assertEquals("Pagaste con tu Talonera 4 clases de golf: te quedan 3 turnos", pressOk("the server's message"));
        JsonNode book = ClubServer.store().first("ticketPurchases", "IDCompraTalonera", "700");
        assertEquals("3", book.get("PorConsumir").asText());
        // The use recorded in the book is the reservation's date with the class's 07:00 hour.
        assertEquals(r.get("Fecha").asText() + " 07:00", book.get("Consumos").get(0).get("Fecha").asText());
        assertEquals("Pagado con talonera", ClubServer.store().first("payments", "IDObjeto", r.get("IDReserva").asText()).get("Estado").asText());

        // the class deleted from its detail gives the turn back to her book
        openTheClass().findViewById(R.id.sendButton).performClick();
        pressOk("the confirmation");
        assertEquals("Reserva eliminada", pressOk("the server's message"));
        // Deleting the class gives its turn back (3 to 4) and removes the use from the book.
        assertEquals("4", book.get("PorConsumir").asText());
        assertEquals(0, book.get("Consumos").size());

        // another class booked takes the deleted one's number, not its payment: it is still to be paid
        tapRow(elementsOf(this, main, "Clase de golf", 5, 2), 1, R.id.parentLayout);
        follow(ClubReservationFinalActivity.class).findViewById(R.id.sendButton).performClick();
        // After booking, the app restarts the main screen, and my reservations are opened from it
        // again.
        openReservations(follow(ClubMainNavigationActivity.class)).getView().findViewById(R.id.showMyReservations).performClick();
        String shown = summary(fourthOfMine("Clase de golf"));
        // The new class is shown as still to be paid, not as paid with the book.
        assertTrue(shown, shown.contains("Estado del pago: Pendiente"));
    }

    /** The app gone on to my reservations after paying (tennis tomorrow, then the class): the class's detail, loaded. */
    private ClubReservationDetailActivity openTheClass() {
        // After the payment message, the app has restarted the main screen, and my reservations
        // open from there.
        follow(ClubMainNavigationActivity.class);
        return fourthOfMine("Clase de golf");
    }

    /** The app's hand-off to pay: the main screen started again, then its pay screen, showing what is paid. */
    private ClubStartPayActivity payScreen() {
        // The main screen is started again before the pay screen, so both are followed in that
        // order.
        follow(ClubMainNavigationActivity.class);
        ClubStartPayActivity pay = follow(ClubStartPayActivity.class);
        TextView message = pay.findViewById(R.id.textView);
        // The pay screen's text appears after loading, and callers check the amount in it.
        waitFor("what is paid", () -> message.length() > 0);
        return pay;
    }

    /** Pay, the pay type of that name among the service's, and the choice confirmed. */
    private void payWith(ClubStartPayActivity pay, String type) {
        pay.findViewById(R.id.payButton).performClick();
        ClubPayTypesActivity types = follow(ClubPayTypesActivity.class);
        RecyclerView list = types.findViewById(R.id.list);
        // Rows are laid out asynchronously, so at least one must be on screen before the loop
        // starts.
        waitFor("the pay types", () -> list.getChildCount() > 0);
        // Each position is scrolled into view and laid out before its row is read. Clicking the
        // matching row finishes the types screen, which ends the loop. A name not offered runs
        // past the last row, gets a null holder and fails the test.
        for (int i = 0; !types.isFinishing(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (type.equals(((TextView) row.findViewById(R.id.title1)).getText().toString())) row.findViewById(R.id.parentText).performClick();
        }
        Intent chosen = shadowOf(pay).getNextStartedActivityForResult().intent;
        // The types screen's result is sent to the pay screen by hand, under the intent that
        // started it.
        shadowOf(pay).receiveResult(chosen, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        // The chosen type's confirmation has to be accepted before payment goes on.
        pressOk("the pay type confirmed");
    }
}
