/*
 * Drives the credit simulator module (242) as the member: simulate logs in, waits for the first
 * credit line's name on the line button, types the amount and months, taps simulate and returns
 * the view holding the result rows. One test checks the rows' layout and the monthly payment, the
 * other that a too long term brings a dialog and no rows.
 */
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

/** Credit simulator: the member's amount and term on the club's first credit line, simulated by the server. */
public class CreditSimulatorFragmentTest extends ClubStandInTest {

    /**
     * The payment row is child 4; with the fixed payment P·r/(1−(1+r)^−n), 10 000 000 × 0.015 / (1
     * − 1.015^−12) comes to about 916 800.
     */
    @Test
    public void theSimulationIsListedOneRowUnderAnother() {
        ViewGroup result = simulate("10000000", "12");
        // Top and bottom stay zero before layout, so the first row's height must be positive
        // before positions are compared.
        waitFor("the simulation", () -> result.getChildCount() == 7 && result.getChildAt(0).getHeight() > 0);
        // Each row must start at or below the previous row's bottom, so no two rows overlap.
        for (int i = 1; i < 7; i++) {
            assertTrue("row " + i + " under the one before", result.getChildAt(i).getTop() >= result.getChildAt(i - 1).getBottom());
        }
        // 10.000.000 over 12 months at the line's 1,5 % a month
        assertEquals("Cuota mensual: $ 916.800", ((TextView) result.getChildAt(4)).getText().toString());
    }

    @Test
    public void aTermBeyondTheLinesLimitIsNotSent() {
        ViewGroup result = simulate("10000000", "48");
        waitFor("the refusal", () -> ShadowDialog.getLatestDialog() != null);
        // The result parent stays empty, so no rows were added for the refused term.
        assertEquals(0, result.getChildCount());
    }

    /** Opens the simulator, types the amount and the months, taps simulate; returns the result rows' parent. */
    private ViewGroup simulate(String amount, String months) {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        CreditSimulatorFragment simulator = (CreditSimulatorFragment) openModule(main, 242);
        Button line = simulator.getView().findViewById(R.id.lineBtn);
        // The simulate tap waits until the line button names the first line, so the request goes
        // out with a line chosen.
        waitFor("the credit lines", () -> "Libre inversión".equals(line.getText().toString()));
        ((EditText) simulator.getView().findViewById(R.id.amountEdit)).setText(amount);
        ((EditText) simulator.getView().findViewById(R.id.monthsEdit)).setText(months);
        simulator.getView().findViewById(R.id.simulateBtn).performClick();
        return simulator.getView().findViewById(R.id.resultParent);
    }
}
