/*
 * Walks the applicants module with a member login. It opens the first applicant's detail and taps
 * the last detail row to open her CV in a viewer. It then declares interest, entering a contact
 * number. The CV is checked by reading the page over HTTP from the URL in the started intent. The
 * interest is checked in the stub store's candidateInterests collection for the applicant, the
 * number and the member id.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.employees.EmployeesStandInTest;
import clubs.zerotwo.com.miclubapp.modelviewkt.candidates.activities.CandidatesDetailActivity;
import stubserver.ClubServer;
import clubs.zerotwo.com.miclubapp.employees.ScreenTexts;

/** Applicants (251): the member opens an applicant, reads her CV and tells the club he is interested, with his number. */
public class CandidatesMainFragmentTest extends EmployeesStandInTest {

    @Test
    public void theMemberIsInterestedInAnApplicant() throws IOException {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        Fragment screen = openModule(main, ClubMainNavigationActivity.indexCandidates2);
        assertTrue(screen instanceof CandidatesMainFragment);
        RecyclerView list = screen.getView().findViewById(R.id.recyclerList);
        ScreenTexts.tap(row(list, 0), "Laura Gil");

        CandidatesDetailActivity detail = follow(CandidatesDetailActivity.class);
        RecyclerView rows = detail.findViewById(R.id.recyclerList);
        waitFor("the applicant's detail", () -> rows.getAdapter() != null);
        // The CV is the last detail row, so its position is the adapter's count minus one.
        row(rows, rows.getAdapter().getItemCount() - 1).findViewById(R.id.parentLayout).performClick();   // her CV
        // Started activities are taken from the application's shadow in order, and the loop that
        // follows skips any intent that is not a view action.
        Intent page = shadowOf(app).getNextStartedActivity();
        while (page != null && !Intent.ACTION_VIEW.equals(page.getAction())) page = shadowOf(app).getNextStartedActivity();   // (a permission request passed over)
        assertNotNull(page);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString(), page.getDataString().endsWith("/static/hoja-de-vida.html"));
        // The page is fetched to show that the URL serves the applicant's CV, not just that it has
        // the right ending. Try-with-resources closes the stream.
        try (InputStream text = new URL(page.getDataString()).openStream()) {
            assertTrue(new String(text.readAllBytes(), StandardCharsets.UTF_8).contains("Hoja de vida de Laura Gil"));
        }

        detail.findViewById(R.id.approveBtn).performClick();
        accept();                                                    // share my data with her?
        // The number dialog is told apart from the earlier confirmation by containing an edit
        // field.
        AlertDialog number = nextDialog(dialog -> firstEditText(dialog.getWindow().getDecorView()) != null);
        firstEditText(number.getWindow().getDecorView()).setText("3104445566");
        number.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // The interest is awaited until it exists before the first record is read.
        waitFor("the interest stored", () -> !ClubServer.store().all("candidateInterests").isEmpty());
        ObjectNode interest = ClubServer.store().all("candidateInterests").get(0);
        assertEquals("1", interest.get("IDAspirante").asText());
        assertEquals("3104445566", interest.get("NumeroContacto").asText());
        assertEquals("1001", interest.get("_IDSocio").asText());
        showsMessage("Le compartiremos sus datos al aspirante");
    }
}
