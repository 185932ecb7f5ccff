/*
 * Logs in as a member and opens module 7. It then checks that the restaurants list, once its
 * adapter holds exactly three entries, begins with Restaurante La Terraza.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.wrappers.ClubRestaurant;

/** The restaurants module lists the club's restaurants from the server. */
public class ClubRestaurantsFragmentTest extends ClubStandInTest {

    @Test
    public void theModuleListsTheClubsRestaurants() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        ClubRestaurantsFragment restaurants = (ClubRestaurantsFragment) openModule(main, 7);

        ListView list = restaurants.getView().findViewById(R.id.listView);
        // The adapter is tested for null before its count because the list has no adapter until
        // the restaurants are read. The wait ends only at exactly 3, so any other count keeps it
        // waiting.
        waitFor("the restaurants", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        assertEquals("Restaurante La Terraza", ((ClubRestaurant) list.getAdapter().getItem(0)).name);
    }
}
