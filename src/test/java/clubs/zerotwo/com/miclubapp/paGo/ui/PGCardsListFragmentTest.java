package clubs.zerotwo.com.miclubapp.paGo.ui;

import android.view.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import stubserver.ClubServer;

/** M13 IA Pago cards: without an IA Pago session the module asks the member to sign in to it. */
public class PGCardsListFragmentTest extends ClubStandInTest {

    @Test
    public void withoutAnIaPagoSessionTheSignInPanelShows() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        PGCardsListFragment cards = (PGCardsListFragment) openModule(main, 116);
        waitFor("the sign-in panel", () -> cards.getView().findViewById(R.id.userLogout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, cards.getView().findViewById(R.id.userLogin).getVisibility());
    }
}
