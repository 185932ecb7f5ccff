package clubs.zerotwo.com.miclubapp.fragments.main;

import static clubs.zerotwo.com.miclubapp.employees.ScreenTexts.shows;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;

/** E2: labor (118). */
public class ClubLaborFragmentTest extends ClubStandInTest {

    @Test
    public void theEmployeeSeesTheLaborOptions() {
        ClubMainNavigationActivity main = logIn("lgomez", "Porteria2025*");
        Fragment screen = openModule(main, ClubMainNavigationActivity.indexLabor);
        assertTrue(screen instanceof ClubLaborFragment);
        waitFor("Vacaciones", () -> shows(screen.getView(), "Vacaciones"));
    }
}
