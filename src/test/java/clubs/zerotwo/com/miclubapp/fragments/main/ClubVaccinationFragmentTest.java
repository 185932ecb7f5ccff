package clubs.zerotwo.com.miclubapp.fragments.main;

import static clubs.zerotwo.com.miclubapp.employees.ScreenTexts.shows;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;

/** M30: vaccination (119). */
public class ClubVaccinationFragmentTest extends ClubStandInTest {

    @Test
    public void theMemberSeesTheVaccinationQuestion() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        Fragment screen = openModule(main, ClubMainNavigationActivity.indexVaccination);
        assertTrue(screen instanceof ClubVaccinationFragment);
        waitFor("Ana María Rojas", () -> shows(screen.getView(), "Ana María Rojas"));
    }
}
