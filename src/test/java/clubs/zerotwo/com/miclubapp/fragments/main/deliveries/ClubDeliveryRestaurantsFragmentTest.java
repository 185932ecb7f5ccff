package clubs.zerotwo.com.miclubapp.fragments.main.deliveries;

import static org.junit.Assert.assertEquals;

import android.app.Fragment;
import android.widget.ListView;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;

/** M14 deliveries: the module lists the club's delivery restaurants. */
public class ClubDeliveryRestaurantsFragmentTest extends ClubStandInTest {

    @Test
    public void theModuleShowsTheServersData() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        openModule(main, 33);
        waitFor("the module", () -> container(main) instanceof ClubDeliveryRestaurantsFragment);
        ClubDeliveryRestaurantsFragment screen = (ClubDeliveryRestaurantsFragment) container(main);
        ListView list = screen.getView().findViewById(R.id.listView);
        waitFor("the restaurants", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
    }

    private static Fragment container(ClubMainNavigationActivity main) {
        return main.getFragmentManager().findFragmentById(R.id.container);
    }
}
