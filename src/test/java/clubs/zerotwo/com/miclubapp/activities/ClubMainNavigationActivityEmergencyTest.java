/*
 * Robolectric tests of the emergency call and the panic button, each starting from a logged-in
 * main screen and a module opened by its number. The call test answers the permission request by
 * hand, finds the question that shows the club's number, accepts it and looks for the call intent
 * among the started activities. The panic tests go through pressThePanicButtonAt, which fakes a
 * GPS fix, runs the geo check screen and hands its result back to the main screen. They then look
 * in the stub server's store for a stored report, a dialog or a toast.
 */
package clubs.zerotwo.com.miclubapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import clubs.zerotwo.com.miclubapp.ContentStandIn;
import stubserver.ClubServer;

/**
 * The emergency call module asks to call the club's phone (from the site options) and calls it;
 * the panic button reports where the member is to the club, and only from inside the club's regions when it
 * has some.
 */
public class ClubMainNavigationActivityEmergencyTest extends ContentStandIn {

    @Test
    public void theEmergencyCallDialsTheClubsPhone() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        openModule(main, 10);

        // The member grants the call permission that the module asks for.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // A one-element array lets the lambda keep the dialog it matched. The assignment inside
        // the last condition stores the match and is always true, so it does not change the result
        // of anyMatch.
        AlertDialog[] question = new AlertDialog[1];
        waitFor("the call question", () -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AlertDialog
                && shadowOf((AlertDialog) d).getMessage() != null
                && shadowOf((AlertDialog) d).getMessage().toString().contains("6017654321")
                && (question[0] = (AlertDialog) d) != null));
        question[0].getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        Intent[] call = new Intent[1];
        // Started activities are taken in the order they were queued, and any that are not
        // ACTION_CALL are dropped. The wait repeats until a call intent turns up.
        waitFor("the call", () -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            while (next != null && !Intent.ACTION_CALL.equals(next.getAction())) next = shadowOf(app).getNextStartedActivity();
            return (call[0] = next) != null;
        });
        // The number is the part of the intent's URI that follows its scheme.
        assertEquals("6017654321", call[0].getData().getSchemeSpecificPart());
    }

    @Test
    public void thePanicButtonReportsWhereTheMemberIs() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        pressThePanicButtonAt(main, 4.76, -74.03);

        // The report has to match the module, the member and both coordinates as strings, and
        // there must be exactly one of it.
        waitFor("the report stored", () -> ClubServer.store().find("panicReports",
                Map.of("IDModulo", "149", "_IDSocio", "1001", "Latitud", "4.76", "Longitud", "-74.03")).size() == 1);
        assertDialogShows("Alerta enviada al club");
    }

    @Test
    public void outsideTheClubsRegionsThePanicButtonSendsNothing() {
        // The site options are changed before logging in, so the region and its message are in
        // place when the session starts.
        ObjectNode site = ClubServer.store().first("siteOptions", "IDClub", "174");
        // One region, centred where the report test stands. The press below is at 4.60, -74.08,
        // which is 0.16 degrees of latitude and 0.05 of longitude away from its centre.
        site.putArray("RegionesHabilitadasBotonPanico").addObject()
                .put("Latitud", "4.76").put("Longitud", "-74.03").put("Radio", "500");
        site.put("MensajeRegionBotonPanicoNoHabilitada", "Solo desde las sedes del club");

        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        pressThePanicButtonAt(main, 4.60, -74.08);

        waitFor("the region message", () -> "Solo desde las sedes del club".equals(ShadowToast.getTextOfLatestToast()));
        // An empty collection proves the refused press reached the server with nothing.
        assertTrue(ClubServer.store().all("panicReports").isEmpty());
    }

    /** The member is at that position; the panic button finds it and hands it back to the main screen. */
    private void pressThePanicButtonAt(ClubMainNavigationActivity main, double latitude, double longitude) {
        // The permission and an enabled GPS provider come first, so the geo check can read the
        // simulated fix as soon as it starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        // The fix is stamped with the current time, as a fresh reading.
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(here);

        openModule(main, 149);
        // The geo check is the screen that module 149 starts, and waiting for it to finish means
        // it has found a position.
        ClubGeoCheckActivity geo = follow(ClubGeoCheckActivity.class);
        waitFor("the position found", geo::isFinishing);
        // Robolectric does not route results between activities, so the geo check's result code
        // and data go to the main screen by hand, under the intent that started it.
        shadowOf(main).receiveResult(geo.getIntent(), shadowOf(geo).getResultCode(), shadowOf(geo).getResultIntent());
    }
}
