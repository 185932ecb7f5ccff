package clubs.zerotwo.com.miclubapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import stubserver.ClubServer;

/** J1: the splash reads the club's site options, checks the app version and goes on to login. */
public class ClubSplashActivityTest extends ClubStandInTest {

    @Test
    public void siteOptionsAndVersionCheckLeadToLogin() {
        startTheApp();
        assertEquals("326", app.getContext().getVersionCode());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aRequiredNewerVersionStopsTheAppAtTheSplash() {
        ClubServer.store().first("siteOptions", "IDClub", "174").put("androidVersion", "400").put("androidEsencial", "S");
        launch(ClubSplashActivity.class, new Intent(Intent.ACTION_MAIN));
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != null);

        Dialog update = ShadowDialog.getLatestDialog();
        assertNotNull(update);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
