/*
 * Has a member ask in module 85 for the vehicle the valet keeps, to be picked up by someone else.
 * The test steps through the fragment's dialogs in turn: pickup choice, name prompt, pay choice
 * and final question. The name prompt and final question are found by what they contain rather
 * than by order. The stored vehicle and its list row are checked last.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import static clubs.zerotwo.com.miclubapp.employees.ScreenTexts.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Fragment;
import android.widget.ListView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.robolectric.Shadows;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.employees.EmployeesStandInTest;
import stubserver.ClubServer;

/** Valet parking (85), member: the member asks for the vehicle the valet keeps, for another person to pick up. */
public class ClubValetParkingFragmentTest extends EmployeesStandInTest {

    @Test
    public void theMemberAsksForHisVehicleForAnotherPerson() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        Fragment screen = openModule(main, ClubMainNavigationActivity.indexValetParking);
        assertTrue(screen instanceof ClubValetParkingFragment);
        ListView vehicles = screen.getView().findViewById(R.id.listView);
        assertTrue(shows(item(vehicles, 0), "ABC123"));
        tapItem(vehicles, 0);
        choose(1);                                                   // Lo recoge otra persona
        // The name prompt is told apart from the choice list just used by having an edit text in
        // its window.
        AlertDialog name = nextDialog(dialog -> firstEditText(dialog.getWindow().getDecorView()) != null);
        assertEquals("Escriba el nombre de quien recoge el vehículo", Shadows.shadowOf(name).getMessage().toString());
        assertEquals("Aceptar", name.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        firstEditText(name.getWindow().getDecorView()).setText("Pedro Gómez");
        name.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        choose(1);                                                   // paid in cash
        // The question is taken as the next dialog whose positive button is shown, which passes
        // over the pay choice list.
        AlertDialog question = nextDialog(dialog -> dialog.getButton(AlertDialog.BUTTON_POSITIVE) != null
                && dialog.getButton(AlertDialog.BUTTON_POSITIVE).isShown());
        assertEquals("¿Desea solicitar su vehículo?", Shadows.shadowOf(question).getMessage().toString());
        question.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // The stored Solicitado flag becoming S is waited for first; the name and pay type are
        // read only once the request is in the store.
        waitFor("the vehicle asked for", () -> ClubServer.store().first("valetVehicles", "IDValet", "1")
                .get("Solicitado").asText().equals("S"));
        ObjectNode vehicle = ClubServer.store().first("valetVehicles", "IDValet", "1");
        assertEquals("Pedro Gómez", vehicle.get("NombreTercero").asText());
        // The assertion ties the pay option at index 1 to the stored pay type 2.
        assertEquals("2", vehicle.get("_IDTipoPago").asText());
        // The row is read again and waited on, since it has to pick up the new state after the
        // request.
        waitFor("the vehicle shown as asked for", () -> shows(item(vehicles, 0), "Solicitado"));
    }
}
