/*
 * Opens personal documents (module 73) and waits for its two categories. It picks the second
 * category, then checks that exactly one document, the member certificate, is listed and that
 * clicking its row opens the PDF served by ClubServer.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ContentStandIn;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import stubserver.ClubServer;

/** The member's personal documents, by category. */
public class ClubPersonalDocumentsFragmentTest extends ContentStandIn {

    @Test
    public void aCategoryShowsItsDocumentsAndOneOpens() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        ClubPersonalDocumentsFragment documents = openScreen(main, 73, ClubPersonalDocumentsFragment.class);
        GridView categories = documents.getView().findViewById(R.id.gridView);
        waitFor("the categories", () -> categories.getAdapter() != null && categories.getAdapter().getCount() == 2);
        // performItemClick needs an item view, so one is built from the adapter for position 1.
        // The id passed is also 1.
        categories.performItemClick(categories.getAdapter().getView(1, null, categories), 1, 1);

        RecyclerView list = documents.getView().findViewById(R.id.listView);
        // The document list lives in the same fragment view as the grid. The test waits only for
        // its adapter and then asserts the count directly.
        waitFor("the documents", () -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(shows(rows(list).get(0), "Certificado de socio"));
        rows(list).get(0).findViewById(R.id.parentLayout).performClick();
        assertEquals(ClubServer.baseUrl() + "static/certificado.pdf", linkOpened());
    }
}
