/*
 * Tests the employee mail module against the stub server. The first test searches a house, picks
 * the package row from its mail list and completes the delivery form, then checks the stored
 * mail's state and recipient. The second opens the receive form and chooses its last option, for
 * several houses. It then checks that the member picker lists all members before a filter and only
 * the matching ones after.
 */
package clubs.zerotwo.com.miclubapp.employees.fragments;

import static clubs.zerotwo.com.miclubapp.employees.ScreenTexts.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.mail.ClubMailDeliveryFormActivity;
import clubs.zerotwo.com.miclubapp.activities.mail.ClubMailReceiveFormActivity;
import clubs.zerotwo.com.miclubapp.employees.EmployeesStandInTest;
import clubs.zerotwo.com.miclubapp.modelviewkt.mail.MailSelectMultiplePartnersActivity;
import stubserver.ClubServer;

/** E3: the gate's mail (59, employee): a house's mail delivered; mail received for several houses. */
public class ClubMailEmployeeFragmentTest extends EmployeesStandInTest {

    @Test
    public void theGateDeliversAHousesMail() {
        ClubMainNavigationActivity main = logIn("lgomez", "Porteria2025*");
        Fragment mail = openModule(main, ClubMainNavigationActivity.indexMail);
        assertTrue(mail instanceof ClubMailEmployeeFragment);
        ((EditText) mail.getView().findViewById(R.id.searchText)).setText("Rojas");
        mail.getView().findViewById(R.id.searchButton).performClick();
        ListView houseMail = mail.getView().findViewById(R.id.listView);
        // The search is expected to return two mail items, but their order is not relied on.
        waitFor("the house's mail", () -> houseMail.getCount() == 2);
        int row = 0;
        while (!shows(item(houseMail, row), "Paquete")) row++;
        tapItem(houseMail, row);

        ClubMailDeliveryFormActivity delivery = follow(ClubMailDeliveryFormActivity.class);
        delivery.findViewById(R.id.setEntryDate).performClick();
        accept();                                                    // today
        delivery.findViewById(R.id.setHour).performClick();
        accept();                                                    // now
        ((EditText) delivery.findViewById(R.id.name)).setText("Ana María Rojas");
        delivery.findViewById(R.id.send).performClick();
        // The third accept confirms sending; after it the server is expected to mark mail 1
        // delivered.
        accept();

        // Polls until IDCorrespondenciaEstado of mail 1 becomes 1, then reads the stored
        // EntregadoA name.
        waitFor("the mail delivered", () -> ClubServer.store().first("mails", "IDCorrespondencia", "1")
                .get("IDCorrespondenciaEstado").asText().equals("1"));
        assertEquals("Ana María Rojas", ClubServer.store().first("mails", "IDCorrespondencia", "1").get("EntregadoA").asText());
        showsMessage("Correspondencia entregada");
    }

    @Test
    public void mailForSeveralHousesFindsTheMembersByName() {
        ClubMainNavigationActivity main = logIn("lgomez", "Porteria2025*");
        Fragment mail = openModule(main, ClubMainNavigationActivity.indexMail);
        EditText search = mail.getView().findViewById(R.id.searchText);
        // The hint equal to this wording is taken as the sign that the configuration has loaded;
        // String.valueOf covers a null hint.
        waitFor("the mail configuration", () -> "Busque por predio o nombre del socio".equals(String.valueOf(search.getHint())));
        mail.getView().findViewById(R.id.receiveButton).performClick();
        ClubMailReceiveFormActivity form = follow(ClubMailReceiveFormActivity.class);
        RadioGroup forWhom = form.findViewById(R.id.typeFormRadioGroup);
        ((RadioButton) forWhom.getChildAt(forWhom.getChildCount() - 1)).setChecked(true);   // several houses
        form.findViewById(R.id.searchPartnerBtn).performClick();

        MailSelectMultiplePartnersActivity members = follow(MailSelectMultiplePartnersActivity.class);
        RecyclerView found = members.findViewById(R.id.recyclerPartnersSearch);
        // Before any filter the picker lists all three members of the stub data; filtering on
        // Rojas must reduce it to two.
        waitFor("the club's three members, listed first", () -> found.getAdapter() != null && found.getAdapter().getItemCount() == 3);
        ((EditText) members.findViewById(R.id.filterText)).setText("Rojas");
        members.findViewById(R.id.searchBtn).performClick();
        waitFor("the two members named Rojas", () -> found.getAdapter() != null && found.getAdapter().getItemCount() == 2);
    }
}
