package clubs.zerotwo.com.miclubapp.fragments.main;

import static clubs.zerotwo.com.miclubapp.employees.ScreenTexts.shows;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;

/** E2: checking labor (163). */
public class ClubCheckLaborFragmentTest extends ClubStandInTest {

    @Test
    public void theEmployeeSeesTheCheckIn() {
        ClubMainNavigationActivity main = logIn("lgomez", "Porteria2025*");
        Fragment screen = openModule(main, ClubMainNavigationActivity.indexCheckingLabor);
        assertTrue(screen instanceof ClubCheckLaborFragment);
        waitFor("Registre su ingreso y su salida del turno", () -> shows(screen.getView(), "Registre su ingreso y su salida del turno"));
    }
}
