package clubs.zerotwo.com.miclubapp.fragments.main;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;

import java.util.Map;

import clubs.zerotwo.com.miclubapp.ContentStandIn;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.qr.ClubQRActivity;
import stubserver.ClubServer;

/**
 * M18: a code read by the scanner is registered with the server: module 45 then opens a link code,
 * module 120 shows the server's answer.
 */
public class ClubQRFragmentTest extends ContentStandIn {

    @Test
    public void aScannedCodeIsRegistered() {
        ClubQRFragment qr = openScreen(logIn("arojas", "Club2025*"), 45, ClubQRFragment.class);
        // The scan is handled as the club's configuration says: wait for it.
        waitFor("the configuration", () -> qr.config != null);
        qr.getView().findViewById(R.id.sendButton).performClick();
        Intent scan = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(ClubQRActivity.class.getName(), scan.getComponent().getClassName());

        // The camera can't run here: the scanner's answer is handed back as it returns it.
        String code = ClubServer.baseUrl() + "static/club.html";
        qr.onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("VALUES_PARAM", code));
        waitFor("the code registered", () -> ClubServer.store().find("qrReadings", Map.of("Codigo", code, "_IDSocio", "1001")).size() == 1);

        // Module 45 then opens a code that is a link.
        assertEquals(code, linkOpened());
    }

    @Test
    public void theSecondQrModuleShowsTheServersAnswer() {
        ClubQRFragment qr = openScreen(logIn("arojas", "Club2025*"), 120, ClubQRFragment.class);
        waitFor("the configuration", () -> qr.config != null);
        qr.onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("VALUES_PARAM", "SALON-7"));
        waitFor("the code registered", () -> ClubServer.store().find("qrReadings", Map.of("Codigo", "SALON-7", "_IDSocio", "1001")).size() == 1);
        assertDialogShows("Código registrado");
    }
}
