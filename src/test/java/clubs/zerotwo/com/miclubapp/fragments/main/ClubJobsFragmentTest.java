package clubs.zerotwo.com.miclubapp.fragments.main;

import static clubs.zerotwo.com.miclubapp.employees.ScreenTexts.shows;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;

/** M26: job vacancies (80, 124). */
public class ClubJobsFragmentTest extends ClubStandInTest {

    @Test
    public void theMemberSeesTheOpenOffersOfBothJobModules() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        Fragment screenindexJobVacancies = openModule(main, ClubMainNavigationActivity.indexJobVacancies);
        assertTrue(screenindexJobVacancies instanceof ClubJobsFragment);
        waitFor("Jefe de recepción", () -> shows(screenindexJobVacancies.getView(), "Jefe de recepción"));
        Fragment screenindexJobVacancies2 = openModule(main, ClubMainNavigationActivity.indexJobVacancies2);
        assertTrue(screenindexJobVacancies2 instanceof ClubJobsFragment);
        waitFor("Jefe de recepción", () -> shows(screenindexJobVacancies2.getView(), "Jefe de recepción"));
    }
}
