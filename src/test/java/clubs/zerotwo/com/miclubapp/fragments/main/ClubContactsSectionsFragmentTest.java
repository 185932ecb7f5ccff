/*
 * Checks the directory's sections. Tapping a section opens ClubContactsFragmentActivity, whose
 * list shows only that section's contacts. A partial, lowercase search term then narrows the list.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.widget.ListView;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ContentStandIn;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.directory.ClubContactsFragmentActivity;

/** The directory's sections; a section lists its contacts, and a name typed in its search finds one. */
public class ClubContactsSectionsFragmentTest extends ContentStandIn {

    @Test
    public void aSectionListsItsContactsAndTheSearchFindsOne() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        openShowing(main, 8, ClubContactsSectionsFragment.class, "Administración");
        tap(word(main, "Administración"));

        ClubContactsFragmentActivity contacts = follow(ClubContactsFragmentActivity.class);
        Fragment shown = contacts.getFragmentManager().findFragmentById(R.id.container);
        ListView people = shown.getView().findViewById(R.id.listView);
        waitFor("the section's contacts", () -> shows(people, "Recepción") && shows(people, "Gerencia"));
        // A contact from another section must not be listed.
        assertFalse(shows(people, "Profesor de tenis"));

        // The lowercase fragment "geren" still finds Gerencia, so the search matches part of a
        // name and ignores case.
        type(shown.getView().findViewById(R.id.filterText), "geren");
        tap(word(contacts, "Buscar"));
        // The wait is on the other contact disappearing, because the list is filtered after Buscar
        // is tapped.
        waitFor("the contact found", () -> !shows(people, "Recepción"));
        assertTrue(shows(people, "Gerencia"));
    }
}
