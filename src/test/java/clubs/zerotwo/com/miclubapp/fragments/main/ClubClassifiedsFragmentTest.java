package clubs.zerotwo.com.miclubapp.fragments.main;

import static org.junit.Assert.assertEquals;

import android.app.Fragment;
import android.widget.ListView;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;

/** M19 classifieds: the module lists the classifieds categories. */
public class ClubClassifiedsFragmentTest extends ClubStandInTest {

    @Test
    public void theModuleShowsTheServersData() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        openModule(main, 46);
        waitFor("the module", () -> container(main) instanceof ClubClassifiedsFragment);
        ClubClassifiedsFragment screen = (ClubClassifiedsFragment) container(main);
        ListView list = screen.getView().findViewById(R.id.listView);
        waitFor("the categories", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
    }

    private static Fragment container(ClubMainNavigationActivity main) {
        return main.getFragmentManager().findFragmentById(R.id.container);
    }
}
