/*
 * Opens module 103 once Ruta norte shows and filters the routes by Calle 26. It checks that the
 * search replaces the list with Ruta sur, whose first row opens a dialog with the route and its
 * person's name and phone.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.widget.EditText;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ContentJobTest;
import clubs.zerotwo.com.miclubapp.R;

/** Routes: the member searches the club's routes; a route shows who is on it. */
public class ClubRoutesFragmentTest extends ContentJobTest {

    @Test
    public void aRouteFoundShowsItsPeople() {
        ClubRoutesFragment routes = openShowing(logIn("arojas", "Club2025*"), 103, ClubRoutesFragment.class, "Ruta norte");
        ((EditText) routes.getView().findViewById(R.id.filterText)).setText("Calle 26");
        routes.getView().findViewById(R.id.searchButton).performClick();
        // Both halves are needed: Ruta sur showing alone would not prove the filter, while Ruta
        // norte vanishing shows the list was replaced rather than added to.
        waitFor("the route found", () -> shows(routes.getView(), "Ruta sur") && !shows(routes.getView(), "Ruta norte"));
        tapRow(routes.getView().findViewById(R.id.listView), 0);
        assertDialogShows("Ruta sur\nLaura Gómez - 3004445566");
    }
}
