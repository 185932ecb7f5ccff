package clubs.zerotwo.com.miclubapp.fragments.main;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ContentStandIn;

/** M32: road safety: the member's vehicles. */
public class ClubSecurityMovilityFragmentTest extends ContentStandIn {

    @Test
    public void theScreenShowsTheServersData() {
        openShowing(logIn("arojas", "Club2025*"), 134, ClubSecurityMovilityFragment.class, "Mazda 3");
    }
}
