package clubs.zerotwo.com.miclubapp.modelviewkt.fragments;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import stubserver.ClubServer;

/** M13 credit simulator: the club's credit lines and the server's simulation of an amount and term. */
public class CreditSimulatorFragmentTest extends ClubStandInTest {

    @Test
    public void aSimulationShowsTheServersInstalments() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        CreditSimulatorFragment simulator = (CreditSimulatorFragment) openModule(main, 242);
        Button line = simulator.getView().findViewById(R.id.lineBtn);
        waitFor("the credit lines", () -> "Libre inversión".equals(line.getText().toString()));

        ((EditText) simulator.getView().findViewById(R.id.amountEdit)).setText("10000000");
        ((EditText) simulator.getView().findViewById(R.id.monthsEdit)).setText("12");
        simulator.getView().findViewById(R.id.simulateBtn).performClick();
        ViewGroup result = simulator.getView().findViewById(R.id.resultParent);
        waitFor("the simulation", () -> result.getChildCount() > 0);
        assertTrue(((TextView) result.getChildAt(0)).getText().length() > 2);
    }

    @Test
    public void aTermBeyondTheLinesLimitIsNotSent() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        CreditSimulatorFragment simulator = (CreditSimulatorFragment) openModule(main, 242);
        Button line = simulator.getView().findViewById(R.id.lineBtn);
        waitFor("the credit lines", () -> "Libre inversión".equals(line.getText().toString()));

        ((EditText) simulator.getView().findViewById(R.id.amountEdit)).setText("10000000");
        ((EditText) simulator.getView().findViewById(R.id.monthsEdit)).setText("48");
        simulator.getView().findViewById(R.id.simulateBtn).performClick();
        waitFor("the refusal", () -> ShadowDialog.getLatestDialog() != null);
        assertEquals(0, ((ViewGroup) simulator.getView().findViewById(R.id.resultParent)).getChildCount());
    }
}
