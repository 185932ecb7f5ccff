/*
 * Drives a photo change from login to the server: it logs in as arojas, opens module 83's screen
 * and taps its changePhoto button, follows into the photo activity, hands it a picture file
 * directly, sends it, confirms the dialog, then polls the server's member record until its Foto
 * field names an uploaded file.
 */
package clubs.zerotwo.com.miclubapp.activities;

import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.kbeanie.multipicker.api.entity.ChosenImage;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import stubserver.ClubServer;

/** J8: change photo, from edit profile: the taken picture becomes the member's photo on the server. */
public class ClubChagePhotoUserActivityTest extends ClubStandInTest {

    @Test
    public void theTakenPictureBecomesTheMembersPhoto() throws IOException {
        openModule(logIn("arojas", "Club2025*"), 83).getView().findViewById(R.id.changePhoto).performClick();
        ClubChagePhotoUserActivity change = follow(ClubChagePhotoUserActivity.class);
        File picture = File.createTempFile("photo", ".jpg");
        Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        ChosenImage taken = new ChosenImage();
        taken.setOriginalPath(picture.getPath());
        taken.setThumbnailPath(picture.getPath());
        // Both paths point at the same temporary file, so the send step has a real file to upload
        // without any picker or camera.
        change.setCurrentPhotoTakePath(taken);

        change.findViewById(R.id.sendButton).performClick();
        waitFor("the confirmation", () -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The upload is answered on a background thread, so the test polls; 1001 is the member id
        // that arojas logs in as, as the login test asserts.
        waitFor("the new photo", () -> ClubServer.store().first("members", "IDSocio", "1001").path("Foto").asText().contains("/files/"));
        // The temporary file's generated name ties the stored path to this test's picture rather
        // than any earlier photo.
        assertTrue(ClubServer.store().first("members", "IDSocio", "1001").get("Foto").asText().endsWith(picture.getName()));
    }
}
