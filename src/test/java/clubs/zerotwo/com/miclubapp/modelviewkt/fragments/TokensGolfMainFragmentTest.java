/*
 * Buys golf tokens through the module's screens and checks the purchase stored by the stub server.
 * The test picks the first package, then the first beneficiary, and presses plus twice before
 * adding to the cart. It then returns to the module, opens the cart and pays. After that, exactly
 * one tokenPurchases entry for member "1001" must be pending payment, and the pay screen must show
 * its value in Colombian peso format.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.golf.GolfStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.pay.ClubStartPayActivity;
import clubs.zerotwo.com.miclubapp.activities.pay.ClubStartPayActivityTest;
import clubs.zerotwo.com.miclubapp.modelviewkt.tokensGolf.activities.TokensGolfSelectionDetailActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.tokensGolf.activities.TokensGolfShoppingCartActivity;
import com.fasterxml.jackson.databind.node.ObjectNode;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.junit.Test;
import stubserver.ClubServer;

/** Golf tokens (284): tokens bought for a beneficiary are stored and handed on to pay. */
public class TokensGolfMainFragmentTest extends GolfStandInTest {

    @Test
    public void boughtTokensAreStoredAndHandedOnToPay() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        openModule(main, 284);
        // The cast on the next line needs the container to already hold the tokens fragment, so
        // the test waits for it first.
        waitFor("the module", () -> container(main) instanceof TokensGolfMainFragment);
        TokensGolfMainFragment screen = (TokensGolfMainFragment) container(main);
        RecyclerView packages = screen.getView().findViewById(R.id.recyclerTokens);
        // The first package row can be clicked only once the list has laid out children.
        waitFor("the packages", () -> packages.getChildCount() > 0);
        packages.getChildAt(0).findViewById(R.id.parentLayout).performClick();

        TokensGolfSelectionDetailActivity detail = follow(TokensGolfSelectionDetailActivity.class);
        RecyclerView beneficiaries = detail.findViewById(R.id.recyclerBeneficiaries);
        waitFor("who the tokens are for", () -> beneficiaries.getChildCount() > 0);
        beneficiaries.getChildAt(0).findViewById(R.id.parentLayout).performClick();
        // Two presses on plus; the amount stored is checked only through the value shown on the
        // pay screen.
        detail.findViewById(R.id.plusImage).performClick();
        detail.findViewById(R.id.plusImage).performClick();
        detail.findViewById(R.id.addBtn).performClick();
        // Returns from the detail screen to the main screen, whose cart button is pressed next.
        handBack(main, detail);

        screen.getView().findViewById(R.id.shoppingCardBtn).performClick();
        TokensGolfShoppingCartActivity cart = follow(TokensGolfShoppingCartActivity.class);
        cart.findViewById(R.id.payBtn).performClick();
        accept();

        ClubStartPayActivity pay = ClubStartPayActivityTest.payScreenHandedOn(this);
        // The member filter "1001" keeps out purchases stored for anyone else.
        List<ObjectNode> purchases = ClubServer.store().find("tokenPurchases", Map.of("_IDSocio", "1001"));
        assertEquals(1, purchases.size());
        assertEquals("Pendiente de pago", purchases.get(0).get("Estado").asText());
        String shown = ((TextView) pay.findViewById(R.id.textView)).getText().toString();
        // The es-CO locale groups thousands with a period, so a value of 95000 formats as "$
        // 95.000", the same form the pay screen shows.
        assertTrue(shown, shown.contains(String.format(new Locale("es", "CO"), "$ %,d", purchases.get(0).get("Valor").asLong())));
    }

    /**
     * Returns whatever fragment currently fills the main screen's container; it can be null or
     * another module until the switch lands.
     */
    private static Fragment container(ClubMainNavigationActivity main) {
        return main.getFragmentManager().findFragmentById(R.id.container);
    }
}
