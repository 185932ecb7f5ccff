package clubs.zerotwo.com.miclubapp.activities.changePassword;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubLoginActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import stubserver.ClubServer;

/**
 * J4: a member who must change his password is made to on first login, then logs in with the new one
 * (J2: under the action number he chooses of his two, which his card reads).
 */
public class ChangePasswordActivityTest extends ClubStandInTest {

    @Test
    public void theFirstLoginForcesTheChangeAndTheNewPasswordWorks() {
        signIn(startTheApp(), "cperez", "Temporal1");
        ChangePasswordActivity change = follow(ChangePasswordActivity.class);
        waitFor("the form", () -> change.findViewById(R.id.newPassword) != null);
        ((EditText) change.findViewById(R.id.newPassword)).setText("Nueva2025*");
        ((EditText) change.findViewById(R.id.confirmPassword)).setText("Nueva2025*");
        change.findViewById(R.id.changePassword).performClick();
        waitFor("the answer", () -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Nueva2025*", ClubServer.store().first("members", "IDSocio", "1003").get("_Clave").asText());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        signIn(follow(ClubLoginActivity.class), "cperez", "Nueva2025*");
        // He holds two action numbers: he enters under the one he chooses, shown under his name in the drawer.
        choose(1);
        ClubMainNavigationActivity main = follow(ClubMainNavigationActivity.class);
        assertEquals("1003", app.getContext().getMemberInfo(null).idMember);
        assertEquals("0246", app.getContext().getSelectedAction());
        ListView drawer = (ListView) main.getFragmentManager().findFragmentById(R.id.navigation_drawer).getView();
        waitFor("his action in the drawer", () -> drawer.getAdapter() != null && "Carlos Pérez\n(0246)".equals(
                ((TextView) drawer.getAdapter().getView(0, null, drawer).findViewById(R.id.memberName)).getText().toString()));
        // His card reads the action he chose.
        ViewPager card = openModule(main, 12).getView().findViewById(R.id.viewPager);
        waitFor("his card's action", () -> card.getChildCount() > 0
                && "Acción: 0246".equals(((TextView) card.getChildAt(0).findViewById(R.id.number)).getText().toString()));
    }
}
