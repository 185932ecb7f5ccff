package clubs.zerotwo.com.miclubapp.fragments.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import org.junit.Test;

import java.util.Map;

import clubs.zerotwo.com.miclubapp.ContentStandIn;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.qr.ClubQRActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.qr.activities.QRCodeFormActivity;
import stubserver.ClubServer;

/**
 * A code read by the scanner is registered with the server: module 45 then opens a link code;
 * module 120 first checks the code against the club's and takes its form, then shows the server's answer.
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
    public void theSecondQrModuleChecksTheCodeAndTakesItsFormBeforeRegisteringIt() throws InterruptedException {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        ClubQRFragment qr = openScreen(main, 120, ClubQRFragment.class);
        waitFor("the configuration", () -> qr.config != null);
        Thread.sleep(300);                      // the configuration is applied on the screen's thread
        shadowOf(Looper.getMainLooper()).idle();

        // A code the club doesn't know is refused, and not registered.
        qr.onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("VALUES_PARAM", "SALON-99"));
        assertDialogShows("El código QR no es del club");
        accept();

        // One of the club's codes opens the form; the code is registered with what the member wrote.
        qr.onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("VALUES_PARAM", "SALON-7"));
        QRCodeFormActivity form = follow(QRCodeFormActivity.class);
        TextView send = form.findViewById(R.id.confirmButton);              // its words readable on the club's colour
        assertTrue(ColorUtils.calculateContrast(send.getCurrentTextColor(), send.getBackgroundTintList().getDefaultColor()) >= 4.5);
        type(form.findViewById(R.id.commentEditText), "Mesa del fondo");
        tap(form.findViewById(R.id.confirmButton));
        accept();
        handBack(main, form);
        waitFor("the code registered", () -> ClubServer.store().find("qrReadings", Map.of("Codigo", "SALON-7", "_IDSocio", "1001", "Comentarios", "Mesa del fondo")).size() == 1);
        assertDialogShows("Código registrado");
        assertTrue(ClubServer.store().find("qrReadings", Map.of("Codigo", "SALON-99")).isEmpty());
    }
}
