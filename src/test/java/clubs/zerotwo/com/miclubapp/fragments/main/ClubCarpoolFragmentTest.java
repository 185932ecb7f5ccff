package clubs.zerotwo.com.miclubapp.fragments.main;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ContentJobTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.carpool.CarpoolCreateEditActivity;
import clubs.zerotwo.com.miclubapp.activities.carpool.CarpoolMapAddressLocationActivity;
import clubs.zerotwo.com.miclubapp.activities.carpool.CarpoolTravelAvalaiblesActivity;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolDataPoint;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolPoint;

/** M32: carpool: the travels offered towards the club; a route published, listed with its direction, with its map point. */
public class ClubCarpoolFragmentTest extends ContentJobTest {

    @Test
    public void theMemberSeesTheTravelsTowardsTheClub() {
        // The labels are the server's configuration, put on the screen once it arrives.
        ClubCarpoolFragment carpool = openShowing(logIn("arojas", "Club2025*"), 175, ClubCarpoolFragment.class, "Mis publicaciones");

        carpool.getView().findViewById(R.id.toClub).performClick();
        CarpoolTravelAvalaiblesActivity travels = follow(CarpoolTravelAvalaiblesActivity.class);
        waitFor("the travel from Calle 127", () -> shows(travels, "Calle 127"));
    }

    @Test
    public void aRoutePublishedIsListedWithItsDirection() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        ClubCarpoolFragment carpool = openShowing(main, 175, ClubCarpoolFragment.class, "Mis publicaciones");
        carpool.getView().findViewById(R.id.create).performClick();
        CarpoolCreateEditActivity form = follow(CarpoolCreateEditActivity.class);
        form.findViewById(R.id.setDate).performClick();
        accept();
        form.findViewById(R.id.setHour).performClick();
        accept();
        form.findViewById(R.id.setType).performClick();
        choose(0);
        form.findViewById(R.id.setDirection).performClick();
        choose(0);
        form.findViewById(R.id.setAddressGps).performClick();
        CarpoolMapAddressLocationActivity point = follow(CarpoolMapAddressLocationActivity.class);
        drag(point.getFragmentManager().findFragmentById(R.id.map).getView());
        ((EditText) point.findViewById(R.id.address)).setText("Calle 100 # 15-20");
        point.findViewById(R.id.send).performClick();
        handBack(form, point);

        ((EditText) form.findViewById(R.id.place)).setText("Portería norte");
        ((EditText) form.findViewById(R.id.capacity)).setText("3");
        form.findViewById(R.id.send).performClick();
        accept();
        assertEquals("HaciaClub", stored("carpoolTrips", 2).get("Sentido").asText());
        accept();
        handBack(main, form);
        waitFor("the route under my publications", () -> shows(carpool.getView(), "Hacia el club Portería norte"));
        CarpoolDataPoint picked = CarpoolModuleContext.getInstance().getPointSelected();
        CarpoolPoint published = carpool.myPublications.get(0).originPoint;
        assertEquals(picked.addressP + " " + picked.finalP.latitude + "," + picked.finalP.longitude, published.name + " " + published.latitude + "," + published.longitude);
    }
}
