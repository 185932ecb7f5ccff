package clubs.zerotwo.com.miclubapp.fragments.main;

import static clubs.zerotwo.com.miclubapp.employees.ScreenTexts.shows;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;

/** M30: diagnostic form (99). */
public class ClubDiagnosicListFragmentTest extends ClubStandInTest {

    @Test
    public void theMemberSeesTheDiagnosticForms() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        Fragment screen = openModule(main, ClubMainNavigationActivity.indexDiagnostic);
        assertTrue(screen instanceof ClubDiagnosicListFragment);
        waitFor("Autodiagnóstico de salud", () -> shows(screen.getView(), "Autodiagnóstico de salud"));
    }
}
