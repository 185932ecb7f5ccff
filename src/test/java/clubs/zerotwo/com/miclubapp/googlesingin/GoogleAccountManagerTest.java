/*
 * Drives the login screen's Google sign-in path for one account the club knows and one it does
 * not. signInWith adds a single "com.google" account to the device's AccountManager shadow, checks
 * the terms box, taps the Google button and picks from the account choice dialog. Each test then
 * either follows the app to its main screen or waits for the refusal dialog, and checks the member
 * stored in the context.
 */
package clubs.zerotwo.com.miclubapp.googlesingin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.widget.CheckBox;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubLoginActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;

/** J3: log in with the device's Google account that the club knows as the member's. */
public class GoogleAccountManagerTest extends ClubStandInTest {

    private void signInWith(String account) {
        shadowOf(AccountManager.get(app)).addAccount(new Account(account, "com.google"));
        ClubLoginActivity login = startTheApp();
        ((CheckBox) login.findViewById(R.id.checkTerms)).setChecked(true);
        login.findViewById(R.id.googleSingInParent).performClick();
        waitFor("the account choice", () -> ShadowDialog.getLatestDialog() != null);
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        // Only one account was added, so item 0 of the choice dialog is that account.
        shadowOf(choice).clickOnItem(0);
    }

    @Test
    public void theMembersGoogleAccountReachesTheMainScreen() {
        signInWith("ana.rojas@gmail.test");
        follow(ClubMainNavigationActivity.class);
        assertEquals("1001", app.getContext().getMemberInfo(null).idMember);
    }

    @Test
    public void anAccountTheClubDoesNotKnowIsRefused() {
        signInWith("otra.persona@gmail.test");
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        // The refusal is a new dialog, so the wait is for the latest dialog to differ from the
        // choice dialog; reading the message at once would read the choice dialog instead.
        waitFor("the refusal", () -> ShadowDialog.getLatestDialog() != choice);
        assertTrue(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString().contains("no está registrada"));
        assertNull(app.getContext().getMemberInfo(null));
    }
}
