/*
 * Covers the first gate access flow for an employee through four routes. These are a typed
 * document, a name search through the member search screen, a document with no invitation, and a
 * scanned barcode that is too short. Each test logs in, opens the guest module of the main
 * navigation, then either follows the started guest activity or checks that none starts. Outcomes
 * are read from the stub server's store and from the dialogs, toasts and views Robolectric
 * records.
 */
package clubs.zerotwo.com.miclubapp.employees.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import clubs.zerotwo.com.miclubapp.employees.EmployeesStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.employees.activities.access.ClubDocumentAccessGuestActivity;
import clubs.zerotwo.com.miclubapp.modelviewkt.access.activities.AccessSearchPartnerActivity;
import stubserver.ClubServer;

/** E1 access control (1): the gate employee looks a guest up by document and registers the entry. */
public class ClubDocumentAccessFragmentTest extends EmployeesStandInTest {

    @Test
    public void theGuestFoundByDocumentIsLetIn() {
        ClubMainNavigationActivity main = logIn("lgomez", "Porteria2025*");
        ClubDocumentAccessFragment gate = (ClubDocumentAccessFragment) openModule(main, ClubMainNavigationActivity.indexGuest);

        ((EditText) gate.getView().findViewById(R.id.documentUser)).setText("79555111");
        gate.getView().findViewById(R.id.sendButton).performClick();
        // Sending the document starts the guest activity, which follow returns for the checks
        // below.
        ClubDocumentAccessGuestActivity access = follow(ClubDocumentAccessGuestActivity.class);
        ViewGroup auths = access.findViewById(R.id.parentAuths);
        // Authorizations are added as child views once the server replies, so the test waits for a
        // first child before reading its title.
        waitFor("the guest's authorization", () -> auths.getChildCount() > 0);
        assertTrue(((TextView) auths.getChildAt(0).findViewById(R.id.title1)).getText().toString().contains("Jorge"));

        auths.getChildAt(0).findViewById(R.id.enter).performClick();
        waitFor("the entry on the server", () -> !ClubServer.store().all("accessLog").isEmpty());
        List<ObjectNode> log = ClubServer.store().all("accessLog");
        assertEquals("5001", log.get(0).get("_IDUsuario").asText());
        // Only checks that the record's text contains Entrada somewhere, not the value of a
        // particular field.
        assertTrue(log.get(0).toString().contains("Entrada"));
        showsMessage("Entrada registrada");
    }

    /** E1 access control (1): the gate finds a guest by name and opens the guest's authorizations. */
    @Test
    public void theGuestFoundByNameOpensTheirAuthorization() {
        ClubMainNavigationActivity main = logIn("lgomez", "Porteria2025*");
        ClubDocumentAccessFragment gate = (ClubDocumentAccessFragment) openModule(main, ClubMainNavigationActivity.indexGuest);
        // The name search button is clicked only once it is shown.
        waitFor("the name search", () -> gate.getView().findViewById(R.id.searchByNameButton).isShown());
        gate.getView().findViewById(R.id.searchByNameButton).performClick();
        AccessSearchPartnerActivity search = follow(AccessSearchPartnerActivity.class);
        ((EditText) search.findViewById(R.id.filterText)).setText("Salazar");
        search.findViewById(R.id.searchIcon).performClick();
        RecyclerView found = search.findViewById(R.id.recyclerSearch);
        // The wait requires exactly one match and a bound first view holder, since tapping needs
        // that row's view.
        waitFor("the guests found", () -> found.getAdapter() != null && found.getAdapter().getItemCount() == 1
                && found.findViewHolderForAdapterPosition(0) != null);
        found.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.parentLayout).performClick();
        // The search activity's result is delivered to the main activity by hand, which then
        // starts the guest screen that follow picks up.
        shadowOf(main).receiveResult(search.getIntent(), shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());

        ClubDocumentAccessGuestActivity access = follow(ClubDocumentAccessGuestActivity.class);
        ViewGroup auths = access.findViewById(R.id.parentAuths);
        waitFor("the guest's authorization", () -> auths.getChildCount() == 1);
        assertTrue(((TextView) auths.getChildAt(0).findViewById(R.id.title1)).getText().toString().contains("Jorge"));
    }

    /** E1 access control (1): a document with no invitation shows the server's refusal, closes the guest's screen and lets no one in. */
    @Test
    public void anUnknownDocumentShowsTheRefusal() {
        ClubMainNavigationActivity main = logIn("lgomez", "Porteria2025*");
        ClubDocumentAccessFragment gate = (ClubDocumentAccessFragment) openModule(main, ClubMainNavigationActivity.indexGuest);
        ((EditText) gate.getView().findViewById(R.id.documentUser)).setText("11112222");
        gate.getView().findViewById(R.id.sendButton).performClick();
        ClubDocumentAccessGuestActivity access = follow(ClubDocumentAccessGuestActivity.class);

        // The refusal is recognised as an AlertDialog whose message contains the typed document
        // 11112222; String.valueOf keeps a null message from throwing.
        waitFor("the refusal", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage()).contains("11112222"));
        // No authorization was drawn for the refused document.
        assertEquals(0, ((ViewGroup) access.findViewById(R.id.parentAuths)).getChildCount());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the guest's screen closed", access::isFinishing);
        // The store's access log stays empty, so no entry was sent.
        assertTrue(ClubServer.store().all("accessLog").isEmpty());
    }

    /** E1 access control (1): a scanned document barcode too short to hold the number opens no guest's screen. */
    @Test
    public void aShortDocumentBarcodeOpensNoGuest() {
        ClubMainNavigationActivity main = logIn("lgomez", "Porteria2025*");
        ClubDocumentAccessFragment gate = (ClubDocumentAccessFragment) openModule(main, ClubMainNavigationActivity.indexGuest);
        // The photo button starts an activity for a result; the test answers it with RESULT_OK and
        // a ready-made scan result instead of running a scanner.
        gate.getView().findViewById(R.id.takePhoto).performClick();
        Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
        // The extras carry a format value and a display value. Per the test's description, that
        // display value is too short to hold the document number.
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("VALUES_FORMAT", 2048).putExtra("VALUES_PARAM_DISPLAY_VALUE", "PubDSK_1 0123456789"));
        // Drains every activity started on the application and asserts none is the guest screen;
        // an empty queue passes at once.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertNotEquals(new ComponentName(app, ClubDocumentAccessGuestActivity.class), next.getComponent());
        }
    }
}
