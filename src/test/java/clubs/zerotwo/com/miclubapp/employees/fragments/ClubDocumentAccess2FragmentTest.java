/*
 * Tests the second gate access flow for an employee login. A shared helper chooses the first
 * search type, searches a guest by document and returns the guest screen, and each test continues
 * from there. One test checks the first authorizing member and registers the entry, then checks
 * the access log the stub server stores. The other opens the objects screen, creates an object,
 * and checks it both in the server store and on the redrawn guest card. The type picker and the
 * objects screen hand their results back through receiveResult, called by hand because Robolectric
 * does not deliver activity results on its own.
 */
package clubs.zerotwo.com.miclubapp.employees.fragments;

import static clubs.zerotwo.com.miclubapp.employees.ScreenTexts.shows;
import static clubs.zerotwo.com.miclubapp.fragments.main.ClubGroupGuestFragmentTest.pickRow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import clubs.zerotwo.com.miclubapp.employees.EmployeesStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubListResultActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.employees.activities.access2.ClubAccess2ObjectsActivity;
import clubs.zerotwo.com.miclubapp.employees.activities.access2.ClubDocumentAccess2GuestActivity;
import stubserver.ClubServer;

/** E1 access control v2 (122): the gate looks a guest up by document (of a search type) picks the member who authorizes and registers the entry. */
public class ClubDocumentAccess2FragmentTest extends EmployeesStandInTest {

    @Test
    public void theGuestFoundByDocumentIsLetIn() {
        ClubDocumentAccess2GuestActivity access = openTheGuest();
        RecyclerView guests = access.findViewById(R.id.guestList);
        waitFor("the guest", () -> guests.getAdapter() != null && guests.findViewHolderForAdapterPosition(0) != null);
        // The first row's radio group lists the members who can authorize; checking its first
        // button chooses who authorizes the entry.
        RadioGroup authorizers = guests.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.partnerAuthorizerRadioGroup);
        ((RadioButton) authorizers.getChildAt(0)).setChecked(true);
        // Idling the main looper runs what the check posted, which may rebind the row, so the view
        // holder is looked up again rather than reused.
        shadowOf(Looper.getMainLooper()).idle();
        waitFor("the guest", () -> guests.findViewHolderForAdapterPosition(0) != null);
        guests.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.enter).performClick();

        // The entry is sent asynchronously, so the access log is polled until it holds a record,
        // and only then are its user, Entrada and invitation fields asserted.
        waitFor("the entry on the server", () -> !ClubServer.store().all("accessLog").isEmpty());
        List<ObjectNode> log = ClubServer.store().all("accessLog");
        assertEquals("5001", log.get(0).get("_IDUsuario").asText());
        assertEquals("S", log.get(0).get("Entrada").asText());
        assertEquals("1", log.get(0).get("_IDInvitacion").asText());
        // String.valueOf turns a missing toast into the text null, so startsWith just fails and
        // the wait keeps polling instead of throwing.
        waitFor("the entry told", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Entrada registrada"));
    }

    /** E1 access control v2 (122): an object the guest brings in is created at the gate, registered for the guest and shown on the card drawn again. */
    @Test
    public void anObjectTheGuestBringsIsRegistered() {
        ClubDocumentAccess2GuestActivity access = openTheGuest();
        RecyclerView guests = access.findViewById(R.id.guestList);
        waitFor("the guest", () -> guests.getAdapter() != null && guests.findViewHolderForAdapterPosition(0) != null);
        // The row's object button starts the objects activity, which follow returns for the rest
        // of the test.
        guests.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.object).performClick();
        ClubAccess2ObjectsActivity objects = follow(ClubAccess2ObjectsActivity.class);

        objects.findViewById(R.id.btoggle).performClick();
        objects.findViewById(R.id.setType).performClick();
        // pickRow takes the first type in the list, which the server is expected to store as
        // _IDTipo 1.
        pickRow(objects, 0);
        ((EditText) objects.findViewById(R.id.field1)).setText("Portátil");
        ((EditText) objects.findViewById(R.id.field2)).setText("SN-4411");
        objects.findViewById(R.id.create).performClick();

        waitFor("the object on the server", () -> !ClubServer.store().all("accessObjects").isEmpty());
        ObjectNode stored = ClubServer.store().all("accessObjects").get(0);
        assertEquals("1", stored.get("_IDInvitacion").asText());
        assertEquals("1", stored.get("_IDTipo").asText());
        // Campo1 holds both entered fields joined by a spaced hyphen: Portátil and SN-4411 give
        // Portátil - SN-4411, the same text the card must show later.
        assertEquals("Portátil - SN-4411", stored.get("Campo1").asText());

        waitFor("the objects screen closed", objects::isFinishing);
        // The objects screen's result is passed to the guest screen by hand; the final wait on the
        // card depends on this result arriving.
        shadowOf(access).receiveResult(objects.getIntent(), shadowOf(objects).getResultCode(), shadowOf(objects).getResultIntent());
        waitFor("the object on the guest's card", () -> guests.findViewHolderForAdapterPosition(0) != null
                && shows(guests.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.parentListObjectsLayout), "Portátil - SN-4411"));
    }

    /** From the employee's login to the gate's screen of the guest found by document (of the first search type). */
    private ClubDocumentAccess2GuestActivity openTheGuest() {
        ClubMainNavigationActivity main = logIn("lgomez", "Porteria2025*");
        ClubDocumentAccess2Fragment gate = (ClubDocumentAccess2Fragment) openModule(main, ClubMainNavigationActivity.indexClubesAccess);
        TextView searchType = gate.getView().findViewById(R.id.filterTypeBtn);
        // The label containing Tipo de búsqueda is taken as the sign that the gate's configuration
        // has loaded before the button is used.
        waitFor("the gate's configuration", () -> searchType.getText().toString().contains("Tipo de búsqueda"));

        gate.getView().findViewById(R.id.filterTypeBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The click starts the type list for a result. The test builds that activity itself from
        // the captured intent, clicks row 0 and returns its result to the main activity, so the
        // fragment receives the chosen type.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        ClubListResultActivity types = Robolectric.buildActivity(ClubListResultActivity.class, request.intent).setup().get();
        ListView rows = types.findViewById(R.id.listView);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        shadowOf(main).receiveResult(request.intent, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        ((EditText) gate.getView().findViewById(R.id.documentUser)).setText("79555111");
        gate.getView().findViewById(R.id.sendButton).performClick();

        // Sending the document starts the guest activity, which follow returns to the caller.
        return follow(ClubDocumentAccess2GuestActivity.class);
    }
}
