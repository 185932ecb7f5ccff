/*
 * Drives the login screen's Microsoft sign-in path. After the terms box is checked and the
 * Microsoft button tapped, the app asks for the account in a dialog. The test types the member's
 * address there and presses the positive button. It then expects the main screen, with member 1001
 * stored in the context.
 */
package clubs.zerotwo.com.miclubapp.microsoft;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubLoginActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;

/** J3: log in with the Microsoft account that the club knows as the member's. */
public class MicrosoftAccountManagerTest extends ClubStandInTest {

    @Test
    public void theMembersMicrosoftAccountReachesTheMainScreen() {
        ClubLoginActivity login = startTheApp();
        ((CheckBox) login.findViewById(R.id.checkTerms)).setChecked(true);
        login.findViewById(R.id.microsoftSingInParent).performClick();
        waitFor("the account question", () -> ShadowDialog.getLatestDialog() != null);

        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(ask).getView()).setText("ana.rojas@losrobles.test");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        follow(ClubMainNavigationActivity.class);
        assertEquals("1001", app.getContext().getMemberInfo(null).idMember);
    }
}
