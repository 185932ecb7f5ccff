package clubs.zerotwo.com.miclubapp.activities.reservations.partners;

import static org.junit.Assert.assertEquals;

import static clubs.zerotwo.com.miclubapp.fragments.main.reservations.ClubReservationsFragmentTest.firstServicesElementsInTwoDays;
import static clubs.zerotwo.com.miclubapp.fragments.main.reservations.ClubReservationsFragmentTest.pressOk;
import static clubs.zerotwo.com.miclubapp.fragments.main.reservations.ClubReservationsFragmentTest.tapRow;

import android.widget.ListView;
import android.widget.TextView;


import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationFinalActivity;
import stubserver.ClubServer;

/** M6 partners: on an element that takes partner requests the member asks for two partners with the reservation. */
public class ClubReservationPartnersActivityTest extends ClubStandInTest {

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
        assertEquals("2", ((TextView) selection.findViewById(R.id.partnersAdded)).getText().toString());
        selection.findViewById(R.id.sendButton).performClick();

        ClubReservationFinalActivity done = follow(ClubReservationFinalActivity.class);
        done.findViewById(R.id.sendButton).performClick();
        waitFor("the reservation", () -> ClubServer.store().all("reservations").size() == 3);
        pressOk("the reservation's message");
        ObjectNode made = ClubServer.store().all("reservations").get(2);
        assertEquals("11", made.get("IDElemento").asText());
        assertEquals("2", made.get("_CantidadSolicitudPartner").asText());
    }
}
