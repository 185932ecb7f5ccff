package clubs.zerotwo.com.miclubapp.fragments.main;

import static clubs.zerotwo.com.miclubapp.employees.ScreenTexts.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.widget.ListView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.employees.EmployeesStandInTest;
import stubserver.ClubServer;

/** M29: valet parking (85), member: the member asks for the vehicle the valet keeps. */
public class ClubValetParkingFragmentTest extends EmployeesStandInTest {

    @Test
    public void theMemberAsksForHisVehicle() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        Fragment screen = openModule(main, ClubMainNavigationActivity.indexValetParking);
        assertTrue(screen instanceof ClubValetParkingFragment);
        ListView vehicles = screen.getView().findViewById(R.id.listView);
        assertTrue(shows(item(vehicles, 0), "ABC123"));
        tapItem(vehicles, 0);
        choose(0);                                                   // I pick it up
        choose(1);                                                   // paid in cash
        accept();

        waitFor("the vehicle asked for", () -> ClubServer.store().first("valetVehicles", "IDValet", "1")
                .get("Solicitado").asText().equals("S"));
        ObjectNode vehicle = ClubServer.store().first("valetVehicles", "IDValet", "1");
        assertEquals("2", vehicle.get("_IDTipoPago").asText());
    }
}
