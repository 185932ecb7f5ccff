/*
 * Checks login end to end against the test server: the right password leads to the main screen
 * with the member's drawer; a wrong one leaves a refusal dialog, no started activity and no stored
 * member; and a member of two clubs picks one from a list dialog, after which login runs again in
 * that club. Each test starts at the splash through the base class's startTheApp or logIn.
 */
package clubs.zerotwo.com.miclubapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.wrappers.ClubAppModule;

/** J2: log in with user and password, reach the main screen and the drawer (in the club chosen); a wrong password is refused. */
public class ClubLoginActivityTest extends ClubStandInTest {

    @Test
    public void theRightPasswordReachesTheMainScreenAndItsDrawer() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        assertEquals("1001", app.getContext().getMemberInfo(null).idMember);

        List<ClubAppModule> modules = app.getContext().getAppDrawerModules();
        assertTrue(modules.stream().anyMatch(module -> "Reservas".equals(module.name)));
        ListView drawer = (ListView) main.getFragmentManager().findFragmentById(R.id.navigation_drawer).getView();
        // The drawer's adapter holds one row more than the modules; openModule in the base class
        // likewise starts its search at row 1, so row 0 is not a module.
        assertEquals(modules.size() + 1, drawer.getAdapter().getCount());
    }

    @Test
    public void aWrongPasswordShowsTheServersRefusalAndStaysOnLogin() {
        ClubLoginActivity login = startTheApp();
        signIn(login, "arojas", "wrong");
        waitFor("the refusal", () -> ShadowDialog.getLatestDialog() != null);

        AlertDialog refusal = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(refusal).getMessage().toString().contains("incorrect"));
        // Running the looper first lets any navigation the refusal could trigger happen before
        // checking that no activity was started.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(app.getContext().getMemberInfo(null));
    }

    @Test
    public void aMemberOfTwoClubsEntersTheOneHeChoosesWithItsDrawer() {
        signIn(startTheApp(), "trojas", "Tomas2025*");
        waitFor("the club choice", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        AlertDialog clubs = (AlertDialog) ShadowDialog.getLatestDialog();
        // The index is found by the club's name, so the test does not depend on the order in which
        // the server lists the clubs.
        int at = 0;
        while (!"Club Náutico El Peñón".equals(clubs.getListView().getAdapter().getItem(at))) at++;
        shadowOf(clubs).clickOnItem(at);

        follow(ClubLoginActivity.class);                             // signs in again, in that club
        ClubMainNavigationActivity main = follow(ClubMainNavigationActivity.class);
        // 175 is the id the chosen club ends up with as the current club after the second sign-in.
        assertEquals("175", app.getContext().getCurrentIdClub());
        // the club's site options bring his modules, listed in the drawer
        ListView drawer = (ListView) main.getFragmentManager().findFragmentById(R.id.navigation_drawer).getView();
        // The modules arrive only after the main screen asks the server, so the test waits for the
        // list to fill and for the drawer to show it plus its extra row.
        waitFor("his modules in the drawer", () -> !app.getContext().getAppDrawerModules().isEmpty()
                && drawer.getAdapter().getCount() == app.getContext().getAppDrawerModules().size() + 1);
        assertTrue(app.getContext().getAppDrawerModules().stream().anyMatch(module -> "Reservas".equals(module.name)));
    }
}
