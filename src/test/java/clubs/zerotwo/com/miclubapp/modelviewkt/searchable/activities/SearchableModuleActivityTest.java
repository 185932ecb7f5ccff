/*
 * Drives the home screen's search from start to end. A signed-in member opens the search from the
 * menu, searches for "piscina" and picks the single result. Robolectric does not deliver activity
 * results itself, so the test feeds the search screen's result back to the main screen by hand. It
 * then waits for a news fragment in the container.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.searchable.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;

/** J5: the home's search finds a module's content, and choosing it opens that module. */
public class SearchableModuleActivityTest extends ClubStandInTest {

    @Test
    public void aFoundContentOpensItsModule() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        shadowOf(main).clickMenuItem(R.id.action_search);
        SearchableModuleActivity search = follow(SearchableModuleActivity.class);
        ((EditText) search.findViewById(R.id.filterText)).setText("piscina");
        search.findViewById(R.id.searchButton).performClick();
        ListView found = search.findViewById(R.id.listView);
        waitFor("the results", () -> found.getAdapter().getCount() == 1);

        found.performItemClick(null, 0, 0);
        ShadowActivity shadowSearch = shadowOf(search);
        assertEquals(Activity.RESULT_OK, shadowSearch.getResultCode());
        // The intent the main screen started the search with is reused, so the result is matched
        // to that request.
        shadowOf(main).receiveResult(shadowOf(main).peekNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowSearch.getResultIntent());
        waitFor("the news", () -> main.getFragmentManager().findFragmentById(R.id.container).getClass().getSimpleName().contains("News"));
    }
}
