package clubs.zerotwo.com.miclubapp.fragments.main;

import static clubs.zerotwo.com.miclubapp.employees.ScreenTexts.shows;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;

/** M42: working aids (131). */
public class ClubWorkingExtraAidFragmentTest extends ClubStandInTest {

    @Test
    public void theEmployeeSeesTheWorkingAids() {
        ClubMainNavigationActivity main = logIn("lgomez", "Porteria2025*");
        Fragment screen = openModule(main, ClubMainNavigationActivity.indexWorkingAids);
        assertTrue(screen instanceof ClubWorkingExtraAidFragment);
        waitFor("Auxilio educativo", () -> shows(screen.getView(), "Auxilio educativo"));
    }
}
