/*
 * Tests the password change screen against the stub server. form logs in, fills the three fields
 * and sends. The tests then check the server's stored password or the dialog that answered, and a
 * second send can reuse the same form.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import stubserver.ClubServer;

/** J4: module 13 changes the member's password; a confirmation that differs, or a wrong current password, stops the send. */
public class ClubChangePasswordFragmentTest extends ClubStandInTest {

    /**
     * Every call logs in afresh. The current password filled in is the one the seeded member has.
     */
    private View form(String newPassword, String confirmation) {
        View form = openModule(logIn("arojas", "Club2025*"), 13).getView();
        ((EditText) form.findViewById(R.id.currentPassword)).setText("Club2025*");
        ((EditText) form.findViewById(R.id.newPassword)).setText(newPassword);
        ((EditText) form.findViewById(R.id.confirmPassword)).setText(confirmation);
        send(form);
        return form;
    }

    private static void send(View form) {
        // The dialog shown before the click is kept, so the wait ends only when a different dialog
        // has appeared. A dialog left over from an earlier send cannot satisfy it.
        Dialog before = ShadowDialog.getLatestDialog();
        form.findViewById(R.id.changePassword).performClick();
        waitFor("the answer", () -> ShadowDialog.getLatestDialog() != before);
    }

    @Test
    public void module13ChangesThePassword() {
        form("Otra2025*", "Otra2025*");
        waitFor("the new password", () -> "Otra2025*".equals(ClubServer.store().first("members", "IDSocio", "1001").get("_Clave").asText()));
    }

    @Test
    public void aConfirmationThatDiffersIsNotSent() {
        // A mismatched confirmation is refused on the device. The error comes from the app's
        // string resource, and the stored password stays unchanged.
        View form = form("Otra2025*", "Otra2026*");
        String message = shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
        assertEquals(app.getString(R.string.fragment_change_password_error_dialog), message);
        assertEquals("Club2025*", ClubServer.store().first("members", "IDSocio", "1001").get("_Clave").asText());
        // the confirmation mended, the current password mistyped
        ((EditText) form.findViewById(R.id.currentPassword)).setText("Club2024*");
        ((EditText) form.findViewById(R.id.confirmPassword)).setText("Otra2025*");
        // The second send comes from the same form. With the confirmation fixed, the answer is now
        // the server's message about the wrong current password.
        send(form);
        assertEquals("La contraseña actual no es correcta", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
    }
}
