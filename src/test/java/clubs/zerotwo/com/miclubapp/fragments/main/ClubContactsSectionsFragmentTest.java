package clubs.zerotwo.com.miclubapp.fragments.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ContentStandIn;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.directory.ClubContactsFragmentActivity;

/** M5: the directory's sections; a section lists its contacts. */
public class ClubContactsSectionsFragmentTest extends ContentStandIn {

    @Test
    public void aSectionListsItsContacts() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        ClubContactsSectionsFragment sections = openScreen(main, 8, ClubContactsSectionsFragment.class);
        RecyclerView list = sections.getView().findViewById(R.id.submodulesList);
        waitFor("the sections", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        rows(list).get(1).findViewById(R.id.card_view_text).performClick();

        ClubContactsFragmentActivity contacts = follow(ClubContactsFragmentActivity.class);
        Fragment shown = contacts.getFragmentManager().findFragmentById(R.id.container);
        ListView people = shown.getView().findViewById(R.id.listView);
        waitFor("the contacts", () -> people.getAdapter() != null && people.getAdapter().getCount() > 0);
        StringBuilder shownNames = new StringBuilder();
        for (int i = 0; i < people.getAdapter().getCount(); i++) {
            shownNames.append(texts(people.getAdapter().getView(i, null, people)));
        }
        assertTrue(shownNames.toString(), shownNames.toString().contains("Profesor de tenis"));
        assertFalse(shownNames.toString().contains("Recepción"));
    }
}
