package clubs.zerotwo.com.miclubapp.modelviewkt.fragments;

import android.widget.TextView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import stubserver.ClubServer;

/** M13 digital wallet: the member's available balance, as the server's movements give it. */
public class DigitalWalletMainFragmentTest extends ClubStandInTest {

    @Test
    public void theWalletShowsTheMembersBalance() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        DigitalWalletMainFragment wallet = (DigitalWalletMainFragment) openModule(main, 241);
        TextView balance = wallet.getView().findViewById(R.id.valueMoney);
        waitFor("the balance", () -> balance.getText().toString().matches(".*[1-9].*"));
        assertEquals("239.500", balance.getText().toString());
    }
}
