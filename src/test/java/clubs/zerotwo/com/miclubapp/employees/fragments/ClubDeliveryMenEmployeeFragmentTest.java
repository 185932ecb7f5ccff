package clubs.zerotwo.com.miclubapp.employees.fragments;

import static clubs.zerotwo.com.miclubapp.employees.ScreenTexts.shows;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.widget.EditText;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;

/** E3: delivery men (121), employee. */
public class ClubDeliveryMenEmployeeFragmentTest extends ClubStandInTest {

    @Test
    public void theGateFindsTheDeliveriesAnnouncedForAHouse() {
        ClubMainNavigationActivity main = logIn("lgomez", "Porteria2025*");
        Fragment screen = openModule(main, ClubMainNavigationActivity.indexDeliveryMen);
        assertTrue(screen instanceof ClubDeliveryMenEmployeeFragment);
        ((EditText) screen.getView().findViewById(R.id.searchText)).setText("Rojas");
        screen.getView().findViewById(R.id.filterButton).performClick();
        waitFor("Rappi", () -> shows(screen.getView(), "Rappi"));
    }
}
