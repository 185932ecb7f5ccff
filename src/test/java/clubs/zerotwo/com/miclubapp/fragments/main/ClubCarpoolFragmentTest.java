/*
 * Tests the carpool module from the member's side and the driver's side, driving the real screens
 * against the stub server. Each test logs in, opens the carpool fragment and follows the
 * activities that its buttons start. Results come back to the screen that started them through
 * handBack. The helpers at the end are shared by the tests. approve and askSeat stand for the
 * driver's step and the passenger's step, switchTo moves between the two accounts, and row and
 * open find list rows once the list has loaded them.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ContentJobTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubLoginActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubSplashActivity;
import clubs.zerotwo.com.miclubapp.activities.carpool.CarpoolCreateEditActivity;
import clubs.zerotwo.com.miclubapp.activities.carpool.CarpoolMapAddressLocationActivity;
import clubs.zerotwo.com.miclubapp.activities.carpool.CarpoolMyPublicationDetailActivity;
import clubs.zerotwo.com.miclubapp.activities.carpool.CarpoolMyRequestDetailActivity;
import clubs.zerotwo.com.miclubapp.activities.carpool.CarpoolTravelAvalaibleDetailActivity;
import clubs.zerotwo.com.miclubapp.activities.carpool.CarpoolTravelAvalaiblesActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.carpool.activities.CarpoolMarkAttendanceActivity;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolDataPoint;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.carpool.CarpoolPoint;
import stubserver.ClubServer;

/**
 * Carpool: the travels offered towards the club; a route published, listed with its direction,
 * with its map point; a seat requested reaches the driver (once, a cancelled request leaves his trip),
 * whose approval lets him mark attendance (until it is cancelled) and the passenger call and rate him, no
 * longer cancel.
 */
public class ClubCarpoolFragmentTest extends ContentJobTest {

    /**
     * Tapping the toClub button opens the listing of travels towards the club, and that listing
     * must show the seeded travel.
     */
    @Test
    public void theMemberSeesTheTravelsTowardsTheClub() {
        // The labels are the server's configuration, put on the screen once it arrives.
        ClubCarpoolFragment carpool = openShowing(logIn("arojas", "Club2025*"), 175, ClubCarpoolFragment.class, "Mis publicaciones");

        carpool.getView().findViewById(R.id.toClub).performClick();
        CarpoolTravelAvalaiblesActivity travels = follow(CarpoolTravelAvalaiblesActivity.class);
        waitFor("the travel from Calle 127", () -> shows(travels, "Calle 127"));
    }

    /**
     * Builds a trip through the whole create form, including the map point, and checks both what
     * the server stored and what the fragment lists.
     */
    @Test
    public void aRoutePublishedIsListedWithItsDirection() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        ClubCarpoolFragment carpool = openShowing(main, 175, ClubCarpoolFragment.class, "Mis publicaciones");
        carpool.getView().findViewById(R.id.create).performClick();
        CarpoolCreateEditActivity form = follow(CarpoolCreateEditActivity.class);
        form.findViewById(R.id.setDate).performClick();
        // Accepting the date and hour dialogs as they open keeps their preset values. Choosing
        // option 0 takes the first trip type and the first direction.
        accept();
        form.findViewById(R.id.setHour).performClick();
        accept();
        form.findViewById(R.id.setType).performClick();
        choose(0);
        form.findViewById(R.id.setDirection).performClick();
        choose(0);
        form.findViewById(R.id.setAddressGps).performClick();
        CarpoolMapAddressLocationActivity point = follow(CarpoolMapAddressLocationActivity.class);
        // The map has to be dragged before the address is typed and sent, so that a point is
        // selected.
        drag(point.getFragmentManager().findFragmentById(R.id.map).getView());
        ((EditText) point.findViewById(R.id.address)).setText("Calle 100 # 15-20");
        point.findViewById(R.id.send).performClick();
        // Passes the map screen's result back to the form, which then holds the chosen point.
        handBack(form, point);

        ((EditText) form.findViewById(R.id.place)).setText("Portería norte");
        ((EditText) form.findViewById(R.id.capacity)).setText("3");
        form.findViewById(R.id.send).performClick();
        // The first accept confirms the send. The stored trip's direction is checked between the
        // two dialogs, and the second accept closes the success message.
        accept();
        assertEquals("HaciaClub", stored("carpoolTrips", 2).get("Sentido").asText());
        accept();
        handBack(main, form);
        waitFor("the route under my publications", () -> shows(carpool.getView(), "Hacia el club Portería norte"));
        // The selected point lives in the CarpoolModuleContext singleton, so it can still be read
        // after the map screen is gone.
        CarpoolDataPoint picked = CarpoolModuleContext.getInstance().getPointSelected();
        CarpoolPoint published = carpool.myPublications.get(0).originPoint;
        // Joining the name and both coordinates into one string makes a single assertion cover all
        // three. The fragment's first publication must carry the point exactly as it was picked.
        assertEquals(picked.addressP + " " + picked.finalP.latitude + "," + picked.finalP.longitude, published.name + " " + published.latitude + "," + published.longitude);
    }

    /**
     * Runs the seat request through approval, cancellation, a second request, attendance and
     * rating, switching accounts between the passenger and the driver.
     */
    @Test
    public void aSeatRequestedReachesTheDriverWhoseApprovalLetsThePassengerRateHim() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        ClubCarpoolFragment carpool = openShowing(main, 175, ClubCarpoolFragment.class, "Mis publicaciones");
        carpool.getView().findViewById(R.id.toClub).performClick();
        CarpoolTravelAvalaiblesActivity travels = follow(CarpoolTravelAvalaiblesActivity.class);
        askSeat(travels);

        // Tomás, the driver, approves it.
        ClubMainNavigationActivity driverMain = switchTo(main, "trojas", "Tomas2025*");
        approve(openShowing(driverMain, 175, ClubCarpoolFragment.class, "Mis publicaciones"));

        // She cancels it and asks again.
        main = switchTo(driverMain, "arojas", "Club2025*");
        carpool = openShowing(main, 175, ClubCarpoolFragment.class, "Mis publicaciones");
        // The travels listing is opened again here, before the cancellation, so that askSeat can
        // reuse it afterwards.
        carpool.getView().findViewById(R.id.toClub).performClick();
        travels = follow(CarpoolTravelAvalaiblesActivity.class);
        // bTab2 switches the fragment to the member's own requests.
        carpool.getView().findViewById(R.id.bTab2).performClick();
        open(carpool.myRequestList, "Calle 127");
        tap(follow(CarpoolMyRequestDetailActivity.class).findViewById(R.id.cancel));
        accept();
        assertDialogShows("Solicitud cancelada");
        askSeat(travels);

        // With no approved request left, Tomás's route no longer offers attendance; he approves her new request.
        driverMain = switchTo(main, "trojas", "Tomas2025*");
        ClubCarpoolFragment driver = openShowing(driverMain, 175, ClubCarpoolFragment.class, "Mis publicaciones");
        // Once the approved request has been cancelled, the route's attendance button must be
        // GONE.
        assertEquals(View.GONE, row(driver.mypublicationsList, "Calle 127").findViewById(R.id.attendanceButton).getVisibility());
        // approve asserts exactly one request child. So the new request must replace the cancelled
        // one rather than sit beside it.
        approve(driver);
        tap(row(driver.mypublicationsList, "Calle 127"), "Marcar asistencia");
        CarpoolMarkAttendanceActivity mark = follow(CarpoolMarkAttendanceActivity.class);
        ListView passengers = mark.findViewById(R.id.listView);
        waitFor("the passengers", () -> shows(mark, "Ana María Rojas"));
        // The route has a single passenger, so checking item 0 marks that passenger as attended.
        passengers.setItemChecked(0, true);
        mark.findViewById(R.id.bottomButton).performClick();
        assertDialogShows("Asistencia registrada");

        // Ana's request: approved, she travelled, she may call and rate the driver, no longer cancel.
        ClubCarpoolFragment mine = openShowing(switchTo(driverMain, "arojas", "Club2025*"), 175, ClubCarpoolFragment.class, "Mis publicaciones");
        mine.getView().findViewById(R.id.bTab2).performClick();
        // After attendance, the passenger's request row shows the Asistió status.
        open(mine.myRequestList, "Asistió");
        CarpoolMyRequestDetailActivity request = follow(CarpoolMyRequestDetailActivity.class);
        // The one-element array lets the map callback, which is a lambda, hand the GoogleMap back
        // to the test.
        GoogleMap[] map = new GoogleMap[1];
        ((MapFragment) request.getFragmentManager().findFragmentById(R.id.map)).getMapAsync(ready -> map[0] = ready);
        // The camera target's latitude must match the trip's stored point. This proves that the
        // detail screen centred the map on that point.
        waitFor("the trip's point on the map", () -> map[0] != null && map[0].getCameraPosition().target.latitude == 4.7050);
        assertTrue(request.findViewById(R.id.callDriver).isShown() && request.findViewById(R.id.ratingParent).isShown());
        assertFalse(request.findViewById(R.id.cancel).isShown());
        ((RatingBar) request.findViewById(R.id.ratingBar)).setRating(4);
        request.findViewById(R.id.setRating).performClick();
        accept();
        // One accept confirms the rating and the other closes the answer. After that, the request
        // record carries the rating, the driver's number and allowRate set to N.
        accept();
        ObjectNode rated = ClubServer.store().first("carpoolRequests", "_IDSocio", "1001");
        assertEquals("4 3105550101 N", rated.get("Calificacion").asText() + " " + rated.get("numDriver").asText() + " " + rated.get("allowRate").asText());
    }

    /** The driver sees Ana's request once on his route and approves it: the route offers attendance. */
    private void approve(ClubCarpoolFragment driver) {
        // Opens the route's detail. It waits for the passenger's request and then approves the
        // single request through its radioYes choice.
        open(driver.mypublicationsList, "Calle 127");
        CarpoolMyPublicationDetailActivity route = follow(CarpoolMyPublicationDetailActivity.class);
        waitFor("Ana's request", () -> shows(route, "Ana María Rojas"));
        assertEquals(1, ((ViewGroup) route.findViewById(R.id.requestsParent)).getChildCount());
        ((ViewGroup) route.findViewById(R.id.requestsParent)).getChildAt(0).findViewById(R.id.radioYes).performClick();
        accept();
        accept();
        // Finishing the detail returns to the fragment, and parentRefresh reloads the list.
        // Without the reload, the attendance button would keep its earlier visibility.
        route.finish();
        driver.getView().findViewById(R.id.parentRefresh).performClick();
        waitFor("the attendance to mark", () -> row(driver.mypublicationsList, "Calle 127").findViewById(R.id.attendanceButton).getVisibility() == View.VISIBLE);
    }

    /** Asks for a seat on the travel from Calle 127. */
    private void askSeat(CarpoolTravelAvalaiblesActivity travels) {
        open(travels.findViewById(R.id.listView), "Calle 127");
        CarpoolTravelAvalaibleDetailActivity travel = follow(CarpoolTravelAvalaibleDetailActivity.class);
        travel.findViewById(R.id.bottomButton).performClick();
        // The detail screen finishing is the sign that the request was sent.
        waitFor("the request sent", travel::isFinishing);
    }

    /** Logs out (module 14) and in again as that member, from the start. */
    private ClubMainNavigationActivity switchTo(ClubMainNavigationActivity main, String user, String password) {
        // Accepting the logout confirmation leads to the splash screen and then to login.
        openModule(main, 14);
        accept();
        follow(ClubSplashActivity.class);
        signIn(follow(ClubLoginActivity.class), user, password);
        // The driver's account meets one extra choice after signing in. Picking option 0 leads
        // back to a login screen before the main one opens.
        if (user.equals("trojas")) {
            choose(0);
            follow(ClubLoginActivity.class);
        }
        return follow(ClubMainNavigationActivity.class);
    }

    /** The row of the list that shows the text, once the list holds it. */
    private static View row(RecyclerView list, String text) {
        View[] found = new View[1];
        // The assignment inside the wait keeps the row matched at the moment the wait succeeds, so
        // the caller gets that very view.
        waitFor("a row with " + text, () -> (found[0] = rows(list).stream().filter(r -> shows(r, text)).findFirst().orElse(null)) != null);
        return found[0];
    }

    /**
     * Clicks the row's parentLayout, which is the part that opens the detail.
     */
    private static void open(RecyclerView list, String text) {
        row(list, text).findViewById(R.id.parentLayout).performClick();
    }
}
