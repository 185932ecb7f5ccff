package clubs.zerotwo.com.miclubapp.fragments.main;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ContentStandIn;

/** M20: the club's magazine. */
public class ClubPasalapaginaFragmentTest extends ContentStandIn {

    @Test
    public void theScreenShowsTheServersData() {
        openShowing(logIn("arojas", "Club2025*"), 115, ClubPasalapaginaFragment.class, "Revista del club");
    }
}
