/*
 * Runs the job-vacancies module from end to end as a member. She logs in, finds the "Jefe de
 * recepción" offer in the list, opens its detail, applies with an e-mail and a phone, and
 * confirms. The test then checks the server's stored offer 1 for her application and the screen
 * for the confirmation message.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import static clubs.zerotwo.com.miclubapp.employees.ScreenTexts.shows;
import static org.junit.Assert.assertEquals;

import android.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.jobs.ClubJobApplyActivity;
import clubs.zerotwo.com.miclubapp.activities.jobs.ClubJobDetailActivity;
import clubs.zerotwo.com.miclubapp.employees.EmployeesStandInTest;
import stubserver.ClubServer;

/** Job vacancies (80, 124): the member applies to an offer with her e-mail and phone. */
public class ClubJobsFragmentTest extends EmployeesStandInTest {

    @Test
    public void theMemberAppliesToAnOffer() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        Fragment jobs = openModule(main, ClubMainNavigationActivity.indexJobVacancies);
        ListView offers = jobs.getView().findViewById(R.id.listView);
        // Rows are scanned from the top until one shows the offer title, so the test does not rely
        // on where the offer sits in the list.
        int row = 0;
        while (!shows(item(offers, row), "Jefe de recepción")) row++;
        tapItem(offers, row);

        follow(ClubJobDetailActivity.class).findViewById(R.id.applyForMe).performClick();
        ClubJobApplyActivity apply = follow(ClubJobApplyActivity.class);
        ((EditText) apply.findViewById(R.id.email)).setText("ana.rojas@correo.test");
        ((EditText) apply.findViewById(R.id.phone)).setText("3001234567");
        tap(apply.findViewById(R.id.apply));
        accept();

        // path() yields a missing node of size 0 while offer 1 has no "_Aplicaciones" yet, so the
        // wait can poll without failing on null. The get() calls below run only after the wait has
        // proved the array is filled.
        waitFor("the application stored", () -> ClubServer.store().first("jobs", "IDOferta", "1").path("_Aplicaciones").size() > 0);
        JsonNode application = ClubServer.store().first("jobs", "IDOferta", "1").get("_Aplicaciones").get(0);
        // The application is stored under member 1001, the account logged in above, and it keeps
        // the phone typed into the form.
        assertEquals("1001", application.get("_IDSocio").asText());
        assertEquals("3001234567", application.get("Telefono").asText());
        showsMessage("Su postulación fue enviada");
    }
}
