package clubs.zerotwo.com.miclubapp.employees.fragments;

import static clubs.zerotwo.com.miclubapp.employees.ScreenTexts.shows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.mail.ClubMailReceiveFormActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.mail.MailSelectMultiplePartnersActivity;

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

    @Test
    public void mailForSeveralHousesFindsTheMembersByName() {
        ClubMainNavigationActivity main = logIn("lgomez", "Porteria2025*");
        Fragment mail = openModule(main, ClubMainNavigationActivity.indexMail);
        waitFor("the receive form opened (once the mail configuration is in)", () -> {
            mail.getView().findViewById(R.id.receiveButton).performClick();
            return shadowOf(app).peekNextStartedActivity() != null;
        });
        ClubMailReceiveFormActivity form = follow(ClubMailReceiveFormActivity.class);
        RadioGroup forWhom = form.findViewById(R.id.typeFormRadioGroup);
        ((RadioButton) forWhom.getChildAt(forWhom.getChildCount() - 1)).setChecked(true);   // several houses
        form.findViewById(R.id.searchPartnerBtn).performClick();

        MailSelectMultiplePartnersActivity members = follow(MailSelectMultiplePartnersActivity.class);
        ((EditText) members.findViewById(R.id.filterText)).setText("Rojas");
        members.findViewById(R.id.searchBtn).performClick();
        RecyclerView found = members.findViewById(R.id.recyclerPartnersSearch);
        waitFor("the two members named Rojas", () -> found.getAdapter() != null && found.getAdapter().getItemCount() == 2);
    }
}
