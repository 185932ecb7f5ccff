package clubs.zerotwo.com.miclubapp.fragments.main;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ContentStandIn;

/** M16: school permissions: the member's students. */
public class ClubPermissionsFragmentTest extends ContentStandIn {

    @Test
    public void theScreenShowsTheServersData() {
        openShowing(logIn("arojas", "Club2025*"), 35, ClubPermissionsFragment.class, "Sofía Rojas");
    }
}
