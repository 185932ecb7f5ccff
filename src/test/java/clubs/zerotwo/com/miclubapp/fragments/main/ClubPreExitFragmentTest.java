/*
 * Covers the pre-exit module against ClubServer. The member searches a guest by document number,
 * the guest's name shows in title1, and pressing exit sets the guest's HabilitaPresalida from S to
 * N, adds a Presalida entry to accessLog and shows the server's confirmation. The second test
 * searches an unknown document after a known one. It checks that the earlier result is cleared, so
 * pressing exit registers nothing and the guest's flag stays S.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import stubserver.ClubServer;

/** Pre-exit (71): find the member's guest by document and register the guest's pre-exit. */
public class ClubPreExitFragmentTest extends ClubStandInTest {

    @Test
    public void theFoundGuestsPreExitIsRegisteredOnTheServer() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        // openModule takes the activity's index constant and returns a plain fragment, hence the
        // cast.
        ClubPreExitFragment preExit = (ClubPreExitFragment) openModule(main, ClubMainNavigationActivity.indexPreExit);
        TextView found = preExit.getView().findViewById(R.id.title1);

        ((EditText) preExit.getView().findViewById(R.id.filterText)).setText("79555111");
        preExit.getView().findViewById(R.id.filterButton).performClick();
        // Visibility alone would not show that the search answered; the name Jorge ties the shown
        // result to this document.
        waitFor("the guest", () -> found.isShown() && found.getText().toString().contains("Jorge"));

        preExit.getView().findViewById(R.id.exit).performClick();
        // The wait polls the store until the first authorisation with this document reads N, which
        // is the server-side effect of exit.
        waitFor("the pre-exit on the server", () -> "N".equals(ClubServer.store()
                .find("guestAuthorizations", Map.of("NumeroDocumento", "79555111")).get(0).get("HabilitaPresalida").asText()));
        // getMessage goes through String.valueOf, so a null message becomes the text null and
        // simply fails to match.
        waitFor("the server's answer", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && "Presalida registrada".equals(String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage())));
        // Each log entry is matched on its whole JSON text, so Presalida in any field counts.
        assertTrue(ClubServer.store().all("accessLog").stream().anyMatch(log -> log.toString().contains("Presalida")));
    }

    @Test
    public void anUnknownGuestShowsTheServersRefusalAndNothingToRegister() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        ClubPreExitFragment preExit = (ClubPreExitFragment) openModule(main, ClubMainNavigationActivity.indexPreExit);
        // a guest found before the unknown one is not kept as the result
        TextView found = preExit.getView().findViewById(R.id.title1);
        ((EditText) preExit.getView().findViewById(R.id.filterText)).setText("79555111");
        preExit.getView().findViewById(R.id.filterButton).performClick();
        waitFor("the guest", () -> found.isShown() && found.getText().toString().contains("Jorge"));

        ((EditText) preExit.getView().findViewById(R.id.filterText)).setText("00000000");
        preExit.getView().findViewById(R.id.filterButton).performClick();
        waitFor("the refusal", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && "No se encontró un invitado con ese nombre o documento".equals(
                        String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage())));
        // parentData being hidden shows that the guest found earlier was dropped when the search
        // failed.
        assertFalse(preExit.getView().findViewById(R.id.parentData).isShown());
        // Exit is pressed with nothing found. The S asserted at the end shows that this press
        // registered nothing.
        preExit.getView().findViewById(R.id.exit).performClick();
        ((EditText) preExit.getView().findViewById(R.id.filterText)).setText("79555111");
        preExit.getView().findViewById(R.id.filterButton).performClick();
        waitFor("the guest again", () -> found.isShown() && found.getText().toString().contains("Jorge"));
        assertEquals("S", ClubServer.store().find("guestAuthorizations", Map.of("NumeroDocumento", "79555111")).get(0).get("HabilitaPresalida").asText());
    }
}
