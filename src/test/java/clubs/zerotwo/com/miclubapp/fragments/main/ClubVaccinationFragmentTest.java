package clubs.zerotwo.com.miclubapp.fragments.main;

import static clubs.zerotwo.com.miclubapp.employees.ScreenTexts.shows;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.widget.RadioButton;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.vaccine.ClubIsVaccineUserActivity;
import clubs.zerotwo.com.miclubapp.employees.EmployeesStandInTest;
import stubserver.ClubServer;

/** M30: vaccination (119): the member answers whether he is vaccinated, accepting the terms. */
public class ClubVaccinationFragmentTest extends EmployeesStandInTest {

    @Test
    public void theMemberAnswersTheVaccinationQuestion() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        Fragment screen = openModule(main, ClubMainNavigationActivity.indexVaccination);
        assertTrue(screen instanceof ClubVaccinationFragment);
        waitFor("Ana María Rojas", () -> shows(screen.getView(), "Ana María Rojas"));
        screen.getView().findViewById(R.id.isVaccineButton).performClick();

        ClubIsVaccineUserActivity answer = follow(ClubIsVaccineUserActivity.class);
        ((RadioButton) answer.findViewById(R.id.rNo)).setChecked(true);
        answer.findViewById(R.id.sendButton).performClick();
        accept();                                                    // the terms

        waitFor("the answer stored", () -> ClubServer.store().first("vaccinationUsers", "IDSocioBeneficiario", "1001") != null
                && ClubServer.store().first("vaccinationUsers", "IDSocioBeneficiario", "1001").get("Vacunado").asText().equals("no"));
    }
}
