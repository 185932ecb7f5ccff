package clubs.zerotwo.com.miclubapp.employees.fragments;

import static clubs.zerotwo.com.miclubapp.employees.ScreenTexts.shows;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;

/** E3: the gate's mail (59, employee): search a house and list its mail. */
public class ClubMailEmployeeFragmentTest extends ClubStandInTest {

    @Test
    public void theGateFindsAHouseAndItsMail() {
        ClubMainNavigationActivity main = logIn("lgomez", "Porteria2025*");
        Fragment mail = openModule(main, ClubMainNavigationActivity.indexMail);
        assertTrue(mail instanceof ClubMailEmployeeFragment);
        ((EditText) mail.getView().findViewById(R.id.searchText)).setText("Rojas");
        mail.getView().findViewById(R.id.searchButton).performClick();
        waitFor("the house's mail", () -> ((ListView) mail.getView().findViewById(R.id.listView)).getCount() == 2);
        waitFor("its name", () -> shows(mail.getView(), "Paquete"));
    }
}
