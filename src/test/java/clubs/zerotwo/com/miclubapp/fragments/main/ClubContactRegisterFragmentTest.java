/*
 * Registers an encounter with an outside person and checks it in the history. The contact form's
 * result goes back to the register fragment. Sending then passes through the position check, the
 * stored record is inspected, and the history list and its row dialog are checked.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ContentJobTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubGeoCheckActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.contactRegister.ClubContactRegisterFormActivity;
import clubs.zerotwo.com.miclubapp.activities.contactRegister.ClubHistoryContactRegisterActivity;

/** An encounter with a person from outside the club is registered and listed in the history. */
public class ClubContactRegisterFragmentTest extends ContentJobTest {

    @Test
    public void anEncounterIsRegisteredAndListed() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        ClubContactRegisterFragment register = openShowing(main, 100, ClubContactRegisterFragment.class, "Registrar contacto");
        register.getView().findViewById(R.id.addExternButton).performClick();
        ClubContactRegisterFormActivity contact = follow(ClubContactRegisterFormActivity.class);
        ((EditText) contact.findViewById(R.id.nameText)).setText("Pedro Gómez");
        // The first dynamic field of the contact form takes the phone number.
        field(contact.findViewById(R.id.parentFieldsLayout), 0).setText("3105556677");
        contact.findViewById(R.id.sendButton).performClick();
        // Hands the contact back so the fragment includes it in the encounter's contacts.
        handBack(main, contact);

        // The register screen's first dynamic field holds the reason, which later shows in the
        // history dialog.
        field(register.getView().findViewById(R.id.parentFieldsLayout), 0).setText("Partido de tenis");
        ((EditText) register.getView().findViewById(R.id.place)).setText("Gimnasio");
        register.getView().findViewById(R.id.sendButton).performClick();
        ClubGeoCheckActivity position = follow(ClubGeoCheckActivity.class);
        // Cancelling the position check lets the registration go on without a location.
        position.findViewById(R.id.cancel).performClick();
        handBack(main, position);
        // The record is read before accept closes the confirmation dialog.
        ObjectNode encounter = stored("contactRegisters", 2);
        assertEquals("Gimnasio", encounter.get("description").asText());
        assertTrue(encounter.get("textContacts").asText().contains("Pedro Gómez"));
        accept();

        register.getView().findViewById(R.id.showHistory).performClick();
        ClubHistoryContactRegisterActivity history = follow(ClubHistoryContactRegisterActivity.class);
        waitFor("the encounter in the history", () -> shows(history, "Gimnasio"));
        // Each history row is one token, a space, a time as HH:MM, a line break and the place, for
        // example "hoy 09:30\nGimnasio".
        assertTrue(texts(history.getWindow().getDecorView()).stream().anyMatch(row -> row.matches("\\S+ \\d\\d:\\d\\d\nGimnasio")));
        // Tapping the first row shows the contact's name and the reason together.
        tapRow(history.findViewById(R.id.listView), 0);
        assertDialogShows("Pedro Gómez\nMotivo del encuentro: Partido de tenis");
    }
}
