/*
 * Covers partner requests on reservations against the stub server. The tests ask for partners
 * while reserving, apply to another member's reservation and withdraw the application, and answer
 * and delete requests on the member's own reservation. Screens are reached through the
 * reservations fragment test's helpers and followed one activity at a time. acceptShown confirms
 * each dialog and returns its texts so the server's messages can be checked. rowText reads a row
 * by binding a fresh view holder, and the store is checked after each step.
 */
package clubs.zerotwo.com.miclubapp.activities.reservations.partners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static clubs.zerotwo.com.miclubapp.fragments.main.reservations.ClubReservationsFragmentTest.firstServicesElementsInTwoDays;
import static clubs.zerotwo.com.miclubapp.fragments.main.reservations.ClubReservationsFragmentTest.openReservations;
import static clubs.zerotwo.com.miclubapp.fragments.main.reservations.ClubReservationsFragmentTest.pressOk;
import static clubs.zerotwo.com.miclubapp.fragments.main.reservations.ClubReservationsFragmentTest.serviceDate;
import static clubs.zerotwo.com.miclubapp.fragments.main.reservations.ClubReservationsFragmentTest.tapRow;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationElementsDateActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationFinalActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationsMemberActivity;
import stubserver.ClubServer;

/**
 * Partners: on an element that takes partner requests the member asks for two partners with the
 * reservation; she applies as partner to another member's reservation and withdraws it from her
 * applications; she answers and deletes the requests on her own reservation.
 */
public class ClubReservationPartnersActivityTest extends ClubStandInTest {

    /** Presses the positive button of the next dialog (the app's dialogs with a picture too); returns the texts it shows. */
    private String acceptShown() {
        // The predicate only accepts a dialog whose positive button exists and is shown, so
        // dialogs without one are passed over.
        AlertDialog dialog = nextDialog(d -> d.getButton(AlertDialog.BUTTON_POSITIVE) != null && d.getButton(AlertDialog.BUTTON_POSITIVE).isShown());
        StringBuilder texts = new StringBuilder();
        // Texts are collected before the click, while the dialog's views are still there.
        collectTexts(dialog.getWindow().getDecorView(), texts);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets whatever the click posts run before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
        return texts.toString();
    }

    /** The text of a view of row i of a list that the screen may be filling again meanwhile ("" then). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static String rowText(RecyclerView list, int i, int id) {
        // Creates and binds a new holder for position i instead of reading the row on screen, so
        // the text can be read even when no row is laid out there.
        try {
            RecyclerView.Adapter adapter = list.getAdapter();
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            return ((TextView) holder.itemView.findViewById(id)).getText().toString();
        } catch (RuntimeException e) {
            return "";
        }
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // Each TextView's text goes on its own line; Button extends TextView, so button labels are
        // collected too.
        if (view instanceof TextView) texts.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    @Test
    public void thePartnersAskedForGoWithTheReservation() {
        ListView elementList = firstServicesElementsInTwoDays(this, logIn("arojas", "Club2025*"));
        // 07:00's header, then Cancha 1, which takes partner requests
        tapRow(elementList, 1, R.id.parentLayout);

        ClubReservationPartnersActivity partners = follow(ClubReservationPartnersActivity.class);
        TextView title = partners.findViewById(R.id.titlePartner);
        waitFor("the partners info", () -> "Compañeros de juego".equals(title.getText().toString()));
        partners.findViewById(R.id.usePartner).performClick();
        partners.findViewById(R.id.sendButton).performClick();

        ClubReservationPartnersSelectionActivity selection = follow(ClubReservationPartnersSelectionActivity.class);
        // the count starts at one partner
        selection.findViewById(R.id.plus).performClick();
        // One press of plus from the starting count of one gives 2.
        assertEquals("2", ((TextView) selection.findViewById(R.id.partnersAdded)).getText().toString());
        selection.findViewById(R.id.sendButton).performClick();

        ClubReservationFinalActivity done = follow(ClubReservationFinalActivity.class);
        String card = ((TextView) done.findViewById(R.id.textViewPartners)).getText().toString();
        assertTrue(card, card.startsWith("Compañeros de juego\n"));
        done.findViewById(R.id.sendButton).performClick();
        // Four reservations exist before this one, so the new reservation is the fifth, read at
        // index 4 below.
        waitFor("the reservation", () -> ClubServer.store().all("reservations").size() == 5);
        pressOk("the reservation's message");
        ObjectNode made = ClubServer.store().all("reservations").get(4);
        assertEquals("11", made.get("IDElemento").asText());
        // The number of partners asked for is stored with the reservation.
        assertEquals("2", made.get("_CantidadSolicitudPartner").asText());
    }

    @Test
    public void anApplicationToAnotherMembersReservationIsSentAndWithdrawn() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        // tennis today: Tomás holds Cancha 2 at 17:00 and looks for a partner
        serviceDate(this, main, 0, 7, 0);
        ListView elementList = follow(ClubReservationElementsDateActivity.class).findViewById(R.id.listView);
        // The day lists 24 rows; row 20 must show button4, which opens the partner application.
        waitFor("the elements", () -> elementList.getAdapter() != null && elementList.getAdapter().getCount() == 24);
        assertEquals(View.VISIBLE, elementList.getAdapter().getView(20, null, elementList).findViewById(R.id.button4).getVisibility());
        tapRow(elementList, 20, R.id.button4);

        ClubReservationApplyAsPartnerActivity apply = follow(ClubReservationApplyAsPartnerActivity.class);
        TextView title = apply.findViewById(R.id.titlePartner);
        waitFor("what she applies to", () -> "Juega con Tomás Rojas".equals(title.getText().toString()));
        ((EditText) apply.findViewById(R.id.notificationField)).setText("Juego los martes");
        ((CheckBox) apply.findViewById(R.id.checkTerms)).setChecked(true);
        apply.findViewById(R.id.sendButton).performClick();
        assertTrue(acceptShown().contains("Tu solicitud quedó enviada a Tomás Rojas"));
        // The request is found by the applicant's member id. It points at reservation 2 and waits
        // as pending.
        ObjectNode sent = ClubServer.store().first("resPartnerRequests", "_IDSocio", "1001");
        assertEquals("2", sent.get("IDReserva").asText());
        assertEquals("Pendiente", sent.get("Estado").asText());

        Button mine = openReservations(main).getView().findViewById(R.id.showMyPartnerApplication);
        assertEquals("Mis solicitudes de compañero", mine.getText().toString());
        // Waits until the button is on screen before tapping it.
        waitFor("the reservations screen shown", mine::isShown);
        tap(mine);
        ClubReservationMemberPartnerApplicationActivity applications = follow(ClubReservationMemberPartnerApplicationActivity.class);
        RecyclerView list = applications.findViewById(R.id.submodulesList);
        waitFor("my application", () -> list.getAdapter().getItemCount() == 1);
        tapRow(list, 0, R.id.delete);
        // Two dialogs follow one another: the first confirms the withdrawal, and the second
        // carries the server's message checked next.
        acceptShown();
        assertTrue(acceptShown().contains("Retiraste tu solicitud"));
        waitFor("no applications", () -> list.getAdapter().getItemCount() == 0);
        assertEquals(null, ClubServer.store().first("resPartnerRequests", "_IDSocio", "1001"));
    }

    @Test
    public void theRequestsOnMyReservationAreAnsweredAndDeleted() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        openReservations(main).getView().findViewById(R.id.showMyReservations).performClick();
        RecyclerView myList = follow(ClubReservationsMemberActivity.class).findViewById(R.id.listView);
        // The member has two reservations; the partner button of the row at index 1 opens its
        // requests.
        waitFor("my reservations", () -> myList.getAdapter() != null && myList.getAdapter().getItemCount() == 2);
        tapRow(myList, 1, R.id.partner);

        ClubReservationMyReservationRequestsPartnerActivity requests = follow(ClubReservationMyReservationRequestsPartnerActivity.class);
        RecyclerView list = requests.findViewById(R.id.submodulesList);
        // Tomás waits for an answer; Carlos was turned down
        waitFor("the requests", () -> list.getAdapter().getItemCount() == 2);
        tapRow(list, 0, R.id.accept);
        // The same two dialogs as in a withdrawal: the first confirms, the second carries the
        // server's answer.
        acceptShown();
        assertTrue(acceptShown().contains("Tomás Rojas juega contigo"));
        // Accepting marks request 200 as accepted and adds member 1002 as the first guest of
        // reservation 1.
        assertEquals("Aceptada", ClubServer.store().first("resPartnerRequests", "IDPostulacionReserva", "200").get("Estado").asText());
        assertEquals("1002", ClubServer.store().first("reservations", "IDReserva", "1").get("Invitados").get(0).get("IDSocio").asText());
        // The list is refilled after the answer. rowText returns "" while the list is being
        // replaced, so the wait retries until the row reads Aceptada.
        waitFor("the answer listed", () -> "Aceptada".equals(rowText(list, 0, R.id.title2)));

        // The row at index 1 is the second request, deleted here.
        tapRow(list, 1, R.id.delete);
        acceptShown();
        assertTrue(acceptShown().contains("Eliminaste la solicitud de Carlos Pérez"));
        waitFor("one request left", () -> list.getAdapter().getItemCount() == 1);
        // Request 201 is gone from the store.
        assertEquals(null, ClubServer.store().first("resPartnerRequests", "IDPostulacionReserva", "201"));
    }
}
