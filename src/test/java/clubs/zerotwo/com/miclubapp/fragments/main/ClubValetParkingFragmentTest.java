package clubs.zerotwo.com.miclubapp.fragments.main;

import static clubs.zerotwo.com.miclubapp.employees.ScreenTexts.shows;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;

/** M29: valet parking (85), member. */
public class ClubValetParkingFragmentTest extends ClubStandInTest {

    @Test
    public void theMemberSeesTheVehicleTheValetKeeps() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        Fragment screen = openModule(main, ClubMainNavigationActivity.indexValetParking);
        assertTrue(screen instanceof ClubValetParkingFragment);
        waitFor("ABC123", () -> shows(screen.getView(), "ABC123"));
    }
}
