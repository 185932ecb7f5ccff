package clubs.zerotwo.com.miclubapp.modelviewkt.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.tokensGolf.activities.TokensGolfSelectionDetailActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.tokensGolf.activities.TokensGolfShoppingCartActivity;
import com.fasterxml.jackson.databind.node.ObjectNode;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import stubserver.ClubServer;

/** M35 golf tokens (284): tokens bought for a beneficiary are stored and handed on to pay. */
public class TokensGolfMainFragmentTest extends ClubStandInTest {

    @Test
    public void boughtTokensAreStoredAndHandedOnToPay() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        openModule(main, 284);
        waitFor("the module", () -> container(main) instanceof TokensGolfMainFragment);
        TokensGolfMainFragment screen = (TokensGolfMainFragment) container(main);
        RecyclerView packages = screen.getView().findViewById(R.id.recyclerTokens);
        waitFor("the packages", () -> packages.getChildCount() > 0);
        packages.getChildAt(0).findViewById(R.id.parentLayout).performClick();

        TokensGolfSelectionDetailActivity detail = follow(TokensGolfSelectionDetailActivity.class);
        RecyclerView beneficiaries = detail.findViewById(R.id.recyclerBeneficiaries);
        waitFor("who the tokens are for", () -> beneficiaries.getChildCount() > 0);
        beneficiaries.getChildAt(0).findViewById(R.id.parentLayout).performClick();
        detail.findViewById(R.id.plusImage).performClick();
        detail.findViewById(R.id.plusImage).performClick();
        detail.findViewById(R.id.addBtn).performClick();
        assertTrue(detail.isFinishing());
        shadowOf(main).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());

        screen.getView().findViewById(R.id.shoppingCardBtn).performClick();
        TokensGolfShoppingCartActivity cart = follow(TokensGolfShoppingCartActivity.class);
        cart.findViewById(R.id.payBtn).performClick();
        waitFor("the confirmation", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent[] pay = new Intent[1];
        waitFor("the hand-off to pay", () -> {
            for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
                if (next.getIntExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, 0) == ClubMainNavigationActivity.PAY_LAUNCH_ACTIVITY) pay[0] = next;
            }
            return pay[0] != null;
        });
        List<ObjectNode> purchases = ClubServer.store().find("tokenPurchases", Map.of("_IDSocio", "1001"));
        assertEquals(1, purchases.size());
        assertEquals("Pendiente de pago", purchases.get(0).get("Estado").asText());
    }

    private static Fragment container(ClubMainNavigationActivity main) {
        return main.getFragmentManager().findFragmentById(R.id.container);
    }
}
