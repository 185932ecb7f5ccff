/*
 * Tests the member's candidate screen from the candidates module. After opening the first
 * candidate, the test checks that the document button starts a view intent, and that the page at
 * its URL names the candidate. It then types a comment in the input dialog, confirms it, and
 * checks the stored comment's candidate, text and member fields.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.candidates.ClubCandidatesDetailActivity;
import clubs.zerotwo.com.miclubapp.employees.EmployeesStandInTest;
import stubserver.ClubServer;
import clubs.zerotwo.com.miclubapp.employees.ScreenTexts;

/** Candidates (117): the member opens a candidate, reads his document and sends the club a comment on him. */
public class ClubCandidatesFragmentTest extends EmployeesStandInTest {

    @Test
    public void theMemberCommentsOnACandidate() throws IOException {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        Fragment screen = openModule(main, ClubMainNavigationActivity.indexCandidates);
        assertTrue(screen instanceof ClubCandidatesFragment);
        ScreenTexts.tap(row(screen.getView().findViewById(R.id.list), 0), "Carlos Pérez");

        ClubCandidatesDetailActivity candidate = follow(ClubCandidatesDetailActivity.class);
        TextView comment = candidate.findViewById(R.id.send);
        // The send button's text is taken as the sign that the candidate's details have loaded
        // before it is used.
        waitFor("the comment button", () -> comment.getText().toString().equals("Comentar"));
        candidate.findViewById(R.id.showDocument).performClick();
        // Started activities are read in order from the application's queue, and intents before
        // the view intent are skipped.
        Intent document = shadowOf(app).getNextStartedActivity();
        while (document != null && !Intent.ACTION_VIEW.equals(document.getAction())) document = shadowOf(app).getNextStartedActivity();   // (a permission request passed over)
        assertNotNull(document);
        assertEquals(Intent.ACTION_VIEW, document.getAction());
        // The data string is passed as the failure message, so a wrong URL appears in the report.
        assertTrue(document.getDataString(), document.getDataString().endsWith("/static/propuesta-postulado.html"));
        // Opening the URL reads the page over the network, so the server behind it must be
        // reachable during the test; try-with-resources closes the stream.
        try (InputStream page = new URL(document.getDataString()).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("Propuesta de Carlos Pérez"));
        }

        comment.performClick();
        // nextDialog takes the next dialog that passes the given check, here the first holding an
        // EditText, which is the comment input.
        AlertDialog input = nextDialog(dialog -> firstEditText(dialog.getWindow().getDecorView()) != null);
        firstEditText(input.getWindow().getDecorView()).setText("Buena propuesta para la zona húmeda");
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        accept();                                                    // send the comment?

        // The comment is sent asynchronously, so the store is polled until it holds one.
        waitFor("the comment stored", () -> !ClubServer.store().all("candidateComments").isEmpty());
        ObjectNode stored = ClubServer.store().all("candidateComments").get(0);
        assertEquals("1", stored.get("IDPostulado").asText());
        assertEquals("Buena propuesta para la zona húmeda", stored.get("Comentario").asText());
        // _IDSocio is expected to be 1001 for this login.
        assertEquals("1001", stored.get("_IDSocio").asText());
        showsMessage("Gracias por su comentario");
    }
}
