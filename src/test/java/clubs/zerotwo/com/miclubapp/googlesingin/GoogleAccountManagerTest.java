package clubs.zerotwo.com.miclubapp.googlesingin;

import static org.junit.Assert.assertEquals;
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

    @Test
    public void theMembersGoogleAccountReachesTheMainScreen() {
        shadowOf(AccountManager.get(app)).addAccount(new Account("ana.rojas@gmail.test", "com.google"));
        ClubLoginActivity login = startTheApp();
        ((CheckBox) login.findViewById(R.id.checkTerms)).setChecked(true);
        login.findViewById(R.id.googleSingInParent).performClick();
        waitFor("the account choice", () -> ShadowDialog.getLatestDialog() != null);

        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        follow(ClubMainNavigationActivity.class);
        assertEquals("1001", app.getContext().getMemberInfo(null).idMember);
    }
}
