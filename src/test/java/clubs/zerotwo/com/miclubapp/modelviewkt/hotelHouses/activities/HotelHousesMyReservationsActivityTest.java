/*
 * Inserts one requested villa reservation for the test member, opens the villas module, waits for
 * the my-reservations button to show its configured label and follows the reservations screen.
 * There it checks the row's title and date range, then deletes the reservation through a
 * confirmation and the server's answer. Finally it checks that the stored record reads Cancelada
 * and that the list is empty with the no-content message shown.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.hotelHouses.activities;

import static org.junit.Assert.assertEquals;

import static clubs.zerotwo.com.miclubapp.fragments.main.reservations.ClubReservationsFragmentTest.pressOk;

import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.HotelHousesFragment;
import stubserver.ClubServer;

/** Villas, "Mis reservas": the member's reservations are listed, and one is deleted after a confirmation. */
public class HotelHousesMyReservationsActivityTest extends ClubStandInTest {

    @Test
    public void theMemberDeletesOneOfHisVillaReservations() {
        // The dates are fixed strings; the row's second title must show them joined by " - ".
        ObjectNode mine = ClubServer.store().insert("houseReservations", new ObjectMapper().createObjectNode()
                .put("Nombre", "Villa El Lago - Estadía").put("FechaInicio", "2027-01-02").put("FechaFin", "2027-01-09")
                .put("IDVilla", "1").put("Estado", "Solicitada").put("_IDSocio", "1001"), "IDReserva");
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        openModule(main, 197);
        waitFor("the module", () -> main.getFragmentManager().findFragmentById(R.id.container) instanceof HotelHousesFragment);
        Button myReservations = main.getFragmentManager().findFragmentById(R.id.container).getView().findViewById(R.id.myReservationsBtn);
        // The click waits for the configured label, so it is made only after the module's
        // configuration has reached the button.
        waitFor("the button's label from the module's configuration", () -> "Mis reservas".equals(myReservations.getText().toString()));
        myReservations.performClick();

        HotelHousesMyReservationsActivity screen = follow(HotelHousesMyReservationsActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerReservations);
        // Exactly one attached row is expected: the reservation inserted above.
        waitFor("the reservation", () -> list.getChildCount() == 1);
        assertEquals("Villa El Lago - Estadía", ((TextView) list.getChildAt(0).findViewById(R.id.title1)).getText().toString());
        assertEquals("2027-01-02 - 2027-01-09", ((TextView) list.getChildAt(0).findViewById(R.id.title2)).getText().toString());
        list.getChildAt(0).findViewById(R.id.deleteBtn).performClick();
        assertEquals("¿Seguro que quieres eliminar esta reserva?", pressOk("the confirmation"));
        assertEquals("La reserva fue cancelada", pressOk("the server's answer"));
        // The node returned by insert is read here, so its Estado is expected to change from
        // Solicitada to Cancelada in the store.
        assertEquals("Cancelada", mine.get("Estado").asText());
        // The list must both have an adapter count of zero and show the no-content message.
        waitFor("the list without it", () -> list.getAdapter().getItemCount() == 0 && screen.findViewById(R.id.noContentMessage).isShown());
    }
}
