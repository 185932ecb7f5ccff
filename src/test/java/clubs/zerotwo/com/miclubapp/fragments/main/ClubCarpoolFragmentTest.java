package clubs.zerotwo.com.miclubapp.fragments.main;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ContentStandIn;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.carpool.CarpoolTravelAvalaiblesActivity;

/** M32: carpool: the screen as the server configures it, and the travels offered towards the club. */
public class ClubCarpoolFragmentTest extends ContentStandIn {

    @Test
    public void theMemberSeesTheTravelsTowardsTheClub() {
        // The labels are the server's configuration, put on the screen once it arrives.
        ClubCarpoolFragment carpool = openShowing(logIn("arojas", "Club2025*"), 175, ClubCarpoolFragment.class, "Mis publicaciones");

        carpool.getView().findViewById(R.id.toClub).performClick();
        CarpoolTravelAvalaiblesActivity travels = follow(CarpoolTravelAvalaiblesActivity.class);
        waitFor("the travel from Calle 127", () -> shows(travels, "Calle 127"));
    }
}
