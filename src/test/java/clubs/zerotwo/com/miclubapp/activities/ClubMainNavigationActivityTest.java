/*
 * Tests of ending a session. In the first, a confirmed log-out must leave the splash screen
 * showing, no member info on the device and an unknown token on the stub server. In the second, a
 * member revoked on the server is noticed when a module is opened, and the app closes the session
 * the same way.
 */
package clubs.zerotwo.com.miclubapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.net.SessionTokenHelper;
import stubserver.ClubServer;
import stubserver.Tokens;

/** J2: log out (14) ends the session on the server and on the device; an ended session is closed. */
public class ClubMainNavigationActivityTest extends ClubStandInTest {

    @Test
    public void logOutEndsTheSessionAndGoesBackToTheStart() throws Exception {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        // The token is read before logging out, because the check after log-out needs it to ask
        // the server about this session.
        String token = SessionTokenHelper.getToken().getDataObj().token;
        openModule(main, 14);
        waitFor("the confirmation", () -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        follow(ClubSplashActivity.class);
        assertNull(app.getContext().getMemberInfo(null));
        assertEquals(Tokens.State.UNKNOWN, ClubServer.tokens().sessionState(token));
    }

    @Test
    public void aSessionEndedOnTheServerIsClosedOnTheDevice() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        // The revoke happens after login, so opening module 12 is the first thing the device does
        // with an ended session.
        ClubServer.tokens().revokeMember("1001");
        openModule(main, 12);

        follow(ClubSplashActivity.class);
        assertNull(app.getContext().getMemberInfo(null));
    }
}
