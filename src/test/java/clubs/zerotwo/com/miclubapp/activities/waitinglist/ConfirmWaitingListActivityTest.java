package clubs.zerotwo.com.miclubapp.activities.waitinglist;

import static org.junit.Assert.assertEquals;

import static clubs.zerotwo.com.miclubapp.fragments.main.reservations.ClubReservationsFragmentTest.firstServicesElementsInTwoDays;
import static clubs.zerotwo.com.miclubapp.fragments.main.reservations.ClubReservationsFragmentTest.pressOk;
import static clubs.zerotwo.com.miclubapp.fragments.main.reservations.ClubReservationsFragmentTest.tapRow;

import android.widget.CheckBox;
import android.widget.ListView;


import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;

import java.time.LocalDate;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import stubserver.ClubServer;

/** M6 waiting list: a turn another member holds is waited for; the terms unaccepted block the send. */
public class ConfirmWaitingListActivityTest extends ClubStandInTest {

    @Test
    public void aTakenTurnIsWaitedForOnceTheTermsAreAccepted() {
        String date = LocalDate.now().plusDays(2).toString();
        ObjectNode taken = new ObjectMapper().createObjectNode();
        taken.put("IDSocio", "1002").put("Socio", "Tomás Rojas").put("IDServicio", "1").put("IDElemento", "12")
                .put("Fecha", date).put("Hora", "07:00:00").putObject("Estado").put("Nombre", "Reservada");
        ClubServer.store().insert("reservations", taken, "IDReserva");

        ListView elementList = firstServicesElementsInTwoDays(this, logIn("arojas", "Club2025*"));
        // Cancha 2 at 07:00, taken: its waiting list button
        tapRow(elementList, 2, R.id.button1);

        ConfirmWaitingListActivity confirm = follow(ConfirmWaitingListActivity.class);
        confirm.findViewById(R.id.send).performClick();
        assertEquals(confirm.getString(R.string.acept_waiting_list), pressOk("the terms required"));
        assertEquals(1, ClubServer.store().all("resWaitingList").size());

        ((CheckBox) confirm.findViewById(R.id.acceptCheck)).setChecked(true);
        confirm.findViewById(R.id.send).performClick();
        waitFor("the waiting list joined", () -> ClubServer.store().all("resWaitingList").size() == 2);
        assertEquals("Quedaste en la lista de espera", pressOk("the server's message"));
        ObjectNode joined = ClubServer.store().all("resWaitingList").get(1);
        assertEquals("1001", joined.get("IDSocio").asText());
        assertEquals("Cancha 2", joined.get("NombreElemento").asText());
        assertEquals(date, joined.get("Fecha").asText());
        assertEquals("07:00:00", joined.get("Hora").asText());
    }
}
