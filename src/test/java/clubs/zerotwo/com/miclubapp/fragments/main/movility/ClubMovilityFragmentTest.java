package clubs.zerotwo.com.miclubapp.fragments.main.movility;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ContentStandIn;

/** M32: mobility: the club's mobility poll and its question. */
public class ClubMovilityFragmentTest extends ContentStandIn {

    @Test
    public void theScreenShowsTheServersData() {
        openShowing(logIn("arojas", "Club2025*"), 104, ClubMovilityFragment.class, "Medio de transporte");
    }
}
