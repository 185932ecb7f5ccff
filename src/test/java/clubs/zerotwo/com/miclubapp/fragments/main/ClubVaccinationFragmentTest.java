/*
 * Follows the vaccination module through two child activities: the yes-or-no answer and the dose
 * form. Each child is closed by accepting its message and handing its result back to the main
 * activity. The module's view, kept from the start, is then expected to show the doses and later
 * the registered dose. The stored record for beneficiary 1001 is checked field by field before the
 * screen is.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import static clubs.zerotwo.com.miclubapp.employees.ScreenTexts.shows;
import static clubs.zerotwo.com.miclubapp.fragments.main.ClubGroupGuestFragmentTest.acceptPicker;
import static clubs.zerotwo.com.miclubapp.fragments.main.ClubGroupGuestFragmentTest.pickRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.vaccine.ClubIsVaccineUserActivity;
import clubs.zerotwo.com.miclubapp.activities.vaccine.ClubRegisterVaccineActivity;
import clubs.zerotwo.com.miclubapp.employees.EmployeesStandInTest;
import stubserver.ClubServer;

/** Vaccination (119): the member answers that she is vaccinated (accepting the terms) and registers her first dose. */
public class ClubVaccinationFragmentTest extends EmployeesStandInTest {

    @Test
    public void theMemberSaysSheIsVaccinatedAndRegistersHerFirstDose() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        // The module is opened by its index constant, and the instanceof check makes a wrong index
        // fail here instead of at a later view lookup.
        Fragment screen = openModule(main, ClubMainNavigationActivity.indexVaccination);
        assertTrue(screen instanceof ClubVaccinationFragment);
        View view = screen.getView();
        // Waiting for the member's name makes sure the module has loaded her data before the
        // vaccinated button is pressed.
        waitFor("Ana María Rojas", () -> shows(view, "Ana María Rojas"));
        view.findViewById(R.id.isVaccineButton).performClick();

        ClubIsVaccineUserActivity answer = follow(ClubIsVaccineUserActivity.class);
        ((RadioButton) answer.findViewById(R.id.rYes)).setChecked(true);
        answer.findViewById(R.id.sendButton).performClick();
        accept();                                                    // the terms
        // The wait for the doses below relies on this hand-back reaching the module; without it
        // the doses are not expected to appear.
        acceptAndHandBack(main, answer);
        waitFor("the doses", () -> shows(view, "Primera dosis"));
        ((ViewGroup) view.findViewById(R.id.dosesLayout)).getChildAt(0).findViewById(R.id.doseButton).performClick();

        ClubRegisterVaccineActivity dose = follow(ClubRegisterVaccineActivity.class);
        dose.findViewById(R.id.setEntity).performClick();
        choose(1);                                                   // Compensar
        // The vaccine button is pressed only after Vacuna shows, which happens once the entity has
        // been chosen.
        waitFor("the vaccines", () -> shows(dose.getWindow().getDecorView(), "Vacuna"));
        dose.findViewById(R.id.setVaccine).performClick();
        pickRow(dose, 0);                                            // Pfizer
        dose.findViewById(R.id.setDate).performClick();
        // The picker is accepted as it opens, so its preset date is kept; the stored date is not
        // asserted.
        acceptPicker();
        ((EditText) dose.findViewById(R.id.setPlace)).setText("Clínica del Country");
        dose.findViewById(R.id.sendButton).performClick();
        acceptAndHandBack(main, dose);

        JsonNode stored = ClubServer.store().first("vaccinationUsers", "IDSocioBeneficiario", "1001");
        assertEquals("si", stored.get("Vacunado").asText());
        JsonNode first = stored.get("DosisRegistradas").get(0);
        // IDDosis 1 ties the stored dose to Primera dosis, the first row whose dose button was
        // pressed.
        assertEquals("1", first.get("IDDosis").asText());
        assertEquals("Pfizer", first.get("Vacuna").asText());
        assertEquals("Compensar", first.get("Entidad").asText());
        assertEquals("Clínica del Country", first.get("Lugar").asText());
        waitFor("the dose registered on the screen", () -> shows(view, "Clínica del Country"));
        // The status line shows the answer as Sí, while the stored value checked above is the
        // lowercase si.
        assertEquals("¿Está vacunado? Sí", ((TextView) view.findViewById(R.id.statusText)).getText().toString());
        assertTrue(shows(view, "Pfizer") && shows(view, "Compensar"));
    }

    /** Accepts the screen's message and hands its result back to the module, as the system does. */
    private void acceptAndHandBack(ClubMainNavigationActivity main, Activity done) {
        accept();
        handBack(main, done);
    }
}
