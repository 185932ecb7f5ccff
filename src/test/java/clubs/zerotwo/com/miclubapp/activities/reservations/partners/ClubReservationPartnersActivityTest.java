package clubs.zerotwo.com.miclubapp.activities.reservations.partners;

import static org.junit.Assert.assertEquals;

import static clubs.zerotwo.com.miclubapp.fragments.main.reservations.ClubReservationsFragmentTest.openReservations;
import static clubs.zerotwo.com.miclubapp.fragments.main.reservations.ClubReservationsFragmentTest.pressOk;
import static clubs.zerotwo.com.miclubapp.fragments.main.reservations.ClubReservationsFragmentTest.tapRow;

import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationDatesActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationElementsDateActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubReservationFinalActivity;
import stubserver.ClubServer;

/** M6 partners: on an element that takes partner requests the member asks for two partners with the reservation. */
public class ClubReservationPartnersActivityTest extends ClubStandInTest {

    @Test
    public void thePartnersAskedForGoWithTheReservation() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        GridView services = openReservations(main).getView().findViewById(R.id.gridView);
        waitFor("the services", () -> services.getAdapter() != null && services.getAdapter().getCount() == 4);
        services.performItemClick(null, 0, 0);
        ClubReservationDatesActivity dates = follow(ClubReservationDatesActivity.class);
        RecyclerView dateList = dates.findViewById(R.id.listView);
        waitFor("the dates", () -> dateList.getAdapter() != null && dateList.getAdapter().getItemCount() == 7);
        tapRow(dateList, 2, R.id.parentLayout);
        ClubReservationElementsDateActivity elements = follow(ClubReservationElementsDateActivity.class);
        ListView elementList = elements.findViewById(R.id.listView);
        waitFor("the elements", () -> elementList.getAdapter() != null && elementList.getAdapter().getCount() > 0);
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
