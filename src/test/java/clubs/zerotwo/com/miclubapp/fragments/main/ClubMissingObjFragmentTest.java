package clubs.zerotwo.com.miclubapp.fragments.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import org.junit.Test;

import clubs.zerotwo.com.miclubapp.ContentJobTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.missingObj.ClubMissingObjActivity;
import clubs.zerotwo.com.miclubapp.activities.missingObj.ClubMissingObjDetailActivity;
import clubs.zerotwo.com.miclubapp.activities.missingObj.ClubMissingUserObjActivity;
import stubserver.ClubServer;

/** M25: a member claims a found object of a category; the phone the club asks for is required. */
public class ClubMissingObjFragmentTest extends ContentJobTest {

    @Test
    public void aClaimNeedsThePhoneAndListsUnderMyRequests() {
        ClubMissingObjFragment missing = openShowing(logIn("arojas", "Club2025*"), 78, ClubMissingObjFragment.class, "Electrónicos");
        tapRow(missing.getView().findViewById(R.id.gridView), 0);
        ClubMissingObjActivity objects = follow(ClubMissingObjActivity.class);
        waitFor("the category's objects", () -> shows(objects, "Chaqueta azul") && !shows(objects, "Audífonos"));
        tapRow(objects.findViewById(R.id.listView), 0);

        ClubMissingObjDetailActivity detail = follow(ClubMissingObjDetailActivity.class);
        EditText phone = detail.findViewById(R.id.ePhone);
        waitFor("the claim form", () -> phone.getVisibility() == View.VISIBLE && shows(detail, "Indica tus datos"));
        detail.findViewById(R.id.requestDeliver).performClick();
        assertNotNull(phone.getError());
        assertTrue(ClubServer.store().all("missingRequests").isEmpty());

        phone.setText("3001234567");
        detail.findViewById(R.id.requestDeliver).performClick();
        accept();
        assertEquals("3001234567", stored("missingRequests", 1).get("Telefono").asText());
        accept();

        missing.getView().findViewById(R.id.showMyPublish).performClick();
        ClubMissingUserObjActivity mine = follow(ClubMissingUserObjActivity.class);
        waitFor("the claim under my requests", () -> shows(mine, "Chaqueta azul"));
    }
}
