package clubs.zerotwo.com.miclubapp.employees.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import clubs.zerotwo.com.miclubapp.ClubStandInTest;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubListResultActivity;
import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.employees.activities.access2.ClubDocumentAccess2GuestActivity;
import stubserver.ClubServer;

/** E1 access control v2 (122): the gate looks a guest up by document (of a search type) picks the member who authorizes and registers the entry. */
public class ClubDocumentAccess2FragmentTest extends ClubStandInTest {

    @Test
    public void theGuestFoundByDocumentIsLetIn() {
        ClubMainNavigationActivity main = logIn("lgomez", "Porteria2025*");
        ClubDocumentAccess2Fragment gate = (ClubDocumentAccess2Fragment) openModule(main, ClubMainNavigationActivity.indexClubesAccess);
        waitFor("the gate's configuration", () -> gate.getView().findViewById(R.id.filterTypeBtn).isShown());

        gate.getView().findViewById(R.id.filterTypeBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        ClubListResultActivity types = Robolectric.buildActivity(ClubListResultActivity.class, request.intent).setup().get();
        ListView rows = types.findViewById(R.id.listView);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        shadowOf(main).receiveResult(request.intent, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        ((EditText) gate.getView().findViewById(R.id.documentUser)).setText("79555111");
        gate.getView().findViewById(R.id.sendButton).performClick();

        ClubDocumentAccess2GuestActivity access = follow(ClubDocumentAccess2GuestActivity.class);
        RecyclerView guests = access.findViewById(R.id.guestList);
        waitFor("the guest", () -> guests.getAdapter() != null && guests.findViewHolderForAdapterPosition(0) != null);
        RadioGroup authorizers = guests.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.partnerAuthorizerRadioGroup);
        ((RadioButton) authorizers.getChildAt(0)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor("the guest", () -> guests.findViewHolderForAdapterPosition(0) != null);
        guests.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.enter).performClick();

        waitFor("the entry on the server", () -> !ClubServer.store().all("accessLog").isEmpty());
        List<ObjectNode> log = ClubServer.store().all("accessLog");
        assertEquals("5001", log.get(0).get("_IDUsuario").asText());
        assertEquals("S", log.get(0).get("Entrada").asText());
        assertEquals("1", log.get(0).get("_IDInvitacion").asText());
    }
}
