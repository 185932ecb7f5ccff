/*
 * Robolectric UI tests that drive the reservation screens against the stub server's store, then
 * check what the store received. Each test logs in and walks the screens in order, using `follow`
 * to pick up each activity as it opens. `elementsOf`, `padelGuests`, `previousGuests` and `book`
 * are shared steps, and `elementsOf` is public static so other tests can reuse it. Each `waitFor`
 * polls until the asynchronously loaded views or store rows reach the expected state. `book`
 * assumes the store holds four reservations before it runs.
 */
package clubs.zerotwo.com.miclubapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static clubs.zerotwo.com.miclubapp.fragments.main.reservations.ClubReservationsFragmentTest.openReservations;
import static clubs.zerotwo.com.miclubapp.fragments.main.reservations.ClubReservationsFragmentTest.pressOk;
import static clubs.zerotwo.com.miclubapp.fragments.main.reservations.ClubReservationsFragmentTest.serviceDateInTwoDays;
import static clubs.zerotwo.com.miclubapp.fragments.main.reservations.ClubReservationsFragmentTest.tapRow;

import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.reservations.guests.ClubReservationExternalGuestFieldsActivity;
import clubs.zerotwo.com.miclubapp.activities.reservations.guests.ClubReservationExternalGuestSearchActivity;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResDateElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResService;
import stubserver.ClubServer;

/**
 * Guests and fields: an external guest added, then the service's required field must be answered
 * before the reservation goes on; both are sent with it, and the guest shows in the reservation's
 * detail; a court booked without guests shows its holder when tapped. On the paddle court: a previous guest made a
 * favourite and a favourite member, the hours then offered that day none under the turn booked; a new guest with
 * the service's guest fields, checked by the server, with a courtesy code.
 */
public class ClubReservationFieldsActivityTest extends ClubStandInTest {

    /** Opens the service of that name on the reservations screen at its date day days on; returns its elements' list, loaded. */
    public static ListView elementsOf(ClubStandInTest test, ClubMainNavigationActivity main, String name, int dateCount, int day) {
        // `openReservations` returns the reservations fragment; its grid lists one item per
        // service.
        GridView services = openReservations(main).getView().findViewById(R.id.gridView);
        // At least five services must be loaded before the search below, or the name could be
        // missing only because loading has not finished.
        waitFor("the services", () -> services.getAdapter() != null && services.getAdapter().getCount() >= 5);
        int service = 0;
        while (!name.equals(((ClubResService) services.getAdapter().getItem(service)).name)) service++;
        // The click passes no view; the index serves as both position and id, which is how the
        // grid's listener finds the service.
        services.performItemClick(null, service, service);
        RecyclerView dates = test.follow(ClubReservationDatesActivity.class).findViewById(R.id.listView);
        // `dateCount` must equal the adapter's count exactly, otherwise this wait never completes.
        waitFor("the dates", () -> dates.getAdapter() != null && dates.getAdapter().getItemCount() == dateCount);
        // `day` is the row index in the dates list, not a day of the month.
        tapRow(dates, day, R.id.parentLayout);
        ListView elementList = test.follow(ClubReservationElementsDateActivity.class).findViewById(R.id.listView);
        // Any row at all counts as loaded, whether a header or an element.
        waitFor("the elements", () -> elementList.getAdapter() != null && elementList.getAdapter().getCount() > 0);
        return elementList;
    }

    /** From the main screen: the paddle court in two days at 08:00; its guests' screen. */
    private ClubReservationGuestActivity padelGuests(ClubMainNavigationActivity main) {
        // 08:00's header, then Pádel 1
        tapRow(elementsOf(this, main, "Cancha de pádel", 5, 2), 1, R.id.parentLayout);
        // The guests screen opens when a bookable element row is tapped.
        return follow(ClubReservationGuestActivity.class);
    }

    /** Adds an external guest (the question's second button): the member's previous guests. */
    private ClubReservationExternalGuestSearchActivity previousGuests(ClubReservationGuestActivity guests) {
        // Adding a guest first asks for the guest's type in a dialog.
        guests.findViewById(R.id.addGuessButton).performClick();
        // The wait only accepts a dialog that already has its negative button.
        nextDialog(dialog -> dialog.getButton(AlertDialog.BUTTON_NEGATIVE) != null).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        return follow(ClubReservationExternalGuestSearchActivity.class);
    }

    /** Goes on from the guests through the form (its one answer is optional) and books; returns the reservation. */
    private ObjectNode book(ClubReservationGuestActivity guests) {
        // Goes from the guests screen to the fields form, then to the final screen, and confirms
        // there.
        guests.findViewById(R.id.sendButton).performClick();
        follow(ClubReservationFieldsActivity.class).findViewById(R.id.sendButton).performClick();
        follow(ClubReservationFinalActivity.class).findViewById(R.id.sendButton).performClick();
        // Five rows means this booking added one to the four the store already held. `get(4)` then
        // takes the newest, assuming rows are kept in insertion order.
        waitFor("the reservation", () -> ClubServer.store().all("reservations").size() == 5);
        pressOk("the reservation's message");
        return ClubServer.store().all("reservations").get(4);
    }

    @Test
    public void aGuestAddedAndARequiredFieldAnsweredGoWithTheReservationWhichAnEmptyFieldHolds() {
        // All tests in this file sign in as the same member.
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        // squash takes one external guest and asks for the companion's name
        serviceDateInTwoDays(this, main, 1, 5);
        // `serviceDateInTwoDays` ends by opening the elements screen, which is picked up here.
        ClubReservationElementsDateActivity elements = follow(ClubReservationElementsDateActivity.class);
        ListView elementList = elements.findViewById(R.id.listView);
        // The rows load asynchronously, and `tapRow` needs them present.
        waitFor("the elements", () -> elementList.getAdapter() != null && elementList.getAdapter().getCount() > 0);
        // 07:00's header, then Squash 1
        tapRow(elementList, 1, R.id.parentLayout);

        // The squash court takes guests, so tapping it opens the guests screen rather than the
        // form.
        ClubReservationGuestActivity guests = follow(ClubReservationGuestActivity.class);
        guests.findViewById(R.id.addGuessButton).performClick();
        // `pressOk` confirms the type question, leading to the guest's name form.
        pressOk("the guest's type (external)");
        // The type dialog is also an `AlertDialog`, so the wait also requires the `name` field;
        // that field exists only in the guest form.
        waitFor("the guest's form", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.name) != null);
        // The dialog is cast only after the wait has proven its type.
        AlertDialog guestForm = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) guestForm.findViewById(R.id.name)).setText("Marta Gil");
        guestForm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ViewGroup guestList = guests.findViewById(R.id.parentGuestLayout);
        // `parentGuestLayout` gets one child per added guest.
        waitFor("the guest listed", () -> guestList.getChildCount() == 1);
        guests.findViewById(R.id.sendButton).performClick();

        ClubReservationFieldsActivity fields = follow(ClubReservationFieldsActivity.class);
        // `parentFieldsLayout` gets one row per service field; squash has one.
        ViewGroup form = fields.findViewById(R.id.parentFieldsLayout);
        waitFor("the form", () -> form.getChildCount() == 1);
        // Each field row holds its label at child 0 and its input at child 1.
        EditText companion = (EditText) ((ViewGroup) form.getChildAt(0)).getChildAt(1);
        // Sending with the required field empty sets an error on it, and the screen stays open.
        fields.findViewById(R.id.sendButton).performClick();
        assertNotNull("the empty required field is pointed out", companion.getError());

        // With the field answered, the same button moves on to the final screen.
        companion.setText("Julián Pérez");
        fields.findViewById(R.id.sendButton).performClick();
        ClubReservationFinalActivity done = follow(ClubReservationFinalActivity.class);
        done.findViewById(R.id.sendButton).performClick();
        // This is the same wait and reasoning as in `book`.
        waitFor("the reservation", () -> ClubServer.store().all("reservations").size() == 5);
        pressOk("the reservation's message");
        ObjectNode made = ClubServer.store().all("reservations").get(4);
        // `IDElemento` "21" is the court tapped above, the same id the next test uses for Squash
        // 1.
        assertEquals("21", made.get("IDElemento").asText());
        // `_Campos` is the field answers serialised as text; the asserts check only that the typed
        // value appears in it.
        assertTrue(made.get("_Campos").asText(), made.get("_Campos").asText().contains("Julián Pérez"));
        assertTrue(made.get("_Invitados").asText(), made.get("_Invitados").asText().contains("Marta Gil"));

        // my reservations, where the app goes next: tennis tomorrow, then squash, whose detail shows the guest
        follow(ClubMainNavigationActivity.class);
        RecyclerView mine = follow(ClubReservationsMemberActivity.class).findViewById(R.id.listView);
        // Four rows are expected: a date header and the tennis booking, then a date header and
        // this squash booking. Row 3 is therefore the squash one.
        waitFor("my reservations", () -> mine.getAdapter() != null && mine.getAdapter().getItemCount() == 4);
        tapRow(mine, 3, R.id.parent_layout);
        // The detail's text loads asynchronously, hence the wait for the guest's name.
        TextView detail = follow(ClubReservationDetailActivity.class).findViewById(R.id.textView);
        waitFor("the guest in the detail", () -> detail.getText().toString().contains("Marta Gil"));
    }

    @Test
    public void aCourtBookedWithoutGuestsShowsItsHolderWhenTapped() {
        // Tomás booked squash in two days at 07:00 with no guest, as setreservageneral keeps it
        ObjectNode taken = new com.fasterxml.jackson.databind.ObjectMapper().createObjectNode();
        // The record is built in the field shape that reservations are kept in. `Fecha` is an ISO
        // date two days from now, and `Estado` is a nested object with `Nombre`.
        taken.put("IDSocio", "1002").put("Socio", "Tomás Rojas").put("IDServicio", "2").put("IDElemento", "21")
                .put("Fecha", java.time.LocalDate.now().plusDays(2).toString()).put("Hora", "07:00:00").putObject("Estado").put("Nombre", "Reservada");
        // `IDReserva` is the key column the store assigns on insert.
        ClubServer.store().insert("reservations", taken, "IDReserva");

        // 07:00's header, then Squash 1
        tapRow(elementsOf(this, logIn("arojas", "Club2025*"), "Cancha de squash", 5, 2), 1, R.id.parentLayout);
        // `pressOk` returns the dialog's message text before dismissing it.
        String message = pressOk("the holder");
        assertTrue(message, message.contains("Tomás Rojas"));
    }

    @Test
    public void aPreviousGuestMadeAFavouriteAndAFavouriteMemberGoWithTheReservation() {
        // The paddle court opens its guests screen, where the external search is reached.
        ClubReservationGuestActivity guests = padelGuests(logIn("arojas", "Club2025*"));
        ClubReservationExternalGuestSearchActivity previous = previousGuests(guests);
        RecyclerView list = previous.findViewById(R.id.recyclerGuestList);
        // her favourite Pedro Ruiz first, then Laura Gómez, who becomes one
        waitFor("the previous guests", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // a name filtered, then erased by hand: the filter button lists them all again
        EditText filter = previous.findViewById(R.id.filterText);
        // Filtering by name narrows the list to one row.
        filter.setText("Laura");
        previous.findViewById(R.id.filterButton).performClick();
        waitFor("Laura alone", () -> list.getAdapter().getItemCount() == 1);
        // An empty filter followed by the button must list both guests again, not keep the last
        // result.
        filter.setText("");
        previous.findViewById(R.id.filterButton).performClick();
        waitFor("the previous guests again", () -> list.getAdapter().getItemCount() == 2);
        // Laura is row 1 before the star is tapped; the tap stores her as a favourite on the
        // server.
        tapRow(list, 1, R.id.favorite);
        // Guest 200's `Favorito` becomes "S" in the store once the call lands.
        waitFor("Laura a favourite", () -> "S".equals(ClubServer.store().first("resExternalGuests", "IDInvitado", "200").get("Favorito").asText()));
        // With both now favourites, the list is sorted by name, so "Laura Gómez" moves to row 0
        // ahead of "Pedro Ruiz". `rowText` is used because the list may be refilling while this
        // polls.
        waitFor("the favourites by name", () -> "Laura Gómez".equals(rowText(list, 0, R.id.title1)));
        // Checks Laura, now at row 0, as a guest to add.
        tapRow(list, 0, R.id.check);
        previous.getOnBackPressedDispatcher().onBackPressed();
        // `handBack` delivers the selection to the guests screen.
        handBack(guests, previous);

        guests.findViewById(R.id.addGuessButton).performClick();
        // `accept` answers the type question the other way from `previousGuests`, which opens the
        // member search.
        accept();
        ClubReservationMemberFilterActivity members = follow(ClubReservationMemberFilterActivity.class);
        ListView memberList = members.findViewById(R.id.listView);
        waitFor("the members", () -> memberList.getAdapter() != null && memberList.getAdapter().getCount() > 0);
        int tomas = 0;
        while (!"1002".equals(((ClubMember) memberList.getAdapter().getItem(tomas)).idMember)) tomas++;
        // Tapping the star saves favourites on the server, which replies with a message.
        tapRow(memberList, tomas, R.id.favoriteEvent);
        assertEquals("Tus socios favoritos quedaron guardados", pressOk("the server's message"));
        // The favourite is stored under `IDSocioFavorito`.
        assertNotNull(ClubServer.store().first("memberFavorites", "IDSocioFavorito", "1002"));
        members.findViewById(R.id.continueBtn).performClick();
        handBack(guests, members);

        // the search opened again lists him first, starred
        guests.findViewById(R.id.addGuessButton).performClick();
        accept();
        ClubReservationMemberFilterActivity again = follow(ClubReservationMemberFilterActivity.class);
        ListView againList = again.findViewById(R.id.listView);
        waitFor("the members", () -> againList.getAdapter() != null && againList.getAdapter().getCount() > 0);
        // Favourites are listed first, so member 1002 is now at position 0.
        assertEquals("1002", ((ClubMember) againList.getAdapter().getItem(0)).idMember);
        // Full opacity on the star marks him as a favourite.
        assertEquals(1f, againList.getAdapter().getView(0, null, againList).findViewById(R.id.favoriteEvent).getAlpha(), 0f);
        // Checking the member adds him as a guest, which a dialog confirms.
        tapRow(againList, 0, R.id.checkMemberEvent);
        pressOk("the member added");
        again.findViewById(R.id.continueBtn).performClick();
        handBack(guests, again);

        ObjectNode made = book(guests);
        // `IDElemento` "201" is the paddle court booked.
        assertEquals("201", made.get("IDElemento").asText());
        // `_Invitados` carries the external guest by name and the member guest by id.
        assertTrue(made.get("_Invitados").asText(), made.get("_Invitados").asText().contains("Laura Gómez") && made.get("_Invitados").asText().contains("1002"));

        // that day's court again: the hours offered are 09:30, 19:00 and 20:30, none under her turn
        ListView day = elementsOf(this, follow(ClubMainNavigationActivity.class), "Cancha de pádel", 5, 2);
        int offered = 0;
        for (int i = 0; i < day.getAdapter().getCount(); i++) {
            // Header rows are not `ClubResDateElement`, and unavailable slots are skipped; only
            // offered hours are counted.
            if (!(day.getAdapter().getItem(i) instanceof ClubResDateElement) || !((ClubResDateElement) day.getAdapter().getItem(i)).isListableAvailable()) continue;
            String hour = ((ClubResDateElement) day.getAdapter().getItem(i)).hour;
            // Times are compared as strings, which follows clock order for zero-padded hours.
            // Every offered hour must be at or after the booked turn's `HoraFin`.
            assertTrue(hour, hour.compareTo(made.get("HoraFin").asText()) >= 0);
            offered++;
        }
        // Exactly three slots remain offered.
        assertEquals(3, offered);
    }

    @Test
    public void aNewGuestWithTheGuestFieldsAndACourtesyCodeGoesWithTheReservation() {
        ClubReservationGuestActivity guests = padelGuests(logIn("arojas", "Club2025*"));
        ClubReservationExternalGuestSearchActivity previous = previousGuests(guests);
        // a guest not among her previous ones
        previous.findViewById(R.id.addGuessButton).performClick();
        // The search hands back first, then the new-guest form opens over the guests screen.
        handBack(guests, previous);
        ClubReservationExternalGuestFieldsActivity form = follow(ClubReservationExternalGuestFieldsActivity.class);
        ViewGroup fields = form.findViewById(R.id.parentFieldsLayout);
        // The service's guest fields arrive from the server, and each input is tagged with its
        // field id. The wait holds until the one tagged "201" exists.
        waitFor("the guest's fields", () -> fields.findViewWithTag("201") != null);
        ((EditText) form.findViewById(R.id.name)).setText("Jorge Silva");
        ((EditText) form.findViewById(R.id.cc)).setText("1033444555");
        ((EditText) fields.findViewWithTag("201")).setText("ABC123");
        // Adding submits the guest to the server for checking.
        form.findViewById(R.id.addGuessButton).performClick();
        // The guest is handed back only after the form's add action.
        handBack(guests, form);
        ViewGroup rows = guests.findViewById(R.id.parentGuestLayout);
        // added once the server checked the guest
        waitFor("the guest listed", () -> rows.getChildCount() == 1);

        // Each guest row has its own courtesy-code button, which opens a dialog with a text input.
        rows.getChildAt(0).findViewById(R.id.apply_gift).performClick();
        // The code dialog is recognised by the `EditText` somewhere in its view tree.
        AlertDialog code = nextDialog(dialog -> editText(dialog.getWindow().getDecorView()) != null);
        editText(code.getWindow().getDecorView()).setText("PADEL-200");
        code.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The server validates the code and answers with this message.
        assertEquals("Código válido: el invitado entra sin costo", pressOk("the server's message"));
        // The guest's row text gains the code once it is accepted.
        waitFor("the code shown", () -> ((TextView) rows.getChildAt(0).findViewById(R.id.guessText)).getText().toString().contains("PADEL-200"));

        String sent = book(guests).get("_Invitados").asText();
        // `_Invitados` is JSON text: the code appears as a `CodigoCortesia` pair, and the guest
        // field's value "ABC123" travels with it.
        assertTrue(sent, sent.contains("Jorge Silva") && sent.contains("\"CodigoCortesia\":\"PADEL-200\"") && sent.contains("ABC123"));
    }

    /**
     * Depth-first search that returns the first `EditText` in pre-order, or null when none exists.
     * A view that is not a `ViewGroup` skips the loop, so leaves end the recursion.
     */
    private static EditText editText(android.view.View view) {
        if (view instanceof EditText) return (EditText) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** The text of a view of row i of a list that the screen may be filling again meanwhile ("" then). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static String rowText(RecyclerView list, int i, int id) {
        // A fresh holder is created and bound, so the text comes from the adapter's current data,
        // not from whatever row views are on screen.
        try {
            RecyclerView.Adapter adapter = list.getAdapter();
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            return ((TextView) holder.itemView.findViewById(id)).getText().toString();
        } catch (RuntimeException e) {
            return "";
        }
    }
}
