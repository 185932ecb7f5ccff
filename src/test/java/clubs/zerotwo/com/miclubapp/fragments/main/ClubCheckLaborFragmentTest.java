/*
 * Checks that an employee's check-in sends the device's position. It opens the checking labor
 * module, waits for its four menu buttons, and checks in with the first one. It then checks the
 * record that checkInWhereTheDeviceIs returns and the confirmation message.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import static clubs.zerotwo.com.miclubapp.employees.ScreenTexts.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.view.ViewGroup;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.employees.EmployeesStandInTest;

/** E2: checking labor (163). */
public class ClubCheckLaborFragmentTest extends EmployeesStandInTest {

    /** The entry takes the device's position and the server stores it with the check-in. */
    @Test
    public void theEmployeeChecksInWhereTheDeviceIs() {
        ClubMainNavigationActivity main = logIn("lgomez", "Porteria2025*");
        Fragment screen = openModule(main, ClubMainNavigationActivity.indexCheckingLabor);
        assertTrue(screen instanceof ClubCheckLaborFragment);
        waitFor("Registre su ingreso y su salida del turno", () -> shows(screen.getView(), "Registre su ingreso y su salida del turno"));
        ViewGroup menu = screen.getView().findViewById(R.id.menuView);
        // The menu buttons arrive after the screen opens, so the test waits until all four are
        // present.
        waitFor("the check-in buttons", () -> menu.getChildCount() == 4);

        // The first button is the check-in entry, so the record's Tipo must be TurnoEntrada.
        JsonNode mark = checkInWhereTheDeviceIs(main, menu.getChildAt(0));
        assertEquals("TurnoEntrada", mark.path("Tipo").asText());
        // The stored coordinates are compared as text, so they must match the device position
        // exactly.
        assertEquals("4.7112", mark.path("Latitud").asText());
        assertEquals("-74.0723", mark.path("Longitud").asText());
        showsMessage("Ingreso registrado");
    }
}
