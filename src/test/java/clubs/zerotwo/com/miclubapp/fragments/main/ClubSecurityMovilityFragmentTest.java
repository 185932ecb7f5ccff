/*
 * Runs a vehicle check in module 134. It opens the Mazda 3 row, answers Sí, types 12500 into the
 * first form field and sends, then verifies the stored check and the history dialog.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ContentJobTest;
import clubs.zerotwo.com.miclubapp.R;

/** Road safety: the member checks her vehicle; the check is kept and in her history. */
public class ClubSecurityMovilityFragmentTest extends ContentJobTest {

    @Test
    public void aVehicleCheckIsKeptAndListed() {
        ClubSecurityMovilityFragment safety = openShowing(logIn("arojas", "Club2025*"), 134, ClubSecurityMovilityFragment.class, "Mazda 3");
        tapRow(safety.getView().findViewById(R.id.listView), 0);
        tap(safety.getView(), "Sí");
        field(safety.getView().findViewById(R.id.parentFieldsLayout), 0).setText("12500");
        safety.getView().findViewById(R.id.sendButton).performClick();
        assertDialogShows("Revisión registrada");
        ObjectNode check = stored("roadSafetyHistory", 1);
        // Respuestas is stored as one text, so the typed 12500 is looked for inside it.
        assertTrue(check.get("Respuestas").asText().contains("12500"));

        safety.getView().findViewById(R.id.bottomButton).performClick();
        // String.valueOf turns a missing message into text, and the match is on the ending only:
        // the vehicle and its state Enviada, with whatever precedes them left open.
        nextDialog(d -> String.valueOf(shadowOf(d).getMessage()).endsWith(" Mazda 3: Enviada"));
    }
}
