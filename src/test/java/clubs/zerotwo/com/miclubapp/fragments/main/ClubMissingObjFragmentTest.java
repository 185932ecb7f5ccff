/*
 * Runs a lost-and-found claim from start to finish. Ana opens the "Electrónicos" category of
 * module 78, picks its first object, and finds that the claim is refused without a phone. Once she
 * sends it with a phone, the claim is stored and listed under her own requests as "Solicitado".
 * The employee then logs in, sees her among the object's applicants, and delivers it. The stored
 * claim becomes state 2 "Entregado", and the category no longer lists the jacket.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ContentJobTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubLoginActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubSplashActivity;
import clubs.zerotwo.com.miclubapp.activities.missingObj.ClubMissingObjActivity;
import clubs.zerotwo.com.miclubapp.activities.missingObj.ClubMissingObjDetailActivity;
import clubs.zerotwo.com.miclubapp.activities.missingObj.ClubMissingUserObjActivity;
import stubserver.ClubServer;

/**
 * A member claims a found object of a category; the phone the club asks for is required; the
 * claim reaches the object's applicants and lists under her requests in its state (requested), and the
 * employee's delivery to her takes the object out of the available ones and marks her claim delivered.
 */
public class ClubMissingObjFragmentTest extends ContentJobTest {

    @Test
    public void aClaimNeedsThePhoneListsUnderMyRequestsAndIsDelivered() {
        ClubMainNavigationActivity main = logIn("arojas", "Club2025*");
        // The category grid of module 78 is opened once "Electrónicos" shows; its first cell is
        // that category.
        ClubMissingObjFragment missing = openShowing(main, 78, ClubMissingObjFragment.class, "Electrónicos");
        tapRow(missing.getView().findViewById(R.id.gridView), 0);
        ClubMissingObjActivity objects = follow(ClubMissingObjActivity.class);
        // The list must show the category's jacket and not "Audífonos", which shows that objects
        // are filtered by category.
        waitFor("the category's objects", () -> shows(objects, "Chaqueta azul") && !shows(objects, "Audífonos"));
        tapRow(objects.findViewById(R.id.listView), 0);

        ClubMissingObjDetailActivity detail = follow(ClubMissingObjDetailActivity.class);
        EditText phone = detail.findViewById(R.id.ePhone);
        waitFor("the claim form", () -> phone.getVisibility() == View.VISIBLE && shows(detail, "Indica tus datos"));
        // Sending with the phone empty must put an error on the field and store no request.
        detail.findViewById(R.id.requestDeliver).performClick();
        assertNotNull(phone.getError());
        assertTrue(ClubServer.store().all("missingRequests").isEmpty());

        phone.setText("3001234567");
        detail.findViewById(R.id.requestDeliver).performClick();
        accept();
        // The first stored claim keeps the phone typed in; the two accepts go to the confirmation
        // dialog and then to the result dialog.
        assertEquals("3001234567", stored("missingRequests", 1).get("Telefono").asText());
        accept();

        missing.getView().findViewById(R.id.showMyPublish).performClick();
        ClubMissingUserObjActivity mine = follow(ClubMissingUserObjActivity.class);
        waitFor("the claim under my requests, requested", () -> shows(mine, "Chaqueta azul") && shows(mine, "Solicitado"));
        mine.finish();

        // The employee sees Ana among the applicants and hands her the jacket.
        openModule(main, 14);
        accept();
        follow(ClubSplashActivity.class);
        signIn(follow(ClubLoginActivity.class), "lgomez", "Porteria2025*");
        ClubMissingObjFragment desk = openShowing(follow(ClubMainNavigationActivity.class), 78, ClubMissingObjFragment.class, "Electrónicos");
        tapRow(desk.getView().findViewById(R.id.gridView), 0);
        ClubMissingObjActivity available = follow(ClubMissingObjActivity.class);
        waitFor("the jacket", () -> shows(available, "Chaqueta azul"));
        tapRow(available.findViewById(R.id.listView), 0);
        ClubMissingObjDetailActivity object = follow(ClubMissingObjDetailActivity.class);
        // Once Ana is listed, the first applicant row's button1 delivers the object to her, and
        // two dialogs are accepted.
        waitFor("Ana among the applicants", () -> shows(object, "Ana María Rojas"));
        ((ViewGroup) object.findViewById(R.id.parentApplicants)).getChildAt(0).findViewById(R.id.button1).performClick();
        accept();
        accept();
        ObjectNode delivered = stored("missingRequests", 1);
        // The state ID and the state name are joined so that a single assert checks both: "2
        // Entregado".
        assertEquals("2 Entregado", delivered.get("idState").asText() + " " + delivered.get("statusName").asText());
        available.finish();
        tapRow(desk.getView().findViewById(R.id.gridView), 0);
        ClubMissingObjActivity left = follow(ClubMissingObjActivity.class);
        // With the only object delivered, opening the category again raises the server_not_found
        // dialog, and the jacket is gone from the list.
        assertDialogShows(left.getString(R.string.server_not_found));                // the category has nothing left to claim
        assertFalse(shows(left, "Chaqueta azul"));
    }
}
