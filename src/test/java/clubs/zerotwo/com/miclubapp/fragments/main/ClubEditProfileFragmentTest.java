package clubs.zerotwo.com.miclubapp.fragments.main;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import stubserver.ClubServer;

/** J8: edit profile (83) shows the member's fields from the server and saves a changed one. */
public class ClubEditProfileFragmentTest extends ClubStandInTest {

    @Test
    public void aChangedFieldIsSaved() {
        View form = openModule(logIn("arojas", "Club2025*"), 83).getView();
        ViewGroup fields = form.findViewById(R.id.parentFieldsLayout);
        waitFor("the member's fields", () -> fields.findViewWithTag("1") != null);
        assertEquals("3001234567", ((EditText) fields.findViewWithTag("1")).getText().toString());

        ((EditText) fields.findViewWithTag("1")).setText("3109876543");
        form.findViewById(R.id.sendButton).performClick();
        waitFor("the confirmation", () -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the saved field", () -> "3109876543".equals(ClubServer.store().first("members", "IDSocio", "1001").get("Celular").asText()));
    }
}
