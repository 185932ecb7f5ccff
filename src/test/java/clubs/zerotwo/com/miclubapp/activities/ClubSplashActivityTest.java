/*
 * Robolectric tests of the app's start-up against the stub server. Each test first sets up the
 * store's site options or member records, then starts the splash. It then checks where control
 * goes: to login, to the main screen, to an update dialog that starts nothing, or to the club's
 * mandatory splash. The last test checks that the mandatory splash, once shown, is reported to the
 * server and cleared both there and in the app's context.
 */
package clubs.zerotwo.com.miclubapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.home.ClubLockSplashActivity;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubHomeFragment;
import stubserver.ClubServer;

/**
 * J1: the splash reads the club's site options, checks the app version and goes on to login or the
 * main screen; a member with the club's mandatory splash sees it until the club knows he has.
 */
public class ClubSplashActivityTest extends ClubStandInTest {

    @Test
    public void siteOptionsAndVersionCheckLeadToLogin() {
        // `startTheApp` runs the splash through to the login screen.
        startTheApp();
        // The app reports its version code as the string "326".
        assertEquals("326", app.getContext().getVersionCode());
        // No dialog means neither an update prompt nor an error was shown.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aRequiredNewerVersionStopsTheAppAtTheSplash() {
        // The stored version 400 is above the app's 326, and `androidEsencial` is set, so the
        // update is required.
        ClubServer.store().first("siteOptions", "IDClub", "174").put("androidVersion", "400").put("androidEsencial", "S");
        launch(ClubSplashActivity.class, new Intent(Intent.ACTION_MAIN));
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != null);

        Dialog update = ShadowDialog.getLatestDialog();
        assertNotNull(update);
        // No activity is started after the dialog, so the app does not go past the splash.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theSkipButtonWaitsForTheSiteOptions() {
        // With club 174's options removed, the site-options request fails.
        ClubServer.store().delete("siteOptions", Map.of("IDClub", "174"));
        ClubSplashActivity splash = launch(ClubSplashActivity.class, new Intent(Intent.ACTION_MAIN));
        // The failure is reported in a dialog.
        waitFor("the refusal", () -> ShadowDialog.getLatestDialog() != null);

        // The skip button stays hidden while the options are unavailable.
        assertNotEquals(View.VISIBLE, splash.findViewById(R.id.skip).getVisibility());
    }

    @Test
    public void aSignedInMemberStartingTheAppAgainFindsTheHome() {
        // Signing in first leaves a session, so a fresh start skips the login.
        logIn("arojas", "Club2025*");
        launch(ClubSplashActivity.class, new Intent(Intent.ACTION_MAIN));
        ClubMainNavigationActivity main = follow(ClubMainNavigationActivity.class);
        // The home fragment is placed in the container asynchronously.
        waitFor("the home screen", () -> main.getFragmentManager().findFragmentById(R.id.container) instanceof ClubHomeFragment);
    }

    @Test
    public void theMandatorySplashLetsTheMemberGoOnceItWasShownToHim() {
        // Tomás has to see the club's mandatory splash.
        ClubServer.store().first("members", "IDSocio", "1002").put("_SplashObligatorio", "S");
        // The first start opens the preferences over the home; the member goes back to the home.
        logInTomas().getOnBackPressedDispatcher().onBackPressed();
        // After the preferences close, the mandatory splash opens because the member's flag is
        // set.
        ClubLockSplashActivity splash = follow(ClubLockSplashActivity.class);
        assertEquals("Leer el reglamento", ((TextView) splash.findViewById(R.id.goPoll)).getText().toString());
        // Showing the splash records an analytics row for the member with
        // `go_to_mandatory_splash`.
        waitFor("the splash's showing reported", () -> !ClubServer.store().find("appAnalytics",
                Map.of("IDSocio", "1002", "Seleccion", "go_to_mandatory_splash")).isEmpty());

        // Leaving the splash marks it as seen.
        splash.getOnBackPressedDispatcher().onBackPressed();
        waitFor("the splash closed", splash::isFinishing);
        // `path` gives "" when `_SplashObligatorioVisto` is absent, so the assert requires a
        // stored value.
        assertFalse(ClubServer.store().first("members", "IDSocio", "1002").path("_SplashObligatorioVisto").asText().isEmpty());
        // The app's context also drops the mandatory flag.
        assertFalse(app.getContext().isMandatorySplash());
    }

    /** Tomás signs in to Los Robles, the first of his clubs. */
    private ClubMainNavigationActivity logInTomas() {
        // This member belongs to several clubs, so a chooser follows sign-in.
        signIn(startTheApp(), "trojas", "Tomas2025*");
        // `choose(0)` picks the first club in the list.
        choose(0);
        follow(ClubLoginActivity.class);
        return follow(ClubMainNavigationActivity.class);
    }
}
