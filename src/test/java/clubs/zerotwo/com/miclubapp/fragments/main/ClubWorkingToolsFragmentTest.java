package clubs.zerotwo.com.miclubapp.fragments.main;

import static clubs.zerotwo.com.miclubapp.employees.ScreenTexts.shows;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;

/** M42: working tools (102). */
public class ClubWorkingToolsFragmentTest extends ClubStandInTest {

    @Test
    public void theEmployeeSeesTheWorkingTools() {
        ClubMainNavigationActivity main = logIn("lgomez", "Porteria2025*");
        Fragment screen = openModule(main, ClubMainNavigationActivity.indexWorkingTools);
        assertTrue(screen instanceof ClubWorkingToolsFragment);
        waitFor("Uniforme de temporada", () -> shows(screen.getView(), "Uniforme de temporada"));
    }
}
