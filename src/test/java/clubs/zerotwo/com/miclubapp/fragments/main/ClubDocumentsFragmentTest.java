/*
 * Checks the documents module. Opening a document starts its server link. Accepting a reading
 * records it once, and reopening the module reloads the list, where the accepted document no
 * longer offers the button.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import clubs.zerotwo.com.miclubapp.ContentStandIn;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import stubserver.ClubServer;

/** The club's documents, one opened from the server, one whose reading the member accepts (once). */
public class ClubDocumentsFragmentTest extends ContentStandIn {

    @Test
    public void aDocumentOpensAndItsReadingIsAccepted() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        ClubDocumentsFragment documents = openScreen(main, 6, ClubDocumentsFragment.class);
        RecyclerView list = documents.getView().findViewById(R.id.listView);
        // The list is ready once its adapter holds three documents.
        waitFor("the documents", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        List<View> rows = rows(list);
        assertTrue(shows(rows.get(0), "Reglamento interno"));

        rows.get(0).findViewById(R.id.parentLayout).performClick();
        // Clicking the first row opens the file's server address.
        assertEquals(ClubServer.baseUrl() + "static/reglamento.pdf", linkOpened());

        // The first document has no accept button. Only the third one asks for its reading.
        assertEquals(View.GONE, rows.get(0).findViewById(R.id.mainButton).getVisibility());
        rows.get(2).findViewById(R.id.mainButton).performClick();
        assertDialogShows("Lectura del documento registrada");
        // Exactly one reading of document 3 must be stored for the member.
        assertEquals(1, ClubServer.store().find("documentReadings", Map.of("IDDocumento", "3", "_IDSocio", "1001")).size());
        accept();

        // Opened again, the documents come anew from the server: the accepted one asks no more.
        ClubDocumentsFragment again = openScreen(main, 6, ClubDocumentsFragment.class);
        assertTrue(again != documents);
        RecyclerView reloaded = again.getView().findViewById(R.id.listView);
        waitFor("the documents again", () -> reloaded.getAdapter() != null && reloaded.getAdapter().getItemCount() == 3);
        // The accepted document's button is GONE after the reload.
        assertEquals(View.GONE, rows(reloaded).get(2).findViewById(R.id.mainButton).getVisibility());
    }
}
