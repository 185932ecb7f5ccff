/*
 * Checks password recovery against the test server: askFor goes from the login screen to the
 * recovery activity, sends an e-mail and waits for whatever dialog answers, and each test then
 * reads the server's outbox collection to see whether a mail was queued.
 */
package clubs.zerotwo.com.miclubapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import stubserver.ClubServer;

/** J4: forgot password: the member's e-mail gets the recovery mail; an unknown one is refused. */
public class ClubForgetPasswordActivityTest extends ClubStandInTest {

    private ClubForgetPasswordActivity askFor(String email) {
        startTheApp().findViewById(R.id.forgetPassword).performClick();
        ClubForgetPasswordActivity forget = follow(ClubForgetPasswordActivity.class);
        ((EditText) forget.findViewById(R.id.emailUser)).setText(email);
        forget.findViewById(R.id.sendButton).performClick();
        // Any dialog ends the wait, so each test judges the outcome afterwards by the dialog's
        // message and the outbox, not by the wait itself.
        waitFor("the answer", () -> ShadowDialog.getLatestDialog() != null);
        return forget;
    }

    @Test
    public void theMembersEmailGetsTheRecoveryMail() {
        askFor("ana.rojas@correo.test");
        // Each test gets a fresh server, so the mail queued here is the only record counted.
        assertEquals(1, ClubServer.store().all("outbox").size());
        assertEquals("1001", ClubServer.store().all("outbox").get(0).get("IDSocio").asText());
    }

    @Test
    public void anUnknownEmailIsRefused() {
        askFor("nadie@correo.test");
        String message = shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
        assertTrue(message, message.contains("no corresponden"));
        assertTrue(ClubServer.store().all("outbox").isEmpty());
    }
}
