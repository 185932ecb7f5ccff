/*
 * Tests the member's benefits screen, item 72. The first test opens the second category, checks
 * its single benefit, and checks that a search with no match empties the list. The second opens
 * the preferences from the screen's bottom button and checks the third section. It then checks
 * both the stored value and that the checkbox stays checked when the preferences are opened again.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;

import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ContentJobTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.benefits.ClubBenefitsActivity;
import clubs.zerotwo.com.miclubapp.activities.benefits.ClubBenefitsPreferencesActivity;
import stubserver.ClubServer;

/** The benefit categories; a category lists its benefits; the member's preferred sections are kept. */
public class ClubBenefitsFragmentTest extends ContentJobTest {

    @Test
    public void aCategoryListsItsBenefits() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        ClubBenefitsFragment benefits = openScreen(main, 72, ClubBenefitsFragment.class);
        ListView categories = benefits.getView().findViewById(R.id.listView);
        waitFor("the categories", () -> categories.getAdapter() != null && categories.getAdapter().getCount() == 2);
        // performItemClick needs a row view, so the adapter builds one for position 1; position
        // and id 1 select the second category.
        categories.performItemClick(categories.getAdapter().getView(1, null, categories), 1, 1);

        ClubBenefitsActivity list = follow(ClubBenefitsActivity.class);
        RecyclerView items = list.findViewById(R.id.listView);
        waitFor("the benefits", () -> items.getAdapter() != null && items.getAdapter().getItemCount() > 0);
        // The wait only asks for some benefit; the exact count of one is asserted after it.
        assertEquals(1, items.getAdapter().getItemCount());
        assertTrue(shows(rows(items).get(0), "Chequeo médico"));

        // a search that matches no benefit leaves none listed
        ((EditText) list.findViewById(R.id.filterText)).setText("ninguno");
        list.findViewById(R.id.filterButton).performClick();
        waitFor("the search's empty list", () -> items.getAdapter().getItemCount() == 0);
    }

    /** The preferences screen, opened from the benefits' button, once it lists its sections. */
    private ListView preferences(ClubBenefitsFragment benefits) {
        benefits.getView().findViewById(R.id.bottomButton).performClick();
        ListView sections = follow(ClubBenefitsPreferencesActivity.class).findViewById(R.id.listView);
        // Returns the section list only once its adapter holds exactly three items, so the index 2
        // used below exists.
        waitFor("the sections", () -> sections.getAdapter() != null && sections.getAdapter().getCount() == 3);
        return sections;
    }

    @Test
    public void aSectionChosenIsKept() {
        ClubBenefitsFragment benefits = openScreen(logIn("arojas", "Club2025*"), 72, ClubBenefitsFragment.class);
        ListView sections = preferences(benefits);
        // Clicks the checkbox on a freshly built view of the third section, then accept confirms
        // the change.
        sections.getAdapter().getView(2, null, sections).findViewById(R.id.checkbox).performClick();
        accept();
        // After the click the stored SeccionesBeneficio is the comma-joined text 1,2.
        assertEquals("1,2", ClubServer.store().all("benefitPreferences").get(0).get("SeccionesBeneficio").asText());

        // Opening the preferences again builds a new list, so a checked box there shows the choice
        // was kept.
        ListView again = preferences(benefits);
        assertTrue(((CheckBox) again.getAdapter().getView(2, null, again).findViewById(R.id.checkbox)).isChecked());
    }
}
