/*
 * Both tests use openTheAccount to reach the form. It signs in, goes from module 246's shop list
 * into the first shop's payment sources and presses add. It then waits until the form is filled
 * and the shared PayManager instance holds the merchant data. The first test checks the stored
 * record against the form. The second leaves the terms unchecked and expects a new dialog, with no
 * record and no card screen after it.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.wompi.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.recurrentPayments.RecurrentPaymentsFragment;
import clubs.zerotwo.com.miclubapp.modelviewkt.fragments.recurrentPayments.RecurrentPaymentsShopsFragment;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayManager;
import stubserver.ClubServer;

/**
 * Wompi account: adding a payment method to a shop asks for the payer's account, filled from the
 * club server; continuing stores it there and hands the member on to Wompi's card screen; without
 * accepting the merchant's terms nothing is stored nor handed on.
 */
public class WompiAccountActivityTest extends ClubStandInTest {

    @Test
    public void thePayersAccountIsStoredAndTheCardScreenOpens() {
        WompiAccountActivity account = openTheAccount();
        EditText names = account.findViewById(R.id.names);
        EditText email = account.findViewById(R.id.email);
        email.setText("ana.pagos@example.com");
        ((CheckBox) account.findViewById(R.id.termsCheck)).setChecked(true);
        account.findViewById(R.id.continueBtn).performClick();

        follow(WompiWVCardActivity.class);
        ObjectNode saved = ClubServer.store().first("wompiUsers", "_IDSocio", "1001");
        assertEquals("ana.pagos@example.com", saved.get("correo").asText());
        // Only the email was typed, so the names field still holds what the server filled in, and
        // the stored names must match it.
        assertEquals(names.getText().toString(), saved.get("nombres").asText());
    }

    @Test
    public void withoutAcceptingTheTermsNothingIsStoredNorHandedOn() {
        WompiAccountActivity account = openTheAccount();
        // The dialog shown before the click is kept, so the wait below only passes for a dialog
        // that this click opened.
        Dialog before = ShadowDialog.getLatestDialog();
        account.findViewById(R.id.continueBtn).performClick();
        waitFor("the refusal", () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        assertNull(ClubServer.store().first("wompiUsers", "_IDSocio", "1001"));
        // Every activity started on the application is drained, and none may be the card screen.
        // An intent without a component compares as an empty class name.
        for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
            assertNotEquals(WompiWVCardActivity.class.getName(), next.getComponent() == null ? "" : next.getComponent().getClassName());
        }
    }

    /** The member's way to the account: a shop of recurrent payments, add a payment method. */
    private WompiAccountActivity openTheAccount() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        openModule(main, 246);
        waitFor("the shops", () -> container(main) instanceof RecurrentPaymentsShopsFragment);
        RecyclerView shops = container(main).getView().findViewById(R.id.shopsRecycler);
        waitFor("the shops' rows", () -> shops.getChildCount() == 2);
        shops.getChildAt(0).findViewById(R.id.parentLayout).performClick();
        waitFor("the shop's sources", () -> container(main) instanceof RecurrentPaymentsFragment);
        container(main).getView().findViewById(R.id.addPayButton).performClick();
        WompiAccountActivity account = follow(WompiAccountActivity.class);
        EditText names = account.findViewById(R.id.names);
        Button country = account.findViewById(R.id.countryBtn);
        // The text "(+" shows that the dialling prefix was filled. The merchant-data check ensures
        // that continue is pressed only after PayManager has that data.
        waitFor("the member's account data", () -> names.length() > 0 && country.getText().toString().contains("(+")
                && PayManager.getInstance().wompiMerchantData != null);
        return account;
    }

    /**
     * Read again on each poll, because the container's fragment changes as the member moves from
     * the shops to the sources.
     */
    private static Fragment container(ClubMainNavigationActivity main) {
        return main.getFragmentManager().findFragmentById(R.id.container);
    }
}
