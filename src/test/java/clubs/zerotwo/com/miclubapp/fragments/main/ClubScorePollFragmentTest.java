package clubs.zerotwo.com.miclubapp.fragments.main;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ContentStandIn;

/** M23: score polls. */
public class ClubScorePollFragmentTest extends ContentStandIn {

    @Test
    public void theScreenShowsTheServersData() {
        openShowing(logIn("arojas", "Club2025*"), 101, ClubScorePollFragment.class, "Servicio del restaurante");
    }
}
