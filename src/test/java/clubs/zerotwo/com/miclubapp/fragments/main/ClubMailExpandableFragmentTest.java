/*
 * Checks the member's mail module. One test waits for both a "Paquete" and a "Sobre" entry for her
 * house. The other edits the stored mail so that the screen cannot read it, and expects the
 * connection-error dialog.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import static clubs.zerotwo.com.miclubapp.employees.ScreenTexts.shows;

import android.app.Fragment;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import stubserver.ClubServer;

/** The member's mail (59): the house with the mail kept at the gate. */
public class ClubMailExpandableFragmentTest extends ClubStandInTest {

    @Test
    public void theMemberSeesTheMailKeptForTheirHouse() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        Fragment mail = openModule(main, ClubMainNavigationActivity.indexMail);
        waitFor("the mail", () -> shows(mail.getView(), "Paquete"));
        waitFor("the delivered mail", () -> shows(mail.getView(), "Sobre"));
    }

    @Test
    public void mailTheAppCannotReadIsReportedAsAFailure() {
        // putObject replaces the first mail's "NombreCorrespondencia" with an object holding
        // "Texto", so the record no longer has the shape the screen reads; the edit must come
        // before login so that the module loads it.
        ClubServer.store().all("mails").get(0).putObject("NombreCorrespondencia").put("Texto", "Paquete");
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        openModule(main, ClubMainNavigationActivity.indexMail);
        nextDialog(dialog -> shows(dialog.getWindow().getDecorView(), main.getString(R.string.conection_error)));
    }
}
