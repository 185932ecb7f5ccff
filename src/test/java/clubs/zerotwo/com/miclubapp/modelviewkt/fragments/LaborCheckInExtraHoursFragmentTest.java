package clubs.zerotwo.com.miclubapp.modelviewkt.fragments;

import static clubs.zerotwo.com.miclubapp.employees.ScreenTexts.shows;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;

/** E2: check-in extra hours (218). */
public class LaborCheckInExtraHoursFragmentTest extends ClubStandInTest {

    @Test
    public void theEmployeeSeesTheExtraHoursCheckIn() {
        ClubMainNavigationActivity main = logIn("lgomez", "Porteria2025*");
        Fragment screen = openModule(main, ClubMainNavigationActivity.indexLaborCheckInExtraHours);
        assertTrue(screen instanceof LaborCheckInExtraHoursFragment);
        waitFor("Registre el ingreso y la salida de sus horas extra", () -> shows(screen.getView(), "Registre el ingreso y la salida de sus horas extra"));
    }
}
