package clubs.zerotwo.com.miclubapp.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import clubs.zerotwo.com.miclubapp.ContentStandIn;

/** M33: the emergency call module asks to call the club's phone (from the site options) and calls it. */
public class ClubMainNavigationActivityEmergencyTest extends ContentStandIn {

    @Test
    public void theEmergencyCallDialsTheClubsPhone() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        openModule(main, 10);

        // The member grants the call permission that the module asks for.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        AlertDialog[] question = new AlertDialog[1];
        waitFor("the call question", () -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AlertDialog
                && shadowOf((AlertDialog) d).getMessage() != null
                && shadowOf((AlertDialog) d).getMessage().toString().contains("6017654321")
                && (question[0] = (AlertDialog) d) != null));
        question[0].getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        Intent[] call = new Intent[1];
        waitFor("the call", () -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            while (next != null && !Intent.ACTION_CALL.equals(next.getAction())) next = shadowOf(app).getNextStartedActivity();
            return (call[0] = next) != null;
        });
        assertEquals("6017654321", call[0].getData().getSchemeSpecificPart());
    }
}
