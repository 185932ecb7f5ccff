/*
 * Employee test for module 218. It opens the extra-hours check-in screen and waits for its heading
 * and its two menu buttons. It then checks in through the first button with
 * checkInWhereTheDeviceIs, verifies the stored mark's type and coordinates, and expects the
 * confirmation message.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments;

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

/** E2: check-in extra hours (218). */
public class LaborCheckInExtraHoursFragmentTest extends EmployeesStandInTest {

    /** The extra shift's entry takes the device's position and the server stores it with the check-in. */
    @Test
    public void theEmployeeChecksInTheExtraShiftWhereTheDeviceIs() {
        ClubMainNavigationActivity main = logIn("lgomez", "Porteria2025*");
        Fragment screen = openModule(main, ClubMainNavigationActivity.indexLaborCheckInExtraHours);
        assertTrue(screen instanceof LaborCheckInExtraHoursFragment);
        waitFor("Registre el ingreso y la salida de sus horas extra", () -> shows(screen.getView(), "Registre el ingreso y la salida de sus horas extra"));
        ViewGroup menu = screen.getView().findViewById(R.id.menuView);
        // The check-in buttons are added once the server replies, so their count is polled before
        // the first one is used.
        waitFor("the check-in buttons", () -> menu.getChildCount() == 2);

        JsonNode mark = checkInWhereTheDeviceIs(main, menu.getChildAt(0));
        assertEquals("TurnoExtraEntrada", mark.path("Tipo").asText());
        // The coordinates are compared as the text the server stored, so any change in their
        // precision would fail these checks.
        assertEquals("4.7112", mark.path("Latitud").asText());
        assertEquals("-74.0723", mark.path("Longitud").asText());
        showsMessage("Ingreso registrado");
    }
}
