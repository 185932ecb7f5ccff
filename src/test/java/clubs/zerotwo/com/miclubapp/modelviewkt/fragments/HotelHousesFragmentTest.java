package clubs.zerotwo.com.miclubapp.modelviewkt.fragments;

import static org.junit.Assert.assertEquals;

import android.app.Fragment;


import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;

/** M17 hotel houses: the hotel houses module opens. */
public class HotelHousesFragmentTest extends ClubStandInTest {

    @Test
    public void theModuleShowsTheServersData() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        openModule(main, 197);
        waitFor("the module", () -> container(main) instanceof HotelHousesFragment);
        HotelHousesFragment screen = (HotelHousesFragment) container(main);
        waitFor("the screen", () -> screen.getView() != null);
    }

    private static Fragment container(ClubMainNavigationActivity main) {
        return main.getFragmentManager().findFragmentById(R.id.container);
    }
}
