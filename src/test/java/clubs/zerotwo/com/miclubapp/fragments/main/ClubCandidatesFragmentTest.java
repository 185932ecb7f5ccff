package clubs.zerotwo.com.miclubapp.fragments.main;

import static clubs.zerotwo.com.miclubapp.employees.ScreenTexts.shows;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;

/** M26: candidates (117). */
public class ClubCandidatesFragmentTest extends ClubStandInTest {

    @Test
    public void theMemberSeesTheCandidates() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        Fragment screen = openModule(main, ClubMainNavigationActivity.indexCandidates);
        assertTrue(screen instanceof ClubCandidatesFragment);
        waitFor("Carlos Pérez", () -> shows(screen.getView(), "Carlos Pérez"));
    }
}
