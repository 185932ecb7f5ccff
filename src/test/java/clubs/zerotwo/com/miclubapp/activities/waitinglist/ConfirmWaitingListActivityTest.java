/*
 * Drives the waiting-list confirmation screen from a taken turn. Each test inserts a reservation
 * another member holds two days ahead, logs in as arojas, taps that turn's waiting-list button and
 * sends the form. The store's resWaitingList collection is the check: it starts with one entry, so
 * a successful join makes two and the new one sits at index 1. The first test also shows that a
 * send without the terms checkbox posts nothing, and the second picks a beneficiary row before
 * sending.
 */
package clubs.zerotwo.com.miclubapp.activities.waitinglist;

import static org.junit.Assert.assertEquals;

import static clubs.zerotwo.com.miclubapp.activities.ClubReservationFieldsActivityTest.elementsOf;
import static clubs.zerotwo.com.miclubapp.fragments.main.reservations.ClubReservationsFragmentTest.firstServicesElementsInTwoDays;
import static clubs.zerotwo.com.miclubapp.fragments.main.reservations.ClubReservationsFragmentTest.pressOk;
import static clubs.zerotwo.com.miclubapp.fragments.main.reservations.ClubReservationsFragmentTest.tapRow;

import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;


import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;

import java.time.LocalDate;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import stubserver.ClubServer;

/**
 * Waiting list: a turn another member holds is waited for; the terms unaccepted block the send; on
 * the paddle court the turn is waited for one of the member's beneficiaries.
 */
public class ConfirmWaitingListActivityTest extends ClubStandInTest {

    @Test
    public void aTakenTurnIsWaitedForOnceTheTermsAreAccepted() {
        // Computed once so that the Fecha asserted at the end matches the inserted turn's date
        // exactly.
        String date = LocalDate.now().plusDays(2).toString();
        ObjectNode taken = new ObjectMapper().createObjectNode();
        taken.put("IDSocio", "1002").put("Socio", "Tomás Rojas").put("IDServicio", "1").put("IDElemento", "12")
                .put("Fecha", date).put("Hora", "07:00:00").putObject("Estado").put("Nombre", "Reservada");
        // The insert marks the 07:00 turn on element 12 as held by Tomás, which is what gives its
        // row the waiting-list button tapped below.
        ClubServer.store().insert("reservations", taken, "IDReserva");

        ListView elementList = firstServicesElementsInTwoDays(this, logIn("arojas", "Club2025*"));
        // Cancha 2 at 07:00, taken: its waiting list button
        tapRow(elementList, 2, R.id.button1);

        ConfirmWaitingListActivity confirm = follow(ConfirmWaitingListActivity.class);
        confirm.findViewById(R.id.send).performClick();
        // With the checkbox unticked, send only raises the terms dialog, and the store still
        // holding its single entry shows that no join was posted.
        assertEquals(confirm.getString(R.string.acept_waiting_list), pressOk("the terms required"));
        assertEquals(1, ClubServer.store().all("resWaitingList").size());

        ((CheckBox) confirm.findViewById(R.id.acceptCheck)).setChecked(true);
        confirm.findViewById(R.id.send).performClick();
        // The join reaches the server asynchronously, so the test waits for the second entry
        // before it reads the dialog or index 1.
        waitFor("the waiting list joined", () -> ClubServer.store().all("resWaitingList").size() == 2);
        assertEquals("Quedaste en la lista de espera", pressOk("the server's message"));
        ObjectNode joined = ClubServer.store().all("resWaitingList").get(1);
        assertEquals("1001", joined.get("IDSocio").asText());
        assertEquals("Cancha 2", joined.get("NombreElemento").asText());
        assertEquals(date, joined.get("Fecha").asText());
        assertEquals("07:00:00", joined.get("Hora").asText());
    }

    @Test
    public void aTakenTurnIsWaitedForABeneficiary() {
        ObjectNode taken = new ObjectMapper().createObjectNode();
        taken.put("IDSocio", "1002").put("Socio", "Tomás Rojas").put("IDServicio", "200").put("IDElemento", "201")
                .put("Fecha", LocalDate.now().plusDays(2).toString()).put("Hora", "08:00:00").putObject("Estado").put("Nombre", "Reservada");
        ClubServer.store().insert("reservations", taken, "IDReserva");

        // 08:00's header, then Pádel 1, taken: its waiting list button
        tapRow(elementsOf(this, logIn("arojas", "Club2025*"), "Cancha de pádel", 5, 2), 1, R.id.button1);
        ConfirmWaitingListActivity confirm = follow(ConfirmWaitingListActivity.class);
        ViewGroup beneficiaries = confirm.findViewById(R.id.parentFillWLBeneficiaries);
        // for herself, then Tomás
        waitFor("the beneficiaries", () -> beneficiaries.getChildCount() == 2);
        // Child 0 is the member herself and child 1 is Tomás, so tapping his parentLayout picks
        // him as the one the turn is waited for.
        assertEquals("Tomás Rojas", ((TextView) beneficiaries.getChildAt(1).findViewById(R.id.name)).getText().toString());
        beneficiaries.getChildAt(1).findViewById(R.id.parentLayout).performClick();
        ((CheckBox) confirm.findViewById(R.id.acceptCheck)).setChecked(true);
        confirm.findViewById(R.id.send).performClick();
        waitFor("the waiting list joined", () -> ClubServer.store().all("resWaitingList").size() == 2);
        pressOk("the server's message");
        ObjectNode joined = ClubServer.store().all("resWaitingList").get(1);
        assertEquals("Pádel 1", joined.get("NombreElemento").asText());
        // _IDBeneficiario holds the picked beneficiary's IDSocio, 1002, not the logged-in member's
        // 1001.
        assertEquals("1002", joined.get("_IDBeneficiario").asText());
    }
}
