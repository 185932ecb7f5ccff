package clubs.zerotwo.com.miclubapp.fragments.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import stubserver.ClubServer;

/**
 * J8: edit profile (83) shows the member's fields from the server and saves a changed one; a member
 * who must update her profile, then her photo, is told so (the drawer waits) until she has.
 */
public class ClubEditProfileFragmentTest extends ClubStandInTest {

    @Test
    public void aMemberAskedToUpdateHerProfileSavesAChangedField() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        View form = openModule(main, 83).getView();
        ViewGroup fields = form.findViewById(R.id.parentFieldsLayout);
        waitFor("the member's fields", () -> fields.findViewWithTag("1") != null);
        assertEquals("3001234567", ((EditText) fields.findViewWithTag("1")).getText().toString());
        assertTheDrawerWaitsFor(main, "Actualice sus datos de contacto antes de seguir");

        ((EditText) fields.findViewWithTag("1")).setText("3109876543");
        form.findViewById(R.id.sendButton).performClick();
        waitFor("the confirmation", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the saved field", () -> "3109876543".equals(ClubServer.store().first("members", "IDSocio", "1001").get("Celular").asText()));
        // Her profile is up to date now; her photo is what the profile screen asks for next.
        openModule(main, 83);
        assertTheDrawerWaitsFor(main, "Suba una foto reciente para su carné");
    }

    /** The home button, instead of opening the drawer, shows why it waits. */
    private static void assertTheDrawerWaitsFor(ClubMainNavigationActivity main, String message) {
        waitFor("the drawer to wait for: " + message, () -> {
            ShadowDialog.reset();
            shadowOf(main).clickMenuItem(android.R.id.home);
            shadowOf(Looper.getMainLooper()).idle();
            Dialog shown = ShadowDialog.getLatestDialog();
            boolean asked = shown instanceof AlertDialog && message.equals(shadowOf((AlertDialog) shown).getMessage().toString());
            if (shown != null) shown.dismiss();
            return asked;
        });
    }
}
