/*
 * Drives the digital wallet module (241) as the member. The first test waits for the balance, goes
 * through the transfer screen to the one family member listed, sends 50000, hands its result to
 * the main activity by hand, and checks the new balance and the stored movement; it then changes
 * the PIN through ten one-digit boxes. The second clears the selected movement in
 * DigitalWalletModuleContext and launches the movement detail, which must finish at once.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static clubs.zerotwo.com.miclubapp.fragments.main.reservations.ClubReservationsFragmentTest.pressOk;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.util.Map;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.activities.DigitalWalletChangePinActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.activities.DigitalWalletMovementsDetailActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.activities.DigitalWalletTransferPartnerActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.digitalWallet.dataApi.DigitalWalletModuleContext;
import stubserver.ClubServer;

/**
 * Digital wallet: the member's balance; a transfer of her own amount to her son is stored and taken
 * from it; her five-digit PIN is changed through its screen.
 */
public class DigitalWalletMainFragmentTest extends ClubStandInTest {

    @Test
    public void aTransferToAFamilyMemberIsStoredAndTakenFromTheBalanceAndThePinChanges() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        DigitalWalletMainFragment wallet = (DigitalWalletMainFragment) openModule(main, 241);
        TextView balance = wallet.getView().findViewById(R.id.valueMoney);
        // The balance uses dots between thousands; 239.500 less the 50000 sent gives the 189.500
        // awaited later.
        waitFor("the balance", () -> "239.500".equals(balance.getText().toString()));
        View transfer = wallet.getView().findViewById(R.id.transferBtn);
        // A positive height means the transfer button has been laid out and is not collapsed.
        assertTrue("the transfer button shows", transfer.getHeight() > 0);
        transfer.performClick();

        DigitalWalletTransferPartnerActivity screen = follow(DigitalWalletTransferPartnerActivity.class);
        RecyclerView family = screen.findViewById(R.id.destinyRecycler);
        // Exactly one child: the only family member the money can go to.
        waitFor("who the money can go to", () -> family.getChildCount() == 1);
        assertEquals("Tomás Rojas", ((TextView) family.getChildAt(0).findViewById(R.id.name)).getText().toString());
        family.getChildAt(0).findViewById(R.id.parentLayout).performClick();
        ((EditText) screen.findViewById(R.id.valueEdit)).setText("50000");
        screen.findViewById(R.id.continueBtn).performClick();
        assertEquals("Transferencia realizada", pressOk("the server's message"));
        waitFor("the transfer screen closed", screen::isFinishing);
        // Robolectric does not deliver activity results, so the finishing transfer screen's result
        // code and intent are passed to the main activity before the balance is checked.
        shadowOf(main).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());

        waitFor("the balance after the transfer", () -> "189.500".equals(balance.getText().toString()));
        // Exactly one movement with this description must be stored for member 1001, so the
        // transfer was written once.
        assertEquals(1, ClubServer.store().find("walletMovements", Map.of("_IDSocio", "1001", "Descripcion", "Transferencia a Tomás Rojas")).size());

        tap(wallet.getView().findViewById(R.id.changePinBtn));
        DigitalWalletChangePinActivity pin = follow(DigitalWalletChangePinActivity.class);
        // The first five boxes hold the old PIN and the last five the new one.
        int[] boxes = {R.id.old_t1, R.id.old_t2, R.id.old_t3, R.id.old_t4, R.id.old_t5, R.id.new_t1, R.id.new_t2, R.id.new_t3, R.id.new_t4, R.id.new_t5};
        // substring(i, i + 1) puts one digit in each box: 12345 as the old PIN, 54321 as the new.
        for (int i = 0; i < boxes.length; i++) {
            ((EditText) pin.findViewById(boxes[i])).setText("1234554321".substring(i, i + 1));
        }
        tap(pin.findViewById(R.id.continueBtn));
        accept();
        waitFor("the new PIN stored", () -> "54321".equals(ClubServer.store().first("wallets", "_IDSocio", "1001").get("_Pin").asText()));
        // The first accept confirms the change; this second one answers the dialog that follows
        // the stored PIN, after which the screen must finish.
        accept();
        waitFor("the PIN screen closed", pin::isFinishing);
    }

    /** A movement's detail opened again with no movement picked (the app restarted under it) closes. */
    @Test
    public void aMovementsDetailWithNoMovementPickedCloses() {
        logIn("arojas", "Club2025*");
        // The selected movement is cleared before launch and the empty intent carries none, so the
        // detail has nothing to show and must be finishing right after launch.
        DigitalWalletModuleContext.Companion.getInstance().setMovementSelected(null);
        DigitalWalletMovementsDetailActivity detail = launch(DigitalWalletMovementsDetailActivity.class, new Intent());
        assertTrue(detail.isFinishing());
    }
}
