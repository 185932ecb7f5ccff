package clubs.zerotwo.com.miclubapp.fragments.main;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ContentStandIn;

/** M32: carpool: the member's carpool screen as the server configures it. */
public class ClubCarpoolFragmentTest extends ContentStandIn {

    @Test
    public void theScreenShowsTheServersData() {
        openShowing(logIn("arojas", "Club2025*"), 175, ClubCarpoolFragment.class, "Mis publicaciones");
    }
}
