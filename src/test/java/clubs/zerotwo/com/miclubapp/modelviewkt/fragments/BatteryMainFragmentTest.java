/*
 * Drives the battery machine module with a member login. The fragment's e-mail step hands off to
 * the code validation activity. That activity's result is fed back to the main activity by hand,
 * after which the fragment shows the machines and lends a battery. A second test enters a wrong
 * code and checks that the error dialog appears while the code screen stays open.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments;

import static clubs.zerotwo.com.miclubapp.employees.ScreenTexts.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.employees.EmployeesStandInTest;
import clubs.zerotwo.com.miclubapp.modelviewkt.battery.activities.BatteryOtpCodeValidationActivity;
import stubserver.ClubServer;

/** E6: batteries machine (286): the member verifies his e-mail with the code sent, then takes a battery. */
public class BatteryMainFragmentTest extends EmployeesStandInTest {

    @Test
    public void aVerifiedMemberTakesABattery() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        Fragment screen = openModule(main, ClubMainNavigationActivity.indexBatteriesMachine);
        assertTrue(screen instanceof BatteryMainFragment);
        View view = screen.getView();
        // The verification panel being visible means the fragment asks for the e-mail before
        // showing the machines.
        waitFor("the e-mail verification", () -> view.findViewById(R.id.secondScreenView).getVisibility() == View.VISIBLE);
        ((EditText) view.findViewById(R.id.otpEmailEditText)).setText("ana.rojas@example.com");
        ((CheckBox) view.findViewById(R.id.checkTerms)).setChecked(true);
        view.findViewById(R.id.otpSendBtn).performClick();

        BatteryOtpCodeValidationActivity otp = follow(BatteryOtpCodeValidationActivity.class);
        ((EditText) otp.findViewById(R.id.otpCodeEditText)).setText("123456");
        otp.findViewById(R.id.otpSendBtn).performClick();
        // The code screen finishing is taken as the sign that it accepted the code.
        waitFor("the code accepted", otp::isFinishing);
        // Robolectric does not deliver a finished activity's result on its own. The code screen's
        // result code and intent are therefore handed to the main activity explicitly, so the
        // fragment can move on to the machines.
        shadowOf(main).receiveResult(otp.getIntent(), shadowOf(otp).getResultCode(), shadowOf(otp).getResultIntent());

        RecyclerView machines = view.findViewById(R.id.recyclerBatteries);
        // Both the machines panel and a two-item adapter are required, because the adapter can
        // still be null before the list arrives.
        waitFor("the machines", () -> view.findViewById(R.id.firstScreenView).getVisibility() == View.VISIBLE
                && machines.getAdapter() != null && machines.getAdapter().getItemCount() == 2);
        row(machines, 0).findViewById(R.id.mainContainer).performClick();
        view.findViewById(R.id.sendBtn).performClick();

        // The loan is looked up by member id 1001. Its machine id 1 corresponds to the first row
        // tapped.
        waitFor("the battery lent", () -> ClubServer.store().first("batteryLoans", "_IDSocio", "1001") != null);
        ObjectNode loan = ClubServer.store().first("batteryLoans", "_IDSocio", "1001");
        assertEquals("1", loan.get("IDMaquina").asText());
        showsMessage("Retire su pila de la máquina");
    }

    @Test
    public void aWrongCodeIsRefusedAndTheMemberStaysUnverified() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        View view = openModule(main, ClubMainNavigationActivity.indexBatteriesMachine).getView();
        waitFor("the e-mail verification", () -> view.findViewById(R.id.secondScreenView).getVisibility() == View.VISIBLE);
        ((EditText) view.findViewById(R.id.otpEmailEditText)).setText("ana.rojas@example.com");
        ((CheckBox) view.findViewById(R.id.checkTerms)).setChecked(true);
        view.findViewById(R.id.otpSendBtn).performClick();

        BatteryOtpCodeValidationActivity otp = follow(BatteryOtpCodeValidationActivity.class);
        ((EditText) otp.findViewById(R.id.otpCodeEditText)).setText("000000");
        otp.findViewById(R.id.otpSendBtn).performClick();
        nextDialog(dialog -> shows(dialog.getWindow().getDecorView(), "El código no es correcto"));
        // Checked after the error dialog, so the screen is known to stay open on the refused code.
        assertTrue(!otp.isFinishing());
    }
}
