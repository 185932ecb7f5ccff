/*
 * Checks account deletion by e-mailed code against the stub server. Each test opens module 9 from
 * the logged-in main screen, taps delete and sends the request. The first test reads the code the
 * server put in its outbox store. A correct code removes member 1001 and, once the message is
 * accepted, leads to the splash screen with no member info left. A different code brings an error
 * dialog and the member stays.
 */
package clubs.zerotwo.com.miclubapp.activities.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubSplashActivity;
import stubserver.ClubServer;

/** J8: delete account, from preferences: the code sent to the member's e-mail deletes the account and ends the session. */
public class DeleteAccountEmailActivityTest extends ClubStandInTest {

    @Test
    public void theMailedCodeDeletesTheAccount() {
        openModule(logIn("arojas", "Club2025*"), 9).getView().findViewById(R.id.deleteAccountButton).performClick();
        DeleteAccountEmailActivity delete = follow(DeleteAccountEmailActivity.class);
        delete.findViewById(R.id.sendButton).performClick();
        waitFor("the mailed code", () -> !ClubServer.store().all("outbox").isEmpty());
        // The first outbox entry holds the mailed code; the test reads it there as the member
        // would from the mail.
        String code = ClubServer.store().all("outbox").get(0).get("_Codigo").asText();

        // Once the code is sent, the code field shows and a dialog appears. That dialog is kept so
        // the next one can be told apart from it.
        waitFor("the code field", () -> delete.findViewById(R.id.codeField).isShown() && ShadowDialog.getLatestDialog() != null);
        Dialog sent = ShadowDialog.getLatestDialog();
        ((EditText) delete.findViewById(R.id.codeField)).setText(code);
        delete.findViewById(R.id.sendButton).performClick();
        waitFor("the deletion", () -> ClubServer.store().first("members", "IDSocio", "1001") == null);
        // The wait asks for a different latest dialog, not just any dialog, so the earlier notice
        // does not pass.
        waitFor("the message", () -> ShadowDialog.getLatestDialog() != sent);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        follow(ClubSplashActivity.class);
        // Member info is null after the splash screen shows, so the session has ended.
        assertNull(app.getContext().getMemberInfo(null));
    }

    @Test
    public void aWrongCodeKeepsTheAccount() {
        openModule(logIn("arojas", "Club2025*"), 9).getView().findViewById(R.id.deleteAccountButton).performClick();
        DeleteAccountEmailActivity delete = follow(DeleteAccountEmailActivity.class);
        delete.findViewById(R.id.sendButton).performClick();
        waitFor("the code field", () -> delete.findViewById(R.id.codeField).isShown() && ShadowDialog.getLatestDialog() != null);
        Dialog sent = ShadowDialog.getLatestDialog();

        ((EditText) delete.findViewById(R.id.codeField)).setText("000000");
        delete.findViewById(R.id.sendButton).performClick();
        waitFor("the refusal", () -> ShadowDialog.getLatestDialog() != sent);
        assertEquals("El código no es válido", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        // The member record is still in the store after the refusal.
        assertNotNull(ClubServer.store().first("members", "IDSocio", "1001"));
    }
}
